/*
 * Runs the order confirmation screen for one product. onCreate reads the price, quantity, spec,
 * code and a JSON product description from the intent, then fills the summary. onResume fetches
 * the default shipping address each time. The user can pick another address through
 * MineAdressActivity and choose one of four delivery modes from a dialog. Submission needs an
 * address and a delivery mode, saves the order, opens OrderPayActivity and sends an order
 * broadcast. This activity also receives that broadcast and finishes.
 */
package com.example.guangpinhui.shpmall.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.broadcast.CommonBroadcast;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.AddressInfo;
import com.example.guangpinhui.shpmall.entity.BaseInfo;
import com.example.guangpinhui.shpmall.entity.OrderInfo;
import com.example.guangpinhui.shpmall.entity.UseAddress;
import com.example.guangpinhui.shpmall.entity.comfirmInfo;
import com.example.guangpinhui.shpmall.entity.messageInfo;
import com.example.guangpinhui.shpmall.mine.MineAdressActivity;
import com.example.guangpinhui.shpmall.order.OrderPayActivity;
import com.example.guangpinhui.shpmall.service.ShopCarService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductOrderActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View.OnClickListener {
	
	// 优惠券请求码
	private static final int COUPON_REQUEST_CODE = 777;	
	
	/**
	 * Request code that onActivityResult matches to read the address chosen in MineAdressActivity.
	 */
	private static final int ADDRESS_REQUEST_CODE = 77;
	
	private AppTitleBar mCommonTitle;
	
	private LinearLayout mBodyColor;
	
	private String spec;
	
	/**
	 * Delivery flags: selectDelivery sets exactly one of kd, shsm, wl and mdzt to "checked" and
	 * the others to null, and all four are sent with the order.
	 */
	private String kd;
	private String shsm;
	private String wl;
	private String mdzt;
	private String code;
	
    /**
     * Default address from the getOrder response; together with addressInfo it decides whether
     * submission may proceed.
     */
    private UseAddress isuseaddress;
	// 收货人姓名
	private TextView mReceivernName;
	// 收货人电话
	private TextView mReceiverPhone;
	// 收货人地址
	private TextView mShippingAddress;
	// 商品名称
	private TextView mConfirmName;
	// 商品图片
	private ImageView mConfirmHead;
	// 选择颜色
	private TextView mSelectColor;
	// 商品单价
	private TextView mConfirmPrice;
	// 商品数量
	private TextView mConfirmNumber;
	// 优惠券
	private TextView mCouponTextView;
	// 留言
	private EditText mSubmitOrderRemark;
	// 总价格
	private TextView mLetterIntent;
	// 运费
	private TextView mLetterYunfei;
	// 选择分站
	private TextView mSelectSubstation;
	// 配送方式
	private TextView mDeliveryMode;
	
	/**
	 * Address picked in MineAdressActivity; once set, it takes precedence over the default address
	 * on later resumes.
	 */
	private AddressInfo addressInfo;

	
    private ProgressDialog mProgressDialog;
	
	private String pice;
	private BaseInfo productdetail;
	
	private int number;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_product_order);
		spec = getIntent().getStringExtra("CONTEXT");
		// Quantity defaults to 1 when the caller passes no NUMBER extra.
		number = getIntent().getIntExtra("NUMBER", 1);
		pice = getIntent().getStringExtra("PICE");
		code = getIntent().getStringExtra("CODE");
		try
		{
			// MODE carries the product as JSON; on a parse error productdetail stays null, while
			// initDate and submission read it.
			productdetail = ParseJsonToObject.getObject(BaseInfo.class,new JSONObject(getIntent().getStringExtra("MODE")));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			productdetail = null;
		}

		if (mProgressDialog == null) {
			mProgressDialog = getProgressDialog();
		} 
		// The dialog shown here is dismissed by the getOrder callbacks that onResume starts.
		mProgressDialog.show();
		
		initView();		
	    initDate();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        getOrder();
    }
	
	 private void initDate(){

        mConfirmPrice.setText(pice);
        // Total is unit price times quantity, e.g. pice "12.5" and number 3 give 37.5, which
        // twoPlaces formats before "元" is appended; a non-numeric pice throws
        // NumberFormatException.
        Float pices = Float.parseFloat(pice)*Float.parseFloat(String.valueOf(number));
        mLetterIntent.setText(CommonUtility.twoPlaces(pices)+"元");
        mConfirmNumber.setText("x"+String.valueOf(number));
        ImageLoaderUtility.displayImage(this,"http://www.mall.example/system/general/uploadfile/loadimagemin/"+productdetail.getCoverimagecode(), mConfirmHead);
        mConfirmName.setText(productdetail.getGoodstitle());

        // Without a spec extra the whole spec row is hidden instead of showing empty text.
        if (spec != null) {
        	mSelectColor.setText(spec);
        } else {
        	mBodyColor.setVisibility(View.GONE);
        }

	 }
	 
	
	private void initView()
	{
		mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
		mCommonTitle.setOnTitleClickListener(this);
		
		findViewById(R.id.linear_adress).setOnClickListener(this);
		
		mReceivernName = (TextView) findViewById(R.id.receiver_name);
		mReceiverPhone = (TextView) findViewById(R.id.receiver_phone);
		mShippingAddress = (TextView) findViewById(R.id.shipping_address);
		mConfirmName = (TextView) findViewById(R.id.confirm_name);
		mConfirmHead = (ImageView) findViewById(R.id.confirm_head);
		mSelectColor = (TextView) findViewById(R.id.select_color);
		mConfirmPrice = (TextView) findViewById(R.id.confirm_price);
		mConfirmNumber = (TextView) findViewById(R.id.confirm_number);
		mBodyColor = (LinearLayout) findViewById(R.id.ll_body_color);
	
		mSubmitOrderRemark = (EditText) findViewById(R.id.submit_order_remark);
		mLetterIntent = (TextView) findViewById(R.id.letter_intent);
		mLetterYunfei = (TextView) findViewById(R.id.letter_yunfei_intent);
		
		findViewById(R.id.submit_orders).setOnClickListener(this);
		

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
			
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.linear_adress:
			{
            	Intent intent = new Intent(this,MineAdressActivity.class);
                // The flag opens the address list in choose mode; the result comes back to
                // onActivityResult with ADDRESS_REQUEST_CODE.
                intent.putExtra("is_choose_address", true);
                startActivityForResult(intent, ADDRESS_REQUEST_CODE);
			}
			break;

		case R.id.delivery_mode:
			selectDelivery();
			break;
			
		case R.id.submit_orders:
			// The text sent as substation is the displayed shipping address, area code followed by
			// address, from either the default or the picked address.
			String substation = mShippingAddress.getText().toString();
			String delivery = mDeliveryMode.getText().toString();
			// Submission needs the default address from the getOrder response or an address
			// picked in onActivityResult.
			if (isuseaddress == null && addressInfo == null) 
			{
				Toast.makeText(this,"亲，您的收货地址尚未填写哦",Toast.LENGTH_SHORT).show();
			} 
			else 
			{
				if (CommonUtility.isEmpty(delivery)) 
				{
					Toast.makeText(this,"亲，请选择配送方式哦!",Toast.LENGTH_SHORT).show();
				} 
				else 
				{
					// The break here only leaves the switch early; the case ends the same way
					// through the break after the else.
					submitOrder(code,productdetail.getGoodsweight(),String.valueOf(number), substation, shsm, kd, wl, mdzt);
					break;
				}
			}
			
			break;
			
		default:
			break;
		}
	}

	 /**
     * 选择配送
     */
    private void selectDelivery() {
        new MaterialDialog.Builder(ProductOrderActivity.this)
                .title(R.string.select_delivery_array)
                .items(R.array.delivery_item)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        mDeliveryMode.setText(text);

                        // The index follows the order of R.array.delivery_item: 0 → shsm, 1 → kd,
                        // 2 → wl, 3 → mdzt. Any other index leaves the previous flags as they
                        // were.
                        if (which == 0) {
                            shsm = "checked";
                            kd = null;
                            wl = null;
                            mdzt = null;
                        } else if (which == 1) {
                        	shsm = null;
                            kd = "checked";
                            wl = null;
                            mdzt = null;
                        } else if (which == 2) {
                        	shsm = null;
                            kd = null;
                            wl = "checked";
                            mdzt = null;
                        } else if (which == 3) {
                        	shsm = null;
                            kd = null;
                            wl = null;
                            mdzt = "checked";
                        }

                        // Returning true accepts the chosen item.
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * 订单保存
     */
    private void submitOrder(String code, String weight, String numbers, String substation, String shsm, String kd, String wl, String mdzt) {
    	if (mProgressDialog == null) {
			mProgressDialog = getProgressDialog();
		} 
		mProgressDialog.show();
    	// The remark is trimmed, so a message of only spaces is sent as an empty string.
    	String remark = mSubmitOrderRemark.getText().toString().trim();
        ShopCarService.getInstance().getSaveOrder(remark, code, weight, numbers, substation, shsm, kd, wl, mdzt, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                // The result holds a subject, used as the order name, and a message with the
                // price, order number and barcode that OrderPayActivity needs.
                comfirmInfo dataInfo = gson.fromJson(result, comfirmInfo.class);
                String OrderName = dataInfo.getSubject();
                messageInfo message = dataInfo.getMessage();
                Intent intent = new Intent(ProductOrderActivity.this,OrderPayActivity.class);
                intent.putExtra("PICE", message.getGoodsprice());
                intent.putExtra("ORDERBUN", message.getOrderbun());
                intent.putExtra("BARCODE", message.getBarcode());
                intent.putExtra("NUMBER",number);
                intent.putExtra("ORDERNAME",OrderName);
                startActivity(intent);
                // Sent after the pay page is started; onBroadcastReceive then finishes this
                // activity, so going back skips the confirmation screen.
                sendOrderBroadcast(CommonBroadcast.BROADCAST_ACTION_TYPE_ORDER);
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();

                Toast.makeText(ProductOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
	
    
	/**
     * 发送订单的广播发送关闭
     */
    private void sendOrderBroadcast(int type) {
        Intent intent = new Intent();
        intent.putExtra(CommonBroadcast.BROADCAST_ACTION_TYPE, type);
        intent.setAction(CommonBroadcast.BROADCAST_ACTION);
        CommonBroadcast.sendBroadcast(getApplicationContext(), intent);
    }
    
    @Override
    protected void onBroadcastReceive(int type, Intent intent) {
        super.onBroadcastReceive(type, intent);
        // Only the order type closes this screen; other broadcast types are left to the base
        // class.
        if (type == CommonBroadcast.BROADCAST_ACTION_TYPE_ORDER) {
            finish();
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current address as it was; a bad JSON extra is logged and
		// also leaves it unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == ADDRESS_REQUEST_CODE) {
				try
				{
					addressInfo = ParseJsonToObject.getObject(AddressInfo.class,new JSONObject(data.getStringExtra("choose_address")));
					
					mReceivernName.setText(addressInfo.getName());
					mReceiverPhone.setText(addressInfo.getPhone());
					// The area code and address are joined with no separator, the same format
					// initAdress uses.
					mShippingAddress.setText(addressInfo.getAreacode() + addressInfo.getAddress());
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				
			}
		}
	}
	
	/**
	 * 获取提交订单页面
	 */
	private void getOrder() {
		// The response both supplies the default address and ends the progress dialog that
		// onCreate showed.
		ShopCarService.getInstance().getSubmit(new CallBack() {
			@Override
			public void onSuccess(String result, String msg) throws JSONException {

				mProgressDialog.dismiss();
				Gson gson = new Gson();
				OrderInfo orderInfo = gson.fromJson(result, OrderInfo.class);
				isuseaddress = orderInfo.getIsuseaddress();
				// The addressInfo check keeps a picked address on screen when onResume re-fetches
				// after the picker returns; isuseaddress is still stored, so it still counts
				// toward the submit check.
				if (isuseaddress != null && addressInfo == null) {
					initAdress(isuseaddress);
				}
			}
			
			@Override
			public void onError(int status, String msg) {
				mProgressDialog.dismiss();
			}
		});
	}
	
	
	/**
	 * 订单时设置默认地址
	 */
	private void initAdress(UseAddress isuseaddress) {
		// Fills the receiver fields from the default address, in the same layout used for a picked
		// address.
		mReceivernName.setText(isuseaddress.getName());
		mReceiverPhone.setText(isuseaddress.getPhone());
		mShippingAddress.setText(isuseaddress.getAreacode() + isuseaddress.getAddress());
	}
	
}
