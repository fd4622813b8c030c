/*
 * Stand-in for the WeChat open SDK's API, written for this project (a billing service: plain
 * stand-in). No WeChat app is opened and nothing is paid: a payment request is answered at once
 * with "cancelled by the user", delivered as WeChat does, to the app's
 * <package>.wxapi.WXPayEntryActivity.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    private final Context mContext;

    IWXAPI(Context context) {
        mContext = context;
    }

    public boolean sendReq(PayReq req) {
        Intent intent = new Intent().setComponent(new ComponentName(mContext.getPackageName(),
                mContext.getPackageName() + ".wxapi.WXPayEntryActivity"));
        intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return true;
    }

    /** Hands the answer carried by the intent to the handler. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }
}
