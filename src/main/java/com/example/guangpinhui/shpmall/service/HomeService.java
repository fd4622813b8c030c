/*
 * Gives one lazily created instance for home-page, search, goods-list, material, news and update
 * requests. Each method builds a new parameter map, from its arguments, an info object or fixed
 * codes. It passes the map, a ServiceAPI URL and the callback to a VolleyUtil helper, and the
 * reply arrives only through that callback. Several methods share WEB_API_CUSTOMER_GOODSLIST and
 * differ only in the goodstypecode or blurtext they send, or send no parameters at all.
 */
package com.example.guangpinhui.shpmall.service;

import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.ListInfo;
import com.example.guangpinhui.shpmall.entity.ScsInfo;
import com.example.guangpinhui.shpmall.entity.SearchInfo;
import com.example.guangpinhui.shpmall.entity.ShopListInfo;
import com.example.guangpinhui.shpmall.entity.SourceInfo;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CallStringBack;
import com.example.guangpinhui.shpmall.utility.SpecialBack;
import com.example.guangpinhui.shpmall.utility.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeService {
    // 单例对象
    private static HomeService mService = null;

    public static HomeService getInstance() {
        if (mService == null) {
            mService = new HomeService();
        }
        return mService;
    }

    // 单例,构造函数不可见
    private HomeService() {

    }

    /**
     * 获取主页信息
     */
    public void getHome(CallStringBack callBack) {
        Map<String, String> inParam = new HashMap<String, String>();
        // The map stays empty, so the request carries no parameters.
        VolleyUtil.doPostString(ServiceAPI.WEB_API_CUSTOMER_HOME, inParam, callBack);
    }

    /**
     * 获取服务器时间
     */
    public void getHomeTime(CallBack callBack) {
        Map<String, String> inParam = new HashMap<String, String>();
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_GETTIME, inParam, callBack);
    }

    /**
     * 获取广告
     */
    public void getAppAdvert(CallBack callBack) {
        Map<String, String> inParam = new HashMap<String, String>();
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_GETAPPADVERT, inParam, callBack);
    }

    /**
     * 获取商品车数量
     */
    public void getShopCarNumber(CallBack callBack) {
        Map<String, String> inParam = new HashMap<String, String>();
        // The barcode is read from the static ApplicationData.mCustomer, which must be set before
        // this call or getBarcode throws a NullPointerException.
        inParam.put("barcode", ApplicationData.mCustomer.getBarcode());
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_SHOPCARNUMBER, inParam, callBack);
    }

    /**
     * 商品类型
     */

    public void getType(CallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_TYPE, params, callBack);
    }

    /**
     * 商品列表
     */

    public void getTypeList(ScsInfo info, CallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        // The info object's barcode goes out as goodstypecode and its getPx value as sort; the
        // remaining filter codes keep their own names.
        params.put("goodstypecode",info.getBarcode());
        params.put("sort", info.getPx());
        params.put("pricecode",info.getPricecode());
        params.put("colorcode",info.getColorcode());
        params.put("materialcode",info.getMaterialcode());
        params.put("sizecode",info.getSizecode());
        params.put("brandcode",info.getBrandcode());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_GOODSLIST, params, callBack);
    }

    /**
     * 查询列表商品
     */
    public void getAddLastFloor(ListInfo info, CallBack back) {
        Map<String, String> inParam = new HashMap<String, String>();
        inParam.put("currents", info.getCurrents());
        inParam.put("pagecode", info.getPagecode());
        // totalpage is turned into text with String.valueOf, while currents and pagecode are
        // already strings.
        inParam.put("totalpage", String.valueOf(info.getTotalpage()));
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_ADDLASTFLOOR, inParam, back);
    }

    /**
     * 查询列表商品
     */
    public void getAdd2LastFloor(ShopListInfo info, CallBack back) {
        // Builds the same request as getAddLastFloor, to the same endpoint with the same keys, but
        // reads from a ShopListInfo.
        Map<String, String> inParam = new HashMap<String, String>();
        inParam.put("currents", info.getCurrents());
        inParam.put("pagecode", info.getPagecode());
        inParam.put("totalpage", String.valueOf(info.getTotalpage()));
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_ADDLASTFLOOR, inParam, back);
    }

    /**
     * 判断是否属于趣店通商品
     */
    public void getSamCode(SearchInfo info, SpecialBack callBack) {
        Map<String, String> inParam = new HashMap<String, String>();
        inParam.put("content", info.getContent());
        // type is always "tosamcode", and the reply goes through doVerification to a SpecialBack
        // instead of a CallBack.
        inParam.put("type", "tosamcode");
        VolleyUtil.doVerification(ServiceAPI.WEB_API_CUSTOMER_SAMCODE, inParam, callBack);
    }

    /**
     * 查询商品列表(搜素)
     */
    public void getSearchList(SearchInfo info, CallBack callBack) {
        Map<String, String> inParam = new HashMap<String, String>();
        // The search text goes to the goods-list endpoint as blurtext through doComment, while the
        // other goods-list calls use doPost.
        inParam.put("blurtext", info.getContent());
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_GOODSLIST, inParam, callBack);
    }

    /**
     * 查询店铺列表(搜素)
     */
    public void getSearchShopList(SearchInfo info, CallBack callBack) {
        Map<String, String> inParam = new HashMap<String, String>();
        // The search text is appended to a fixed prefix; for example, a search for shoes sends
        // "blurtext=0P=shoes" as pagecondition.
        inParam.put("pagecondition", "blurtext=0P=" + info.getContent());
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_SEARCHSHOP, inParam, callBack);
    }

    /**
     * 获取热搜词汇默认显示
     */
    public void getHotSearch(CallBack callBack) {
        Map<String, String> inParam = new HashMap<String, String>();
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_HOTSEARCH, inParam, callBack);
    }

    /**
     * 商品列表
     */
    public void getGoodList(CallBack callback) {
        Map<String, String> inParam = new HashMap<String, String>();
        // The goods type code is fixed here; getVideList makes the same call with a different
        // fixed code.
        inParam.put("goodstypecode", "U20160331105339K192168001241R79W1512");
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_GOODSLIST, inParam, callback);
    }

    public void getVideList(CallBack callback) {
        Map<String, String> inParam = new HashMap<String, String>();
        inParam.put("goodstypecode", "U20170612094707K192168001241R17W3273");
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_GOODSLIST, inParam, callback);
    }

    /**
     * 根据条码查询商品
     */
    public void getMenuGoodList(String barcode, CallBack callback) {
        Map<String, String> inParam = new HashMap<String, String>();
        inParam.put("goodstypecode", barcode);
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_GOODSLIST, inParam, callback);

    }

    public void getSourceMaterial(SourceInfo info, CallBack callback) {
        Map<String, String> inParam = new HashMap<String, String>();
        // rstypecode is fixed, and currents is turned into text, while the other filters are
        // copied from the info object as they are.
        inParam.put("rstypecode", "U20150922091540K192168001241R94W6718");
        inParam.put("rsstylecode", info.getRsstylecode());
        inParam.put("aa", info.getAa());
        inParam.put("bb", info.getBb());
        inParam.put("sort", info.getSort());
        inParam.put("blurtext", info.getBlurtext());
        inParam.put("currents", String.valueOf(info.getCurrents()));
        inParam.put("pagecode", info.getPagecode());
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_PICTURE, inParam, callback);
    }

    /**
     * 获取展会新闻列表
     */
    public void getNewsList(String currents, CallBack callback) {
        Map<String, String> inParam = new HashMap<String, String>();
        // The argument goes out as pagecondition rather than currents, unlike the other list
        // calls, so the caller must pass the whole condition string.
        inParam.put("pagecondition", currents);
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_NEWLIST, inParam, callback);
    }

    /**
     * 更多商品
     */
    public void getMoreGoodList(CallBack callback) {
        Map<String, String> inParam = new HashMap<String, String>();
        // No filter is sent, so the goods list is requested without a type code.
        VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_GOODSLIST, inParam, callback);
    }


    public void getVersions(String versions, CallBack callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The parameter key is the singular "version" even though the argument is named versions.
        params.put("version", versions);
        VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_UPDATE, params, callback);
    }
}
