/*
 * Settings screen: onCreate builds the view, reads the installed version name for the update check
 * and shows the cache size, and onClick sends each row tap to a dialog, a toast or another screen.
 * Clearing the cache, signing out and installing an update each go through a confirm dialog whose
 * callback acts only on the positive button. Sign-out first clears the shared customer in
 * ApplicationData and the stored customer ID, then calls the server logout. Once that succeeds, it
 * closes the screen and logs out of the chat client. Password and phone changes need a logged-in
 * account with no QQ open ID.
 */
package com.example.guangpinhui.shpmall.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.VersionInfo;
import com.example.guangpinhui.shpmall.provider.CustomerIDSharedPreferences;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.session.LoginActivity;
import com.example.guangpinhui.shpmall.updateapp.UpdateService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.DataCleanManager;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.json.JSONException;

/**
 * Description:设置
 */
public class SetUpActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View.OnClickListener {


    private AppTitleBar mCommonTitle;

    /**
     * Shows the cache size on entry, then the clear_cache_text string after a confirmed cache
     * clear.
     */
    private TextView mTvCrean;
    /**
     * Total cache size text from DataCleanManager; it stays null if that lookup throws.
     */
    private String cachSize;
    /**
     * Installed versionName, read in onCreate and sent to the server by the update check; it stays
     * null if the package lookup fails.
     */
    private String versions;
    /**
     * Shows the version from UpdateService.getAPKVersion, which is a different call from the one
     * that fills versions.
     */
    private TextView mSetupVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        // initView runs before the package lookup, so the version label is filled from
        // UpdateService and not from versions.
        initView();


        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            // Looks up this app's own package; NameNotFoundException is caught because the API
            // declares it.
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versions = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

    }

    /**
     * Binds every row to this activity's onClick and fills the version and cache-size labels.
     */
    private void initView() {
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        findViewById(R.id.setup_clear_cache).setOnClickListener(this);
        findViewById(R.id.reset_pass).setOnClickListener(this);
        findViewById(R.id.update_phone).setOnClickListener(this);
        mTvCrean = (TextView) findViewById(R.id.tv_crean);
        findViewById(R.id.setup_update).setOnClickListener(this);
        mSetupVersion = (TextView) findViewById(R.id.setup_version);
        mSetupVersion.setText(UpdateService.getAPKVersion(this));
        findViewById(R.id.setup_user_agreement).setOnClickListener(this);
        findViewById(R.id.message_recommendation).setOnClickListener(this);
        findViewById(R.id.sign_out).setOnClickListener(this);
        // Visitors never see the sign-out row, and a confirmed sign-out hides it again.
        if (!isLogin()) {
            findViewById(R.id.sign_out).setVisibility(View.GONE);
        }

        try {
            cachSize = DataCleanManager.getTotalCacheSize(this);//获取缓存大小
        } catch (Exception e) {
            e.printStackTrace();

        }
        mTvCrean.setText(cachSize);
    }

    @Override
    public void onClick(View v) {
        // Each row ID maps to one case; IDs not listed fall through and do nothing.
        switch (v.getId()) {

            case R.id.setup_clear_cache://清楚缓存
                clearCache();
                break;

            case R.id.reset_pass: //密码修改
                if (isLogin()) {
                    // An account with a QQ open ID counts as a third-party login and gets a toast,
                    // so only accounts with a null or empty ID reach ChangePassActivity.
                    if (ApplicationData.mCustomer.getQqopenid() == null || CommonUtility.isEmpty(ApplicationData.mCustomer.getQqopenid())) {
                        Intent intent = new Intent(this, ChangePassActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(SetUpActivity.this, "您是第三方账号登录，没有办法修改密码呢", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Visitors are sent to log in instead.
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.update_phone: //修改手机号
                if (isLogin()) {
                    // Same third-party rule as the password row: only accounts without a QQ open
                    // ID can open BindPhoneActivity.
                    if (ApplicationData.mCustomer.getQqopenid() == null || CommonUtility.isEmpty(ApplicationData.mCustomer.getQqopenid())) {
                        Intent intent = new Intent(this, BindPhoneActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(SetUpActivity.this, "您是第三方账号登录，不需要绑定手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.setup_update://检测更新

                // Sends the versionName read in onCreate; the server's reply decides between an
                // update dialog and a no-new-version toast.
                getVersions(versions);

                break;

            case R.id.setup_user_agreement: //用户协议
                Intent intent = new Intent(this, ProtocolActivity.class);
                // ProtocolActivity receives its title text under the NAME extra.
                intent.putExtra("NAME", "用户协议");
                startActivity(intent);
                break;
            case R.id.message_recommendation: //消息推送
                Intent intent1 = new Intent(this, MessageRecommendationActivity.class);
                startActivity(intent1);
                break;
            case R.id.sign_out://退出
                // The row is hidden when logged out, and this check also skips the dialog if the
                // tap still arrives.
                if (isLogin()) {
                    clearlogin();
                }
                break;
        }
    }

    /**
     * Asks for confirmation; on the positive button, local login state is dropped before logout()
     * calls the server.
     */
    private void clearlogin() {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(R.string.log_sure_you_want_to_do)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // onAny fires for every button, so the enum name filters out cancel
                        // presses.
                        if (which.name().equals("POSITIVE")) {

                            // Local login state is wiped here, before the server call, whatever
                            // that call returns.
                            ApplicationData.mCustomer = null;
                            CustomerIDSharedPreferences.init(SetUpActivity.this);
                            CustomerIDSharedPreferences.clear();
                            findViewById(R.id.sign_out).setVisibility(View.GONE);
                            logout();
                        }

                    }
                }).show();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // On success the screen closes, the server message is toasted and the chat session is
        // ended; onError is empty, so the screen stays open with local login data already cleared.
        ProfileService.getInstance().logout(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                finish();
                Toast.makeText(SetUpActivity.this, msg, Toast.LENGTH_SHORT).show();
                // Chat logout only happens after the server logout succeeds.
                logoutChat();

            }

            @Override
            public void onError(int status, String msg) {


            }
        });
    }

    /**
     * 更新环信的用户状态
     * logout 退出登录
     * unbindDeviceToken 解绑token
     */
    private void logoutChat() {
        // All three callbacks are empty, so the chat logout result is not acted on.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * 清楚缓存函数
     */
    private void clearCache() {
        // On the positive button the cache is deleted and the label switches to clear_cache_text
        // instead of a recomputed size, then a success toast shows.
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(R.string.clear_cache_tip)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.name().equals("POSITIVE")) {
                            DataCleanManager.clearAllCache(SetUpActivity.this);
                            mTvCrean.setText(getString(R.string.clear_cache_text));
                            Toast.makeText(SetUpActivity.this, getString(R.string.clear_success), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }

    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                finish();
                break;
        }
    }

    /**
     * Posts the version string to HomeService and parses the reply into VersionInfo with Gson.
     */
    private void getVersions(String code) {
        HomeService.getInstance().getVersions(code, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Gson gson = new Gson();
                final VersionInfo versionInfo = gson.fromJson(result, VersionInfo.class);
                if (versionInfo.isupdate()) {
                    // Release notes are split into lines by turning each full-width semicolon into
                    // CRLF, so a；b shows as a and b on two lines.
                    String contents = versionInfo.getValue().replaceAll("；", "\r\n");

                    new MaterialDialog.Builder(SetUpActivity.this)
                            .title(getResources().getString(R.string.update) + versionInfo.getVersion())
                            .content(contents)
                            .positiveText(R.string.ok)
                            .negativeText(R.string.cancel)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which.name().equals("POSITIVE")) {
                                        // The positive button starts UpdateService with the app
                                        // name and the download URL from the reply; the download
                                        // itself runs in that service.
                                        Intent intent = new Intent(SetUpActivity.this, UpdateService.class);
                                        intent.putExtra("Key_App_Name", "GuangPinHui");// App的名称-可放置到strings中通过id获取
                                        intent.putExtra("Key_Down_Url", versionInfo.getUrl());// 下载路径
                                        startService(intent);
                                    }

                                }
                            }).show();
                } else {
                    Toast.makeText(SetUpActivity.this, "暂时没有新版本呢", Toast.LENGTH_SHORT).show();
                }
            }

            // A failed check shows nothing to the user.
            @Override
            public void onError(int status, String msg) {

            }
        });
    }
}
