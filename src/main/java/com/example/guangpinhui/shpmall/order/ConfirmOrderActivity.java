/*
 * Confirms a cart order before payment. The total price, item count and cart JSON arrive as intent
 * extras, and the cart items are listed from that JSON. On each onResume, getOrder fetches a
 * default address from the server. The user can instead pick an address through
 * MineAdressActivity, and a picked address takes priority over the default. A dialog picks the
 * delivery method by setting one of four flag fields. On submit, the code checks that an address
 * and a delivery method exist, then builds comma-joined package codes and quantities plus a total
 * weight and posts them through getSaveOrder. On success it opens OrderPayActivity and sends an
 * order broadcast; this activity receives that broadcast itself and finishes.
 */
package com.example.guangpinhui.shpmall.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.broadcast.CommonBroadcast;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.AddressInfo;
import com.example.guangpinhui.shpmall.entity.OrderInfo;
import com.example.guangpinhui.shpmall.entity.ShopCarInfo;
import com.example.guangpinhui.shpmall.entity.UseAddress;
import com.example.guangpinhui.shpmall.entity.comfirmInfo;
import com.example.guangpinhui.shpmall.entity.messageInfo;
import com.example.guangpinhui.shpmall.entity.shoppingCartList;
import com.example.guangpinhui.shpmall.mine.MineAdressActivity;
import com.example.guangpinhui.shpmall.order.adapter.ConfirmOrderAdapter;
import com.example.guangpinhui.shpmall.service.ShopCarService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.example.guangpinhui.shpmall.widget.ListViewForScrollView;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */
public class ConfirmOrderActivity extends BaseActivity implements
		AppTitleBar.OnTitleClickListener, View.OnClickListener {
	/**
	 * Matched in onActivityResult to recognise the result of the address chooser.
	 */
	private static final int ADDRESS_REQUEST_CODE = 77;
	private static final int COUPON_REQUEST_CODE = 777;// 优惠券跳转码
	private AppTitleBar mCommonTitle;
	/**
	 * Set only from the address chooser's result. Once it is non-null, getOrder no longer
	 * overwrites the displayed address.
	 */
	private AddressInfo addressInfo;
	private TextView mReceivernName;
	private TextView mReceiverPhone;
	private TextView mShippingAddress;
	private ListViewForScrollView listViewForScrollView;
	private TextView mLetterIntent;
	private TextView mLetterYunfei;
	private TextView mSelectSubstation;// 选择自提分站
	private TextView mDeliveryMode;// 选择配送方式
	private ProgressDialog mProgressDialog;
    private ShopCarInfo shopcarinfo;
	private EditText mSubmitOrderRemark;
	private TextView mCouponTextView;// 优惠劵
	/**
	 * The server's default address from getSubmit; it stays null when the server returns none.
	 */
	private UseAddress isuseaddress;
	/**
	 * Used only to display the total here; the payment screen receives the price returned by the
	 * server instead.
	 */
	private float pice;
	private int number;
	/**
	 * After a selection exactly one of shsm, kd, wl and mdzt holds "checked" and the rest are
	 * null. All four are null until the user picks a method.
	 */
	private String shsm;
	private  String kd;
	private  String wl;
	private  String mdzt;
	private  String mCode = "";
	private  String numbers = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		// The price defaults to 0 and the count to 0 when an extra is missing.
		pice = getIntent().getFloatExtra("PICE", 0.0f);
		number = getIntent().getIntExtra("NUMBER", 0);
		try {
			shopcarinfo = ParseJsonToObject.getObject(ShopCarInfo.class,
							new JSONObject(getIntent().getStringExtra("SHOPCARINFO")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (mProgressDialog == null) {
			mProgressDialog = getProgressDialog();
		}
		// The dialog shown here is dismissed by getOrder's callback, which runs from onResume.
		mProgressDialog.show();
		initView();
		// The listed items come only from the intent's cart JSON and are never fetched again.
		ConfirmOrderAdapter adapter = new ConfirmOrderAdapter(this, shopcarinfo.getShoppingcartList());
		listViewForScrollView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getOrder();
	}

	private void initView() {
		mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
		mCommonTitle.setOnTitleClickListener(this);

		findViewById(R.id.linear_adress).setOnClickListener(this);
		mReceivernName = (TextView) findViewById(R.id.receiver_name);
		mReceiverPhone = (TextView) findViewById(R.id.receiver_phone);
		mShippingAddress = (TextView) findViewById(R.id.shipping_address);

		listViewForScrollView = (ListViewForScrollView) findViewById(R.id.order_cart_listView);

		mLetterIntent = (TextView) findViewById(R.id.letter_intent);
		mLetterYunfei = (TextView) findViewById(R.id.letter_yunfei_intent);
		mLetterIntent.setText(CommonUtility.twoPlaces(pice) + "元");
		findViewById(R.id.submit_orders).setOnClickListener(this);

		mSubmitOrderRemark = (EditText) findViewById(R.id.submit_order_remark);
		mSelectSubstation = (TextView) findViewById(R.id.select_substation);
		mSelectSubstation.setOnClickListener(this);
		mDeliveryMode = (TextView) findViewById(R.id.delivery_mode);
		mDeliveryMode.setOnClickListener(this);
	}

	@Override
	public void onTitleClick(int type) {
		switch (type) {
		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linear_adress:// 选择地址
			Intent intent = new Intent(ConfirmOrderActivity.this,
					MineAdressActivity.class);
			intent.putExtra("is_choose_address", true);
			startActivityForResult(intent, ADDRESS_REQUEST_CODE);
			break;
		case R.id.delivery_mode://选择配送方式
			selectDelivery();
			break;
		case R.id.submit_orders:
			// Despite its name, this holds the displayed shipping-address text, whichever source
			// filled it.
			String substation = mShippingAddress.getText().toString();
			String delivery = mDeliveryMode.getText().toString();

			// Submission requires the server-provided address in isuseaddress or an address
			// picked on this screen.
			if (isuseaddress == null && addressInfo == null) {
				Toast.makeText(ConfirmOrderActivity.this, "亲，您的收货地址尚未填写哦", Toast.LENGTH_SHORT).show();
				return;
			}
			// The delivery label stays empty until the dialog's selection callback sets it.
			if (CommonUtility.isEmpty(delivery)) {
				Toast.makeText(ConfirmOrderActivity.this, "亲，请选择配送方式哦!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Every code is followed by a comma, including the last: codes A and B give "A,B,".
			mCode = "";
			for(int i = 0;i<shopcarinfo.getShoppingcartList().size();i++){
				mCode += shopcarinfo.getShoppingcartList().get(i).getPackagecode()+",";
			}
			// Item weights arrive as strings and are summed as floats: "1.5" and "2" give 3.5,
			// sent as "3.5".
			float weight = 0;
			for(int i = 0;i<shopcarinfo.getShoppingcartList().size();i++){
				weight+=Float.parseFloat(shopcarinfo.getShoppingcartList().get(i).getGoodsweight());
			}
			// Quantities use the same trailing-comma format: 2 and 1 give "2,1,".
			numbers = "";
			for(int i = 0;i<shopcarinfo.getShoppingcartList().size();i++){
				numbers+=shopcarinfo.getShoppingcartList().get(i).getGoodsnum()+",";
			}
			submitOrder(mCode,String.valueOf(weight),numbers,substation,shsm,kd,wl,mdzt);
			break;
		}
	}
	private void selectDelivery() {
		// The label and the flags change only inside the selection callback, so closing the dialog
		// without a selection keeps the earlier values.
		new MaterialDialog.Builder(this)
				.title(R.string.select_delivery_array)
				.items(R.array.delivery_item)
				.itemsCallbackSingleChoice(
						0,
						new MaterialDialog.ListCallbackSingleChoice() {
							@Override
							public boolean onSelection(
									MaterialDialog dialog,
									View itemView,
									int which,
									CharSequence text) {
								mDeliveryMode.setText(text);
							 // which is the index in the delivery_item array. An index outside
							 // 0..3 updates the label but leaves the flags unchanged.
							 if(which == 0){
								 shsm = "checked";
								 kd = null;
								 wl = null;
								 mdzt = null;
							 }else if(which == 1){
								 shsm = null;
								 kd = "checked";
								 wl = null;
								 mdzt = null;
							 }else if(which == 2){
								 shsm = null;
								 kd = null;
								 wl = "checked";
								 mdzt = null;
							 }else if(which == 3){
								 shsm = null;
								 kd = null;
								 wl = null;
								 mdzt = "checked";
							 }
								return true;
							}
						}).positiveText(R.string.ok).show();
	}
	private void submitOrder(String code,String weight,String numbers,String substation,String shsm,String kd,String wl,String mdzt) {
		mProgressDialog.show();
		// The remark is trimmed, so a remark of only spaces is sent as an empty string.
		final String remark = mSubmitOrderRemark.getText().toString().trim();
		ShopCarService.getInstance().getSaveOrder(remark,code,weight,numbers,substation,shsm,kd,wl,mdzt, new CallBack() {
			@Override
			public void onSuccess(String result, String msg) throws JSONException {
				mProgressDialog.dismiss();
				Gson gson = new Gson();
				comfirmInfo dataInfo = gson.fromJson(result, comfirmInfo.class);
				String OrderName = dataInfo.getSubject();
				messageInfo message =dataInfo .getMessage();
				Intent intent = new Intent(ConfirmOrderActivity.this,OrderPayActivity.class);
				// The payment screen gets the server's price, order number and barcode, plus the
				// item count from this screen's intent.
				intent.putExtra("PICE", message.getGoodsprice());
				intent.putExtra("ORDERBUN", message.getOrderbun());
				intent.putExtra("BARCODE", message.getBarcode());
				intent.putExtra("NUMBER", number);
				intent.putExtra("ORDERNAME", OrderName);
				startActivity(intent);
				// Sent after starting the payment screen. This activity's own onBroadcastReceive
				// then finishes it, so going back from payment does not return here.
				sendOrderBroadcast(CommonBroadcast.BROADCAST_ACTION_TYPE_ORDER);
			}

			@Override
			public void onError(int status, String msg) {
				// On failure the screen stays open with all selections kept, so the user can
				// submit again.
				mProgressDialog.dismiss();
				Toast.makeText(ConfirmOrderActivity.this, msg,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 发送提交订单成功的广播
	 * @param type
	 */
	private void sendOrderBroadcast(int type) {
		final Intent intent = new Intent();
		intent.putExtra(CommonBroadcast.BROADCAST_ACTION_TYPE, type);
		intent.setAction(CommonBroadcast.BROADCAST_ACTION);
		CommonBroadcast.sendBroadcast(getApplicationContext(), intent);
	}

	@Override
	protected void onBroadcastReceive(int type, Intent intent) {
		super.onBroadcastReceive(type, intent);
		if (type == CommonBroadcast.BROADCAST_ACTION_TYPE_ORDER) {// 接收到提交订单成功的广播，则退出当前界面
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled chooser fails this check and leaves the current address unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ADDRESS_REQUEST_CODE:
				try {
					addressInfo = ParseJsonToObject.getObject(
							AddressInfo.class, new JSONObject(data.getStringExtra("choose_address")));
					mReceivernName.setText(addressInfo.getName());
					mReceiverPhone.setText(addressInfo.getPhone());
					// The area code and the address are joined with no separator.
					mShippingAddress.setText(addressInfo.getAreacode()
							+ addressInfo.getAddress());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Called from every onResume, so the default address is fetched again on each return to this
	 * screen, including after the chooser.
	 */
	private void getOrder(){
		ShopCarService.getInstance().getSubmit(new CallBack() {
			@Override
			public void onSuccess(String result, String msg) throws JSONException {
				mProgressDialog.dismiss();
				Gson gson = new Gson();
				OrderInfo orderInfo = gson.fromJson(result, OrderInfo.class);
				isuseaddress = orderInfo.getIsuseaddress();
				// onActivityResult runs before onResume, so a freshly picked address is already
				// set and the default does not overwrite it.
				if(isuseaddress!=null && addressInfo==null){
					initAdress(isuseaddress);
				}
			}

			@Override
			public void onError(int status, String msg) {
				// On failure no address is filled in, and submission stays blocked until the user
				// picks one.
				mProgressDialog.dismiss();

			}
		});
	}
	private void initAdress(UseAddress isuseaddress){
		mReceivernName.setText(isuseaddress.getName());
		mReceiverPhone.setText(isuseaddress.getPhone());
		mShippingAddress.setText(isuseaddress.getAreacode()
				+ isuseaddress.getAddress());
	}
}
