/*
 * Receives the payment result intent. onCreate hands it to an API instance from WXAPIFactory with
 * this activity as the handler, which delivers the result to onResp, and then the activity
 * finishes at once.
 */
package com.example.guangpinhui.shpmall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.guangpinhui.shpmall.broadcast.CommonBroadcast;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：以微信支付类型的公共广播转给支付界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Relays only the result's errCode, tagged with the pay type so that receivers of the
        // shared broadcast can tell it apart.
        Intent intent = new Intent(CommonBroadcast.BROADCAST_ACTION);
        intent.putExtra(CommonBroadcast.BROADCAST_ACTION_TYPE, CommonBroadcast.BROADCAST_ACTION_TYPE_WX_PAY);
        intent.putExtra("errCode", resp.errCode);
        CommonBroadcast.sendBroadcast(getApplicationContext(), intent);
    }
}
