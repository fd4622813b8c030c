/*
 * Holds the server base address and the app's endpoint URLs as mutable public static strings, each
 * built from WEB_API_DOMAIN when the class initializes. loadGlobalData lets a text file on
 * external storage override the domain. It parses the file, replaces WEB_API_DOMAIN, then calls
 * setGlobalDataUrl, which rewrites WEB_API_USER_LOGIN and, by reflection, each public field whose
 * name starts with WEB_API_CUSTOMER_. Callers should run loadGlobalData before reading any URL
 * field, because a value copied out earlier keeps the default domain. A new URL field is only
 * rewritten if its name follows that WEB_API_CUSTOMER_ pattern.
 */
package com.example.guangpinhui.shpmall.service;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

public class ServiceAPI {
	/**
	 * Default base address. Each URL field below is this prefix plus a path, and setGlobalDataUrl
	 * relies on that to find where each path begins.
	 */
	public static String WEB_API_DOMAIN = "http://www.shop-mall.example";

	private static final String CONFIG_FILE_NAME = "shop_mall_data.tmp";// 配置文件名
	/**
	 * The only key acted on when parsing the file; lines with any other key are skipped.
	 */
	private static final String CONFIG_SERVER_NAME = "server_uri";// key
	// 账户操作接口
	public static String WEB_API_USER_LOGIN = WEB_API_DOMAIN + "/api/user/login";

