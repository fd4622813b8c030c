/*
 * Builds request parameters for product detail, cart, collection, comment, store, payment and
 * contact calls, then hands each to VolleyUtil together with the caller's callback. Each method
 * makes a fresh HashMap and fills it from an entity, a string argument or the shared
 * ApplicationData.mCustomer. It then picks a ServiceAPI endpoint and one of VolleyUtil's doPost,
 * doComment or doVerification to send it. The only state kept here is the single cached instance
 * handed out by getInstance.
 */
package com.example.guangpinhui.shpmall.service;

import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.ProductDetailInfo;
import com.example.guangpinhui.shpmall.entity.ShopCarEntity;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.SpecialBack;
import com.example.guangpinhui.shpmall.utility.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class ProductService {

    /**
     * Holds the one instance; it stays null until the first getInstance call creates it.
     */
    private static ProductService mService = null;

    /**
     * Private so that callers can only obtain the instance through getInstance.
     */
    private ProductService() {

    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ProductService getInstance() {
        if (mService == null) {
            mService = new ProductService();
        }
        return mService;
    }

    /**
     * Always sends the product barcode, and adds the member barcode only when a customer is
     * present.
     */
    public void getProductDetail(ProductDetailInfo productDetailInfo, CallBack callback){
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("barcode", productDetailInfo.getBarcode());
        // With no logged-in customer the request carries only "barcode", so the product details
        // are requested without member context.
        if(ApplicationData.mCustomer!=null){
            hashMap.put("menbercode", ApplicationData.mCustomer.getBarcode());
        }
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_PRODUCT, hashMap, callback);
    }
    /**
     * Copies four entity fields into the form under the server's key names; goodsbuynum is already
     * a String on the entity and is sent as is.
     */
    public void getShoppingCart(ShopCarEntity shopCarEntity, CallBack callback){
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("barcode", shopCarEntity.getBarcode());
        hashMap.put("goodscode", shopCarEntity.getGoodscode());
        hashMap.put("packagecode", shopCarEntity.getPackagecode());
        hashMap.put("goodsbuynum", shopCarEntity.getGoodsbuynum());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_SHOPPINGCARTGOODS, hashMap, callback);
    }
    /**
     * Sends the product's barcode and goods code to the collection endpoint.
     */
    public void getCollection(ProductDetailInfo productDetailinfo, CallBack callback){
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("barcode", productDetailinfo.getBarcode());
        hashMap.put("goodscode", productDetailinfo.getGoodscode());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_COLLECTION, hashMap, callback);
    }
    /**
     * Sends the whole query in the URL and an empty map: the endpoint is followed by "goodscode",
     * the barcode, "commonttypecode" and a type value, all joined with "=0P=". Here the type value
     * is the literal text "null", not a Java null.
     */
    public void getCommentAll(String barCode,CallBack callback){
        Map<String, String> hashMap = new HashMap<String, String>();
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_PAGECONDITION + "goodscode=0P=" + barCode + "=0P=commonttypecode=0P=" + "null", hashMap, callback);
    }
    /**
     * Builds the same URL as getCommentAll, but ends it with a fixed comment-type code instead of
     * "null". getCommentThree and getCommentFour differ from this method only in that trailing
     * code.
     */
    public void getCommentTwo(String barCode,CallBack callback){
        Map<String, String> hashMap = new HashMap<String, String>();
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_PAGECONDITION + "goodscode=0P=" + barCode + "=0P=commonttypecode=0P=" + "U20150912101552K192168001241R11W1899", hashMap, callback);
    }
    public void getCommentThree(String barCode,CallBack callback){
        Map<String, String> hashMap = new HashMap<String, String>();
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_PAGECONDITION + "goodscode=0P=" + barCode + "=0P=commonttypecode=0P=" + "U20150912101552K192168001241R13W6716", hashMap, callback);
    }
    public void getCommentFour(String barCode,CallBack callback){
        Map<String, String> hashMap = new HashMap<String, String>();
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_PAGECONDITION + "goodscode=0P=" + barCode + "=0P=commonttypecode=0P=" + "U20150912101552K192168001241R15W4315", hashMap, callback);
    }
    /**
     * Takes no arguments, so an empty map goes to the goods-activity endpoint through doComment.
     */
    public void getGoodSact(CallBack callBack){
        Map<String,String> hashMap = new HashMap<String,String>();
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_GOODSACT,hashMap,callBack);
    }

    /**
     * Sends the given user code under the key "shopusercode".
     */
    public void getStoreDetail(String userCode,CallBack callback){
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("shopusercode",userCode);
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_SHOPHOME,hashMap,callback);
    }
    /**
     * Unlike the other methods here, this one takes a SpecialBack and goes through doVerification.
     */
    public void getCollectionShop(String barcode,SpecialBack callback){
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("barcode",barcode);
        VolleyUtil.doVerification(ServiceAPI.WEB_API_CUSTOMER_COLLECTIONSHOP,hashMap,callback);
    }
    /**
     * The order id is sent under the key "orderId", while getCheckIncome sends the same kind of
     * value as "ordercode".
     */
    public void getWeiXinPay(String orderId,CallBack callback){
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("orderId",orderId);
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_WXORDER,hashMap,callback);
    }
    public void getCheckIncome(String orderId,CallBack callback){
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("ordercode",orderId);
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_ORDERCHECKINCOME,hashMap,callback);
    }
    /**
     * The shop's username is sent as "friendUsername" to the add-contacts endpoint.
     */
    public void getAddcontacts(String shopUsername,CallBack callback){
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("friendUsername",shopUsername);
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_ADDCONTACTS,hashMap,callback);
    }
}
