/*
 * Base for the app's screens: each one listens for the app-wide broadcast described in
 * CommonBroadcast, stays in portrait, tints the status bar, reports resume and pause to
 * MobclickAgent, and owns one lazily created progress dialog. The receiver is registered in
 * onCreate and removed in onDestroy, so every instance between those calls gets each broadcast and
 * routes it by its type extra through onBroadcastReceive, which subclasses may override.
 * handlerError shows the shared error dialog through ErrorDilaog, and onDestroy resets that
 * dialog's flag.
 */
package com.example.guangpinhui.shpmall.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.broadcast.CommonBroadcast;
import com.example.guangpinhui.shpmall.connect.ErrorDilaog;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.connect.SaException;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.umeng.analytics.MobclickAgent;

/** 该类需要被所有界面类继承使用 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    private ProgressDialog mProgressDialog = null;
    /**
     * 通过本接受者接收广播，并调用相应的操作
     */
    private BroadcastReceiver mProadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the type extra arrives as -1 and falls to the default branch.
            onBroadcastReceive(intent.getIntExtra(CommonBroadcast.BROADCAST_ACTION_TYPE, -1), intent);
        }

    };

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(CommonBroadcast.BROADCAST_ACTION);
        // Registered before super.onCreate and unregistered in onDestroy; the two must stay
        // paired, because unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(mProadcastReceiver, filter);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mProadcastReceiver);
        super.onDestroy();
        // Dismisses the progress dialog only if it was ever created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // An error dialog still open goes with the activity without a dismiss call.
        ErrorDilaog.setIsShowDilaog(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);

    }

    /**
     * 通过广播接受者接收广播后，会调用该接口方法<br>
     * 若子类需要接收广播，可调用该接口方法
     *
     * @param type   广播类型，详见{@link CommonBroadcast}
     * @param intent
     */
    protected void onBroadcastReceive(int type, Intent intent) {
        switch (type) {
            case CommonBroadcast.BROADCAST_ACTION_TYPE_ORDER:

                break;
            case CommonBroadcast.BROADCAST_ACTION_TYPE_WX_PAY:

                break;
            // A cart broadcast closes every receiving screen that keeps this default handling.
            case CommonBroadcast.BROADCAST_ACTION_TYPE_CART:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 通过一个resource id 去资源中获取对应的字符串
     */
    public String getStringFromResources(int id) {
        String resourcesStr = this.getResources().getString(id);
        // A null string is logged and replaced with an empty one, so callers never receive null.
        if (resourcesStr == null) {
            Log.d("error", "getString from    Resources error!!!");
            resourcesStr = "";
        }
        return resourcesStr;
    }

    /** 获取进度对话框 */
    public ProgressDialog getProgressDialog() {
        // Created on first use and reused afterwards, so one activity has at most one progress
        // dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this, null);
        }
        return mProgressDialog;
    }

    /** 显示进度对话框 */
    public void showProgressDialog() {
        getProgressDialog();
        mProgressDialog.show();
    }

    /**
     * 取消进度对话框
     */
    public void cancelProgressDialog() {
        // Expects the dialog to exist already; showProgressDialog or getProgressDialog must have
        // run first.
        mProgressDialog.cancel();
    }

    /**
     * 错误码处理</br>
     * 返回 true 代表已经消化掉了，不向外层传</br>
     * 返回false 代表没有消化掉，向外层传递</br>
     * 此方法可被子类覆写
     * @param e
     * @return true: indicate that the exception was handled;
     */
    public boolean handlerError(SaException e) {
        Log.w(TAG, e);
        ErrorDilaog.showErrorDiloag(this, e);
        // This default always consumes the error, so nothing is passed outward unless a subclass
        // overrides it.
        return true;
    }


    public boolean isLogin() {
        // Logged in means a customer is stored and that customer has a barcode.
        return (ApplicationData.mCustomer != null && ApplicationData.mCustomer.getBarcode() != null);
    }
}
