/*
 * Signs a user in with a name and password, or through WeChat, QQ or Sina Weibo, then records the
 * returned customer and logs into the chat service. The password path runs login, which validates
 * the two fields and calls ProfileService.Login. The third-party path chains two UMeng callbacks:
 * the first requests platform info, and the second turns the returned map into a UMengInfo for
 * uMenglogin. Both paths end the same way: store the customer in ApplicationData, save its barcode
 * as the customer id, start the chat login and finish the activity.
 */
package com.example.guangpinhui.shpmall.session;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.UMengInfo;
import com.example.guangpinhui.shpmall.entity.UserInfo;
import com.example.guangpinhui.shpmall.provider.AliAnonyUserSharedPreferences;
import com.example.guangpinhui.shpmall.provider.CustomerIDSharedPreferences;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View.OnClickListener
{
    private AppTitleBar mCommonTitle;
    private TextView mRegistered;
    private TextView mForgetPassword;
    private CheckBox mViewPassword;
    private Button mProfileLogin;
    private EditText mEtName;
    private EditText mEtPassWord;
    /**
     * Created lazily by whichever login path runs first, then reused by both paths.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Hold the trimmed input of the latest password-login attempt; the success callback reads them
     * to save the credentials.
     */
    private String name;
    private String passWord;
    private TextView mLoginQQ;
    private TextView mLoginWechat;
    private TextView mLoginSina;
    /**
     * Written by umAuthUserInfoListener and read by uMenglogin, so it holds the profile from the
     * latest third-party attempt.
     */
    private UMengInfo mUMengInfo;
    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // Obtained once here and shared by the social buttons, both auth listeners and
        // onActivityResult.
        mShareAPI = UMShareAPI.get(this);
    }

    private void initView()
    {
        // 标题栏
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        // 立即注册
        mRegistered = (TextView) findViewById(R.id.tv_registered);
        mRegistered.setOnClickListener(this);
        // 忘记密码
        mForgetPassword = (TextView) findViewById(R.id.forget_password);
        mForgetPassword.setOnClickListener(this);
        // 登录
        mProfileLogin = (Button) findViewById(R.id.profile_login);
        mProfileLogin.setOnClickListener(this);
        // 查看密码
        mViewPassword = (CheckBox) findViewById(R.id.view_password);

        mLoginQQ = (TextView) findViewById(R.id.login_qq);
        mLoginQQ.setOnClickListener(this);

        mLoginWechat = (TextView) findViewById(R.id.login_wechat);
        mLoginWechat.setOnClickListener(this);

        mLoginSina = (TextView) findViewById(R.id.login_sina);
        mLoginSina.setOnClickListener(this);

        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPassWord = (EditText) findViewById(R.id.et_word);

        setViewPassWord();
    }

    /**
     * Toggles the password field between visible and masked text. After each input-type change,
     * the selection is put back at the end of the current text so typing continues where it left
     * off.
     */
    private void setViewPassWord()
    {
        mViewPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                if (isChecked)
                {
                    mEtPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    Editable etable = mEtPassWord.getText();
                    Selection.setSelection(etable, etable.length());

                } else
                {
                    mEtPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

                    Editable etable = mEtPassWord.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
    }


    @Override
    public void onTitleClick(int position)
    {
        // Only title position 0 is handled, and it closes the screen; any other position is
        // ignored.
        switch (position)
        {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Login and the two navigation links are handled directly. The three social buttons start
        // the first UMeng step with umAuthListener, which then chains into umAuthUserInfoListener.
        switch (v.getId())
        {
            // 登录
            case R.id.profile_login:
                login();
                break;
            // 立即注册
            case R.id.tv_registered:
                Intent intent = new Intent(LoginActivity.this, RegisteredActivity.class);
                startActivity(intent);

                break;
            // 忘记密码
            case R.id.forget_password:
                Intent forgetIntent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // The title for the recovery screen travels as the "CHANGE" extra, which
                // ForgetPasswordActivity puts in its title bar.
                forgetIntent.putExtra("CHANGE","找回密码");
                startActivity(forgetIntent);
                break;

            case R.id.login_wechat:
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.login_qq:
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);

                break;
            case R.id.login_sina:
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The social platforms report back through this activity result. Forwarding it to
        // UMShareAPI lets the pending auth listener receive its completion, error or cancel
        // callback.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Reads and trims both fields, shows the progress dialog, and only then validates, so each
     * validation failure has to dismiss the dialog again. Example: a name typed as spaces trims to
     * an empty string and meets the first check; a filled name with an empty password meets the
     * second; only when both are filled does the request go out.
     */
    private void login()
    {
        name = mEtName.getText().toString().trim();

        passWord = mEtPassWord.getText().toString().trim();

        if (mProgressDialog == null)
        {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();

        if (CommonUtility.isEmpty(name))
        {
            Toast.makeText(LoginActivity.this, "亲，请输入手机号/用户名！", Toast.LENGTH_SHORT).show();
            mProgressDialog.dismiss();
        } else if (CommonUtility.isEmpty(passWord))
        {
            Toast.makeText(LoginActivity.this, "亲，请输入密码！", Toast.LENGTH_SHORT).show();
            mProgressDialog.dismiss();
        } else
        {
            UserInfo userInfo = new UserInfo();
            userInfo.setLoginname(name);
            userInfo.setPassword(passWord);
            ProfileService.getInstance().Login(userInfo, new CallBack()
            {
                @Override
                public void onSuccess(String result, String msg) throws JSONException
                {
                    // The response body is parsed as a UserInfo wrapper whose getResult holds the
                    // customer, and that customer becomes the app-wide ApplicationData.mCustomer.
                    mProgressDialog.dismiss();
                    Gson gson = new Gson();
                    UserInfo userInfo = gson.fromJson(result, UserInfo.class);
                    ApplicationData.mCustomer = userInfo.getResult();
                    String barcode = userInfo.getResult().getBarcode();
                    // Each preference helper is initialised with this context right before its
                    // setter is used.
                    CustomerIDSharedPreferences.init(LoginActivity.this);
                    CustomerIDSharedPreferences.setCustomerId(barcode);

                    AliAnonyUserSharedPreferences.init(LoginActivity.this);
                    // The trimmed name and password of this attempt are saved as well; the
                    // third-party path does not do this.
                    AliAnonyUserSharedPreferences.setAliAnonyUser(name, passWord);

                    // The chat account uses the lower-cased barcode as both user name and
                    // password. That login is asynchronous, so the toast and finish below run
                    // without waiting for it.
                    LoginHuanXin(ApplicationData.mCustomer.getBarcode().toLowerCase(),ApplicationData.mCustomer.getBarcode().toLowerCase());
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    LoginActivity.this.finish();
                }

                @Override
                public void onError(int status, String msg)
                {

                    mProgressDialog.dismiss();
                    // Server failures are shown in a dialog with the returned message, while
                    // validation failures use toasts.
                    setDialog(msg);
                }
            });
        }
    }

    /**
     * Shows msg in a dialog with OK and Cancel buttons; the shared button callback is empty, so
     * neither button triggers anything further.
     */
    private void setDialog(String msg)
    {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(msg)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {

                    }
                })
                .show();
    }

    /**
     * First UMeng step. On completion it asks the same platform for info again, this time with
     * umAuthUserInfoListener, which receives the profile map. Errors and cancellation only show a
     * toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthUserInfoListener);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Second UMeng step: copies the platform's profile map into a fresh UMengInfo and starts the
     * server login.
     */
    private UMAuthListener umAuthUserInfoListener = new UMAuthListener()
    {
        @Override
        public void onStart(SHARE_MEDIA share_media)
        {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map)
        {
            mUMengInfo = new UMengInfo();
            // The three branches read the same "name", "iconurl" and "uid" keys. A missing key
            // makes toString throw on null, and the catch turns that into a toast and an early
            // return, so uMenglogin is not reached. A platform outside these three sets no fields
            // before the call below.
            if (SHARE_MEDIA.WEIXIN.equals(platform))
            {
                //通过微信获取用户信息
                try {
                    mUMengInfo.setNickname(map.get("name").toString());
                    mUMengInfo.setFace(map.get("iconurl").toString());
                    mUMengInfo.setOpenID(map.get("uid").toString());
                }catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this,"获取用户信息失败了",Toast.LENGTH_SHORT).show();
                    return;
                }

            } else if (SHARE_MEDIA.SINA.equals(platform))
            {
                //通过新浪微博获取用户信息
                try {
                    mUMengInfo.setNickname(map.get("name").toString());
                    mUMengInfo.setFace(map.get("iconurl").toString());
                    mUMengInfo.setOpenID(map.get("uid").toString());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this,"获取用户信息失败了",Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (SHARE_MEDIA.QQ.equals(platform))
            {
                //通过QQ获取用户信息
                try {
                    mUMengInfo.setNickname(map.get("name").toString());
                    mUMengInfo.setFace(map.get("iconurl").toString());
                    mUMengInfo.setOpenID(map.get("uid").toString());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this,"获取用户信息失败了",Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            // Reached when the matching branch copied all three values, or when no branch matched.
            uMenglogin();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "用户信息获取失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "用户信息获取取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Third-party counterpart of login. It sends mUMengInfo to appthirdLogin and, on success, runs
     * the same customer, barcode and chat-login steps, but saves no name or password.
     */
    private void uMenglogin()
    {
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        ProfileService.getInstance().appthirdLogin(mUMengInfo, new CallBack()
        {
            @Override
            public void onSuccess(String result, String msg) throws JSONException
            {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(result, UserInfo.class);
                ApplicationData.mCustomer = userInfo.getResult();
                String barcode = userInfo.getResult().getBarcode();
                CustomerIDSharedPreferences.init(LoginActivity.this);
                CustomerIDSharedPreferences.setCustomerId(barcode);
                LoginHuanXin(ApplicationData.mCustomer.getBarcode().toLowerCase(),ApplicationData.mCustomer.getBarcode().toLowerCase());
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                LoginActivity.this.finish();
            }

            @Override
            public void onError(int status, String msg)
            {
                mProgressDialog.dismiss();
                // A third-party failure is shown as a toast, unlike the dialog used by the
                // password path.
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs into the Hyphenate chat client. On success it loads all groups and conversations; the
     * error callback is empty, so the user sees nothing when it fails.
     */
    private void LoginHuanXin(String userName, String userPass)
    {
        EMClient.getInstance().login(userName, userPass, new EMCallBack()
        {
            @Override
            public void onSuccess()
            {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("main", "登录聊天服务器成功！");
            }

            @Override
            public void onError(int i, String s)
            {

            }

            @Override
            public void onProgress(int i, String s)
            {
                Log.e("main", "登录聊天服务器成功！");
            }
        });
    }
}