	/**
	 * 加载全局参数配置文件，文件位于 SD 卡根目录下，文件名为 CONFIG_FILE_NAME
	 */
	public static void loadGlobalData(){
		// Looks for the file at the root of external storage; when it does not exist, nothing is
		// read, no URL is rewritten and the default domain stays.
		File mData=new File(Environment.getExternalStorageDirectory()+File.separator+ CONFIG_FILE_NAME);
		if(mData.exists()){
			try {
				FileInputStream mIO=new FileInputStream(mData);
				InputStreamReader inputreader = new InputStreamReader(mIO);
			    BufferedReader dataIO = new BufferedReader(inputreader);
			    String strLine = "";
			    // Each line is expected in the form key=value; with the value ended by a
			    // semicolon.
			    while ((strLine = dataIO.readLine()) != null) {
			    	// Lines starting with // are skipped before splitting, so a commented-out
			    	// server_uri line has no effect.
			    	if(strLine.startsWith("//"))//注释行不处理
			    		continue;
			    	// Splitting on every '=' means a value that itself contains '=' is cut at that
			    	// sign, and only the text up to it lands in dataArray[1].
			    	String[] dataArray = strLine.split("=");
			    	if (dataArray != null && dataArray.length >= 2) {
			    		// A server_uri line without a ';' in its value is ignored, so the domain
			    		// is left as it was.
			    		if (dataArray[1].contains(";")){
                        if (dataArray[0].equals(CONFIG_SERVER_NAME)) {
                            // Keeps the text before the first ';'. For example, the line
                            // server_uri=X; splits into server_uri and X;, and the domain becomes
                            // X. If several lines carry the key, the last one wins.
                            WEB_API_DOMAIN = dataArray[1]
                                    .substring(0, dataArray[1].indexOf(';'));
                        }
                    }
			    	}
			    }
			    dataIO.close();
			    inputreader.close();
			    mIO.close();
			} catch (FileNotFoundException e) {
				// Read errors are only printed; the domain keeps whatever value was set before the
				// failure.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs whenever the file exists, even after a read error or when no key matched. In
			// that case the domain is unchanged, and the rewrite swaps each prefix for the same
			// text.
			setGlobalDataUrl();
		}
	}

	/**
	 * Recovers the previous domain from WEB_API_USER_LOGIN, which still holds it until the last
	 * statement here. Because of that, a second call after another domain change still finds the
	 * right prefix to replace.
	 */
	private static void setGlobalDataUrl(){
		// 各接口地址在类加载时以默认域名拼成，这里换成配置的域名
		String oldDomain = WEB_API_USER_LOGIN.substring(0, WEB_API_USER_LOGIN.indexOf("/api/user/login"));
		try {
			// getFields returns only public fields, so a non-public URL field would be skipped.
			// get and set take null because the fields are static.
			for (Field field : ServiceAPI.class.getFields()) {
				if (field.getName().startsWith("WEB_API_CUSTOMER_")) {
					// Cuts oldDomain.length() characters off the front and prepends the new
					// domain. With old domain D and a field holding D/app/logout, the result is
					// WEB_API_DOMAIN/app/logout. Each matching field is assumed to start with the
					// old domain.
					field.set(null, WEB_API_DOMAIN + ((String) field.get(null)).substring(oldDomain.length()));
				}
			}
		} catch (IllegalAccessException e) {
			// An exception ends the loop early; fields already rewritten keep their new values,
			// and the login URL below is still updated.
			e.printStackTrace();
		}
		// Must come after the loop. Updating it first would make oldDomain equal the new domain,
		// so the wrong number of characters would be cut from the other fields.
		WEB_API_USER_LOGIN = WEB_API_DOMAIN + "/api/user/login";
	}
	//获取短信验证码接口
	public static String WEB_API_CUSTOMER_CODE =WEB_API_DOMAIN+"/webmall/menber/register/sendSMSVCode/";
	//判断手机号是否存在接口
	public static String WEB_API_CUSTOMER_VALIDATEUSERNAME=WEB_API_DOMAIN+"/webmall/menber/register/validateUsername/";
	//忘记密码短信发送
	public static String WEB_API_CUSTOMER_SEND=WEB_API_DOMAIN+"/webmall/menber/register/sendSMSVCodeFindPassword";
	//忘记密码接口
	public static String WEB_API_CUSTOMER_FINDPASSWORD=WEB_API_DOMAIN+"/ap1webmall/home/addFindPassword";
	//注册
	public static String WEB_API_CUSTOMER_REGISTER=WEB_API_DOMAIN+"/ap1webmall/home/register";
	//登陆
	public static String WEB_API_CUSTOMER_LOGIN=WEB_API_DOMAIN+"/app/login";
	//获取首页广告
	public static String WEB_API_CUSTOMER_HOME=WEB_API_DOMAIN+"/ap1webmall/home/home";
	//获取现在的时间
	public static  String WEB_API_CUSTOMER_GETTIME=WEB_API_DOMAIN+"/ap1webmall/home/getTime";
	//首页读取广告
	public static String WEB_API_CUSTOMER_GETAPPADVERT=WEB_API_DOMAIN+"/ap1webmall/home/getappadvert";
	//获取商品分类信息
	public static String WEB_API_CUSTOMER_TYPE=WEB_API_DOMAIN+"/ap1webmall/goods/goodstype";
	//查找商品列表
	public static String WEB_API_CUSTOMER_GOODSLIST=WEB_API_DOMAIN+"/ap1webmall/goods/goodslist";
	//购物车
	public static String WEB_API_CUSTOMER_ADDLASTFLOOR=WEB_API_DOMAIN+"/ap1webmall/goods/addLastFloor";
	//商品详情
	public static String WEB_API_CUSTOMER_PRODUCT=WEB_API_DOMAIN+"/ap1webgoods/r/out";
	//购物车获取数量
	public static String WEB_API_CUSTOMER_SHOPPINGCARTGOODS=WEB_API_DOMAIN+"/appwebmall/manage/shoppingcartGoods";
	//扫一扫
	public static String WEB_API_CUSTOMER_SAMCODE=WEB_API_DOMAIN+"/system/samcode";
	//搜索商铺店长
	public static String WEB_API_CUSTOMER_SEARCHSHOP=WEB_API_DOMAIN+"/ap1webmall/thirdparty/searchShop";
	//热销商品
	public static String WEB_API_CUSTOMER_HOTSEARCH=WEB_API_DOMAIN+"/ap1webmall/home/hotSearch";
	//添加收藏商品
	public static String WEB_API_CUSTOMER_COLLECTION=WEB_API_DOMAIN+"/appwebmall/manage/collectionGoods";
	//商品评论查询
	public static String WEB_API_CUSTOMER_PAGECONDITION=WEB_API_DOMAIN+"/webmall/goods/goodsread/commont/";
	//商品购物车数量
	public static String WEB_API_CUSTOMER_SHOPCARNUMBER=WEB_API_DOMAIN+"/appwebmall/home/cartgoodsnums";
	//商品购物列表
	public static String WEB_API_CUSTOMER_SHOPPINGCART=WEB_API_DOMAIN+"/appwebmall/home/shoppingcarts";
	//商品修改数量
	public static String WEB_API_CUSTOMER_UPDATENUMBER=WEB_API_DOMAIN+"/appwebmall/manage/updateShoppingBuyNum";
	//删除商品
	public static String WEB_API_CUSTOMER_DELETE=WEB_API_DOMAIN+"/appwebmall/manage/deleteorcollectionGoods";
	//购物车提交
	public static String WEB_API_CUSTOMER_CARTSUBMIT=WEB_API_DOMAIN+"/appwebmall/home/shoppingcartGoodsSubmit";
	//我的地址
	public static String WEB_API_CUSTOMER_MYADDRESS=WEB_API_DOMAIN+"/app/myAddress";
	//添加收货地址
	public static String WEB_API_CUSTOMER_ADDADDRESS=WEB_API_DOMAIN+"/app/addAddress";
	//删除收货地址
	public static String WEB_API_CUSTOMER_DELETEADDRESS=WEB_API_DOMAIN+"/app/deleteAddress";
	//修改收货地址
	public static String WEB_API_CUSTOMER_UPDATEADDRESS=WEB_API_DOMAIN+"/app/updateAddress";
	//使用收货地址
	public static String WEB_API_CUSTOMER_USEADDRESS=WEB_API_DOMAIN+"/app/useAddress";
	//我的收藏
	public static String WEB_API_CUSTOMER_MYCOLLECTION=WEB_API_DOMAIN+"/appmall/order/collection";
	//我的删除收藏
	public static String WEB_API_CUSTOMER_DELETECOLLECTION=WEB_API_DOMAIN+"/app/deleteCollection/";
	//我的卡券
	public static String WEB_API_CUSTOMER_MYCOUPON=WEB_API_DOMAIN+"/appmall/order/coupon";
	//修改手机验证
	public static String WEB_API_CUSTOMER_SENDSMSVCODE=WEB_API_DOMAIN+"/app/menber/sendSMSVCode/";
	//修改手机号码
	public static String WEB_API_CUSTOMER_UPDATEPHONE=WEB_API_DOMAIN+"/app/updatePhone";
	//修改密码
	public static String WEB_API_CUSTOMER_UPDATEPASS=WEB_API_DOMAIN+"/app/updatePass";
	//登出
	public static String WEB_API_CUSTOMER_LOGOUT=WEB_API_DOMAIN+"/app/logout";
	//图片素材
	public static String WEB_API_CUSTOMER_PICTURE= WEB_API_DOMAIN+"/ap1webmall/material/picture";
	//积分兑换
	public static String WEB_API_CUSTOMER_GOODSACT=WEB_API_DOMAIN+"/act/goods/goodsact/null/1";
	//提交订单
	public static String WEB_API_CUSTOMER_SAVEORDER=WEB_API_DOMAIN+"/appmall/order/saveOrder";
	//订单列表
	public static String WEB_API_CUSTOMER_ORDERLIST=WEB_API_DOMAIN+"/appmall/order/list";
	//订单数量
	public static String WEB_API_CUSTOMER_ORDERNUM=WEB_API_DOMAIN+"/appmall/order/ordernum";
	//订单取消
	public static String WEB_API_CUSTOMER_CANCELORDER=WEB_API_DOMAIN+"/webmall/menber/manage/updateCancelOrder/";
	//订单评论
	public static String WEB_API_CUSTOMER_ORDERCOMMONT=WEB_API_DOMAIN+"/appmall/order/commont";
	//订单详情
	public static String WEB_API_CUSTOMER_ORDERDETAIL=WEB_API_DOMAIN+"/appmall/order/detail";
	//订单退款
	public static String WEB_API_CUSTOMER_ORDERBACKPAY=WEB_API_DOMAIN+"/appmall/order/backpay";
	//订单退款是否收到
	public static String WEB_API_CUSTOMER_ORDERCHECKINCOME=WEB_API_DOMAIN+"/appmall/order/checkincome";
	//订单状态
	public static String WEB_API_CUSTOMER_ALIPAYSUCCESS=WEB_API_DOMAIN+"/appmall/order/alipaysuccess";
	//商铺详情
	public static String WEB_API_CUSTOMER_SHOPHOME=WEB_API_DOMAIN+"/ap1webmall/thirdparty/shop";
	//商铺收藏
	public static String WEB_API_CUSTOMER_COLLECTIONSHOP=WEB_API_DOMAIN+"/appwebmall/manage/collectionShop";
	//上传图片
	public static String WEB_API_CUSTOMER_UPLOADFILE=WEB_API_DOMAIN+"/app/uploadPic";
	//第三方登录
	public static String WEB_API_CUSTOMER_APPTHIRDLOGIN=WEB_API_DOMAIN+"/app/thirdlogin";
	//微信支付
	public static String WEB_API_CUSTOMER_WXORDER=WEB_API_DOMAIN+"/appmall/order/wxOrder";
	//测试聊天
	public static String WEB_API_CUSTOMER_ADDCONTACTS=WEB_API_DOMAIN+"/appchat/addcontacts";
	//新闻接口列表
	public static String WEB_API_CUSTOMER_NEWLIST=WEB_API_DOMAIN+"/ap1webmall/news/list";
	//新闻详情
	public static String WEB_API_CUSTOMER_NEWREAD=WEB_API_DOMAIN+"/ap1webmall/news/read/";
	//新版本更新
	public static String WEB_API_CUSTOMER_UPDATE=WEB_API_DOMAIN+"/ap1update/androidUpdate";
	//发布招聘信息
	public static String WEB_API_CUSTOMER_POSTJOB=WEB_API_DOMAIN+"/ap1circle/job/postjob";
	//招聘列表
	public static String WEB_API_CUSTOMER_JOBLIST=WEB_API_DOMAIN+"/ap1circle/job/joblist";
	//招聘评论
	public static String WEB_API_CUSTOMER_SENDCOMMENTJOB=WEB_API_DOMAIN+"/ap1circle/comment/sendcommentjob";
	//点赞 招聘添加分享
	public static String WEB_API_CUSTOMER_LIKES=WEB_API_DOMAIN+"/ap1circle/like/likes";
	//职场发布
	public static String WEB_API_CUSTOMER_SENDTALK=WEB_API_DOMAIN+"/ap1circle/workingtalk/sendtalk";
	//职场列表
	public static String WEB_API_CUSTOMER_TALKLIST=WEB_API_DOMAIN+"/ap1circle/workingtalk/wrokingtalklist";
	//二手发布
	public static String WEB_API_CUSTOMER_SENDHAND=WEB_API_DOMAIN+"/ap1circle/secondhand/sendsecondhand";
	//二手列表
	public static String WEB_API_CUSTOMER_SENDLIST=WEB_API_DOMAIN+"/ap1circle/secondhand/secondhandList";
	//二手评论
	public static String WEB_API_CUSTOMER_COLLECT=WEB_API_DOMAIN+"/ap1circle/like/collect";
	//二手关注
	public static String WEB_API_CUSTOMER_ATTENTION=WEB_API_DOMAIN+"/ap1circle/like/attention";
	//行业占位
	public static String WEB_API_CUSTOMER_INDUSTRYLIST=WEB_API_DOMAIN+"/ap1circle/industry/industrylist";

	//拼好圈我的收藏
	public static String WEB_API_CUSTOMER_COLLECTIONLIST=WEB_API_DOMAIN+"/appcircle/user/collectionlist";
	//拼好圈我关注的人
	public static String WEB_API_CUSTOMER_ATTENTIONLIST=WEB_API_DOMAIN+"/appcircle/user/attentionlist";
	//拼好圈我的发布
	public static String WEB_API_CUSTOMER_MYRELEASE=WEB_API_DOMAIN+"/appcircle/user/myrelease";
	//拼好圈删除收藏行业信息
	public static String WEB_API_CUSTOMER_DELETERELEAS=WEB_API_DOMAIN+"/appcircle/user/deleterelease";

}
