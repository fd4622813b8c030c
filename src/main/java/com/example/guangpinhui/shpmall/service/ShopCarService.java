/*
 * Builds form parameters for shopping-cart and order requests and posts them through VolleyUtil to
 * URLs read from ServiceAPI, passing the caller's CallBack on for the response. One lazily created
 * instance is shared through getInstance. Methods that read ApplicationData.mCustomer need a
 * customer set there first, since its barcode is dereferenced without a check. URLs are read at
 * call time, so a domain loaded later by ServiceAPI.loadGlobalData applies to the requests that
 * follow.
 */
package com.example.guangpinhui.shpmall.service;

import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.shoppingCartList;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class ShopCarService {
	private static ShopCarService mService = null;// 服务类对象
	private ShopCarService() {

	}
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ShopCarService getInstance() {
		if (mService == null) {
			mService = new ShopCarService();
		}
		return mService;
	}

	/**
	 * Requests the current customer's cart, identified only by the customer barcode.
	 */
	public void getShopCarList(CallBack callBack){
		Map<String, String> params=new HashMap<>();
		params.put("barcode",ApplicationData.mCustomer.getBarcode());
		VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_SHOPPINGCART, params, callBack);
	}
	/**
	 * Sends the item's new quantity from getGoodsnum. The item's barcode identifies the cart line,
	 * and buytype is always goods.
	 */
	public void getUpdateNumber(shoppingCartList item,CallBack callBack){
		Map<String, String> params=new HashMap<>();
		params.put("buynum",item.getGoodsnum());
		params.put("buytype","goods");
		params.put("buyshoppingcode",item.getBarcode());
		VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_UPDATENUMBER, params, callBack);
	}
	/**
	 * Uses the shared delete-or-collect endpoint, where deleteorcollection=delete selects removal.
	 * The goods code, cart line code and customer barcode are all sent.
	 */
	public void getDelectCar(shoppingCartList item, CallBack callBack){
		Map<String,String> params=new HashMap<>();
		params.put("goodscode",item.getGoodscode());
		params.put("shoppingcartcode",item.getBarcode());
		params.put("deleteorcollection","delete");
		params.put("barcode", ApplicationData.mCustomer.getBarcode());
		VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_DELETE, params, callBack);
	}
	public void getSubmit(CallBack callBack){
		Map<String,String> params=new HashMap<>();
		params.put("barcode", ApplicationData.mCustomer.getBarcode());
		VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_CARTSUBMIT, params, callBack);
	}
	/**
	 * Maps the arguments onto the server's form names: memo to remark, shc to mdzt, adsode to
	 * adsCode. zxzf and lxkfxs are always sent as checked, and sendchargemoney is always 0, so the
	 * delivery charge never comes from the caller.
	 */
	public void getSaveOrder(String memo,String code,String goodsweight,String nums,String adsode,
							 String shsm,String kd,String wl,String shc,CallBack callBack){
		Map<String,String> params=new HashMap<>();
		params.put("remark",memo);
		params.put("codes",code);
		params.put("zxzf","checked");
		params.put("lxkfxs","checked");
		params.put("shsm",shsm);//送货时间
		params.put("kd",kd);//指定快递公司
		params.put("wl",wl);//指定物流
		params.put("mdzt",shc);//收货上门自提
		params.put("goodsweight",goodsweight);//商品重量
		params.put("sendchargemoney","0");//配送费用
		params.put("nums",nums);//商品数量
		params.put("adsCode",	adsode);
		VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_SAVEORDER,params,callBack);
	}
	/**
	 * Lists the customer's orders filtered by the given order state code.
	 */
	public void getOrderList(String ordercode,CallBack callBack){
		Map<String,String> params=new HashMap<>();
		params.put("orderstatecode",ordercode);
		params.put("barcode",ApplicationData.mCustomer.getBarcode());
		VolleyUtil.doPost(ServiceAPI.WEB_API_CUSTOMER_ORDERLIST,params,callBack);
	}
	/**
	 * The order code goes into the URL path after the endpoint's trailing slash, and the parameter
	 * map stays empty; for code 123 the request goes to the endpoint followed by 123.
	 */
	public void getCannlOrder(String ordercode,CallBack callBack){
		Map<String,String> params=new HashMap<>();
		VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_CANCELORDER+ordercode,params,callBack);
	}
	/**
	 * Sends an order review. The match, service and send ratings map to commontmatch,
	 * commontservice and commontsend, and code maps to commonttypecodes.
	 */
	public void getOrderComment(String packagecodes,String ordercode,String match,String service,String send,String comment,String code,String anonymous,CallBack callBack){
		Map<String,String> params=new HashMap<>();
		params.put("packagecodes",packagecodes);
		params.put("ordercode",ordercode);
		params.put("commontmatch",match);
		params.put("commontservice",service);
		params.put("commontsend",send);
		params.put("commontcontents",comment);
		params.put("commonttypecodes",code);
		params.put("anonymous",anonymous);//匿名评价 "1"，否则 "0"
		VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_ORDERCOMMONT,params,callBack);
	}
	public void getOrderDetail(String orderode,CallBack callBack){
		Map<String,String> params=new HashMap<>();
		params.put("barcode",ApplicationData.mCustomer.getBarcode());
		params.put("ordercode",orderode);
		VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_ORDERDETAIL,params,callBack);
	}
	/**
	 * Reports a payment result for one order: the order code is appended to the URL after a slash,
	 * and state travels as the result parameter.
	 */
	public void getOrderState(String ordercode,String state,CallBack callBack){
		Map<String,String> params=new HashMap<>();
		params.put("result",state);
		VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_ALIPAYSUCCESS + "/" +ordercode,params,callBack);
	}
	public void getOrderNum(CallBack callBack){
		Map<String,String> params=new HashMap<>();
		params.put("barcode",ApplicationData.mCustomer.getBarcode());
		VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_ORDERNUM,params,callBack);
	}
	/**
	 * Requests a refund for an order, passing the reason as remark alongside the photo data in
	 * pics.
	 */
	public void getOrderBackPay(String ordercode,String Remark,String pics,CallBack callBack){
		Map<String,String> params=new HashMap<>();
		params.put("ordercode",ordercode);
		params.put("remark",Remark);
		params.put("pics",pics);//退款照片，Base64 以逗号分隔
		VolleyUtil.doComment(ServiceAPI.WEB_API_CUSTOMER_ORDERBACKPAY,params,callBack);
	}
}
