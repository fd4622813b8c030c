/*
 * Payment screen for one order: it reads the order's name, number, quantity, price and barcode
 * from intent extras, shows them, and starts a WeChat or Alipay payment on tap. The WeChat path
 * asks the server for a prepay order and hands it to the WeChat app, and the outcome comes back
 * through onBroadcastReceive. The Alipay path runs the SDK on a worker thread and then reports its
 * status to the server, whose reply decides success. Both paths end in paid, which shows a toast
 * and closes the screen.
 */
package com.example.guangpinhui.shpmall.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.broadcast.CommonBroadcast;
import com.example.guangpinhui.shpmall.service.ProductService;
import com.example.guangpinhui.shpmall.service.ShopCarService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付：显示订单名称、订单号、数量和金额，可选微信支付或支付宝支付
 */
public class OrderPayActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View.OnClickListener {

    /**
     * The price as passed in; it is shown with the yuan suffix and sent unchanged as the Alipay
     * amount.
     */
    private String mPrice;
    private String mOrderName;
    /**
     * The order barcode, used as the server key on both payment paths and as Alipay's trade
     * number.
     */
    private String mBarcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        Intent intent = getIntent();
        mPrice = intent.getStringExtra("PICE");
        mOrderName = intent.getStringExtra("ORDERNAME");
        mBarcode = intent.getStringExtra("BARCODE");
        ((AppTitleBar) findViewById(R.id.common_title)).setOnTitleClickListener(this);
        ((TextView) findViewById(R.id.pay_order_name)).setText(mOrderName);
        ((TextView) findViewById(R.id.pay_order_bun)).setText(intent.getStringExtra("ORDERBUN"));
        ((TextView) findViewById(R.id.pay_order_number)).setText(String.valueOf(intent.getIntExtra("NUMBER", 0)));
        ((TextView) findViewById(R.id.pay_order_price)).setText(mPrice + "元");
        findViewById(R.id.pay_wechat).setOnClickListener(this);
        findViewById(R.id.pay_alipay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog opens before either path starts, and each path's callbacks are responsible
        // for cancelling it.
        showProgressDialog();
        if (v.getId() == R.id.pay_wechat) {
            payByWeiXin();
        } else {
            payByAlipay();
        }
    }

    /** 微信支付：服务器下预付单，微信的结果以广播返回 */
    private void payByWeiXin() {
        ProductService.getInstance().getWeiXinPay(mBarcode, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // The dialog closes as soon as the prepay order arrives, before WeChat reports
                // anything; the outcome arrives later as a broadcast.
                cancelProgressDialog();
                JSONObject json = new JSONObject(result);
                PayReq req = new PayReq();
                // Every field must be present, since a missing key throws JSONException out of
                // onSuccess.
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.packageValue = json.getString("package");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.sign = json.getString("sign");
                // The app id returned by the server is also the one used to create the WeChat API.
                WXAPIFactory.createWXAPI(OrderPayActivity.this, req.appId).sendReq(req);
            }

            @Override
            public void onError(int status, String msg) {
                cancelProgressDialog();
                Toast.makeText(OrderPayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 支付宝支付：支付结果交给服务器确认 */
    private void payByAlipay() {
        // Plain joined pairs; for example, barcode B1, price 9.90 and name Tea give
        // out_trade_no=B1&total_amount=9.90&subject=Tea.
        final String orderInfo = "out_trade_no=" + mBarcode + "&total_amount=" + mPrice + "&subject=" + mOrderName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on a worker
                // thread. The true argument asks the SDK to show its own loading view.
                final String status = new PayTask(OrderPayActivity.this).payV2(orderInfo, true).get("resultStatus");
                // The server call and the UI updates go back to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw result status goes to the server, and the server's reply decides
                        // between paid and an error toast.
                        ShopCarService.getInstance().getOrderState(mBarcode, status, new CallBack() {
                            @Override
                            public void onSuccess(String result, String msg) {
                                paid(msg);
                            }

                            @Override
                            public void onError(int status, String msg) {
                                cancelProgressDialog();
                                Toast.makeText(OrderPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Shared success ending for both payment paths.
     */
    private void paid(String msg) {
        cancelProgressDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onBroadcastReceive(int type, Intent intent) {
        if (type == CommonBroadcast.BROADCAST_ACTION_TYPE_WX_PAY) {
            // A missing errCode defaults to user cancel, so only an explicit ERR_OK counts as
            // paid.
            if (intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_USER_CANCEL) == BaseResp.ErrCode.ERR_OK) {
                paid(getString(R.string.pay_success));
            } else {
                // The screen stays open so the user can try again.
                Toast.makeText(this, R.string.pay_not_done, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Broadcast types not handled here go to the base class.
            super.onBroadcastReceive(type, intent);
        }
    }

    @Override
    public void onTitleClick(int type) {
        if (type == 0) {
            finish();
        }
    }
}
