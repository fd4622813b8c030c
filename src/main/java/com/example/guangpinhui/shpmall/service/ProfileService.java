/*
 * Builds request maps for account actions: name checks, SMS codes, registration, login, password
 * and phone changes, addresses, collections, coupons, logout, file upload and third-party login.
 * Each method hands its map to VolleyUtil with a ServiceAPI endpoint and the caller's callback.
 * The address, collection and coupon methods read ApplicationData.mCustomer.getBarcode(), so they
 * expect a logged-in customer to be stored there first. The only state held here is the single
 * cached instance.
 */
package com.example.guangpinhui.shpmall.service;

import com.example.guangpinhui.shpmall.entity.AddressInfo;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.UMengInfo;
import com.example.guangpinhui.shpmall.entity.UserInfo;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.SpecialBack;
import com.example.guangpinhui.shpmall.utility.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class ProfileService {

    /**
     * Stays null until getInstance first runs.
     */
    private static ProfileService mService = null;

    private ProfileService() {

    }

    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static ProfileService getInstance() {
        if (mService == null) {
            mService = new ProfileService();
        }
        return mService;
    }



    /**
     * Sends only the login name to the username-validation endpoint; the result goes to a
     * SpecialBack through doVerification.
     */
    public void validateUser(UserInfo userInfo, SpecialBack callback)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("loginname", userInfo.getLoginname());
        VolleyUtil.doVerification(ServiceAPI.WEB_API_CUSTOMER_VALIDATEUSERNAME, hashMap, callback);
    }
    /**
     * The phone number is appended to the endpoint path, and the map stays empty. So a phone value
     * p produces a request to WEB_API_CUSTOMER_CODE followed directly by p.
     */
    public void sendCode(String phone, SpecialBack callback)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        VolleyUtil.doVerification(ServiceAPI.WEB_API_CUSTOMER_CODE+phone, hashMap, callback);
    }
    /**
     * Unlike sendCode, the phone travels in the form body under "phone", taken from the UserInfo.
     */
    public void send(UserInfo userInfo, SpecialBack callback)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("phone", userInfo.getPhone());
        VolleyUtil.doVerification(ServiceAPI.WEB_API_CUSTOMER_SEND, hashMap, callback);
    }
    /**
     * Sends the phone, the SMS code and the new password twice, under "loginpass" and
     * "loginpasssecond", for the server to compare.
     */
    public void findPassWord(UserInfo userInfo, CallBack callBack)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("phone",userInfo.getPhone());
        hashMap.put("smsvcode",userInfo.getSmsvcode());
        hashMap.put("loginpass",userInfo.getLoginpass());
        hashMap.put("loginpasssecond",userInfo.getLoginpasssecond());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_FINDPASSWORD, hashMap,callBack);
    }
    /**
     * Collects the password pair, area code, phone, SMS code and client type code from the
     * UserInfo into one registration form.
     */
    public void register(UserInfo userInfo,CallBack callBack)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("loginpass",userInfo.getLoginpass());
        hashMap.put("loginpasssecond",userInfo.getLoginpasssecond());
        hashMap.put("areacode",userInfo.getAreacode());
        hashMap.put("phone",userInfo.getPhone());
        hashMap.put("smsvcode", userInfo.getSmsvcode());
        hashMap.put("clienttypecode", userInfo.getClienttypecode());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_REGISTER, hashMap,callBack);
    }
    /**
     * The password goes under the key "password" here, whereas register and findPassWord use
     * "loginpass".
     */
    public void Login(UserInfo userinfo,CallBack callback)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("loginname",userinfo.getLoginname());
        hashMap.put("password",userinfo.getPassword());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_LOGIN,hashMap,callback);
    }
    /**
     * Requires ApplicationData.mCustomer to be non-null; otherwise getBarcode() throws
     * NullPointerException before any request is made.
     */
    public void getAdressList(CallBack callBack)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("menbercode", ApplicationData.mCustomer.getBarcode());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_MYADDRESS, hashMap, callBack);
    }
    /**
     * Sends the member barcode plus the four address fields. There is no address barcode because
     * the address does not exist yet.
     */
    public void addAdressList(AddressInfo addressInfo, CallBack callBack)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("menbercode", ApplicationData.mCustomer.getBarcode());
        hashMap.put("name", addressInfo.getName());
        hashMap.put("phone", addressInfo.getPhone());
        hashMap.put("areacode", addressInfo.getAreacode());
        hashMap.put("address", addressInfo.getAddress());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_ADDADDRESS, hashMap, callBack);
    }
    /**
     * Sends the same fields as addAdressList plus the address's own barcode, which tells the
     * server which stored address to overwrite.
     */
    public void updateAdressList(AddressInfo addressInfo, CallBack callBack)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("menbercode",ApplicationData.mCustomer.getBarcode());
        hashMap.put("name",addressInfo.getName());
        hashMap.put("phone", addressInfo.getPhone());
        hashMap.put("areacode", addressInfo.getAreacode());
        hashMap.put("address", addressInfo.getAddress());
        hashMap.put("barcode", addressInfo.getBarcode());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_UPDATEADDRESS,hashMap,callBack);
    }
    /**
     * Only the member barcode and the address barcode are needed to pick the entry to remove.
     */
    public void deleteAdressList(AddressInfo addressInfo, CallBack callBack)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("menbercode", ApplicationData.mCustomer.getBarcode());
        hashMap.put("barcode", addressInfo.getBarcode());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_DELETEADDRESS, hashMap, callBack);
    }

    /**
     * Identifies the chosen address by member barcode and address barcode and posts them to the
     * use-address endpoint.
     */
    public void uesrAdressList(AddressInfo addressInfo, CallBack callBack)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("menbercode",ApplicationData.mCustomer.getBarcode());
        hashMap.put("barcode",addressInfo.getBarcode());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_USEADDRESS, hashMap, callBack);
    }
    /**
     * Sends a fixed "pagecondition" of the form collectiontypecode=0P=<code>.
     * myStoreCollectionList posts to the same endpoint and differs only in that code.
     */
    public void myCollectionList(CallBack callBack) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("barcode", ApplicationData.mCustomer.getBarcode());
        hashMap.put("pagecondition", "collectiontypecode=0P=U20150829093407K192168001241R19W1810");
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_MYCOLLECTION, hashMap, callBack);
    }
    /**
     * Same request as myCollectionList except for the collection type code in "pagecondition".
     */
    public void myStoreCollectionList(CallBack callBack) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("barcode", ApplicationData.mCustomer.getBarcode());
        hashMap.put("pagecondition", "collectiontypecode=0P=U20170406134908K192168001241R25W7167");
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_MYCOLLECTION, hashMap, callBack);
    }
    /**
     * Needs a logged-in customer, since the member barcode is read from ApplicationData.mCustomer.
     */
    public void myCoupon(CallBack callBack){
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("barcode",ApplicationData.mCustomer.getBarcode());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_MYCOUPON,hashMap,callBack);
    }
    /**
     * Puts phone and type both in the map and in the path. For phone p and type t, the URL is
     * WEB_API_CUSTOMER_SENDSMSVCODE + "p/t".
     */
    public void newPhone(String phone, String type, SpecialBack callback)
    {
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("phone", phone);
        hashMap.put("type",type);
        VolleyUtil.doVerification(ServiceAPI.WEB_API_CUSTOMER_SENDSMSVCODE+phone+"/"+type, hashMap, callback);
    }
    /**
     * Only the new phone and its SMS code are sent, with no member barcode, under "phoneNew" and
     * "smsvcodeNew".
     */
    public void updatePhone(String phone,String code,CallBack callback){
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("phoneNew",phone);
        hashMap.put("smsvcodeNew",code);
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_UPDATEPHONE,hashMap, callback);
    }
    /**
     * The second argument is the new password. It fills both "loginpass" and "loginpasssecond", so
     * the two always match.
     */
    public void updatePass(String passold,String code,CallBack callback){
        Map<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("loginpassold",passold);
        hashMap.put("loginpass",code);
        hashMap.put("loginpasssecond",code);
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_UPDATEPASS,hashMap, callback);
    }
    /**
     * Posts an empty map; no customer identifier is added here.
     */
    public void logout(CallBack callback){
        Map<String,String> hashMap = new HashMap<String,String>();
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_LOGOUT,hashMap, callback);
    }

    /**
     * The barcode is sent twice, appended to the endpoint path and also as the "barcode" form
     * value.
     */
    public void delectCollent(String barcode, CallBack callBack) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("barcode", barcode);
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_DELETECOLLECTION+barcode, hashMap, callBack);
    }

    /**
     * The picture is passed as a single string value under "pic" in the posted map.
     */
    public void uploadFile(String pic, CallBack callBack) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("pic",pic);
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_UPLOADFILE,hashMap,callBack);
    }

    /**
     * Forwards the openID, nickname and face taken from the UMengInfo, and goes through doComment
     * rather than the doPost that Login uses.
     */
    public void appthirdLogin(UMengInfo uMengInfo, CallBack callBack) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("openID", uMengInfo.getOpenID());
        hashMap.put("nickname", uMengInfo.getNickname());
        hashMap.put("face", uMengInfo.getFace());
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_APPTHIRDLOGIN, hashMap, callBack);
    }
}
