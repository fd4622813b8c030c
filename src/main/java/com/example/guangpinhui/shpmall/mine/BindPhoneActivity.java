/*
 * Binds a new phone number to the account in two steps: requesting a verification code for the
 * entered number, then submitting the number together with the received code. isPhone and isCode
 * validate the inputs and also store the trimmed text into the phone and code fields that the
 * request methods send, so they must run right before each request. A successful code request
 * starts a 60-second countdown that disables the "obtain code" link. Server errors appear in a
 * dialog, successes as toasts.
 */
package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.SpecialBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

import org.json.JSONException;

/**
 * ============绑定手机号码============
 * <p/>
 * 描述：根据用户输入的手机号码和验证码，和后台进行验证，操作结果展现在界面上
 * <p/>
 */

public class BindPhoneActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View.OnClickListener {
    private AppTitleBar mCommonTitle;
    private EditText mInputPhone;
    private EditText mInputCode;
    private TextView mObtainCodes;
    private Button mButtonOk;
    /**
     * Set by isPhone on each validation; getPhoneCode reads it and onClick passes it to
     * updatePhone.
     */
    private String phone;
    private String code;
    /**
     * Created lazily by whichever request method first needs it, then reused.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initView();
    }

    private void initView() {
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        mInputPhone = (EditText)findViewById(R.id.input_phone);
        mInputCode = (EditText) findViewById(R.id.input_code);
        mObtainCodes = (TextView) findViewById(R.id.obtain_codes);
        mObtainCodes.setOnClickListener(this);
        mButtonOk = (Button) findViewById(R.id.button_ok);
        mButtonOk.setOnClickListener(this);

    }

    @Override
    public void onTitleClick(int position) {
        // Only position 0, the back action, is handled; other positions do nothing.
        switch (position) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.obtain_codes:
                if (isPhone()) {
                    getPhoneCode();
                }
                break;
            case R.id.button_ok:
                // && short-circuits, so the code is checked only when the phone passes, and at
                // most one toast shows per tap.
                if (isPhone() && isCode()) {
                    updatePhone(phone,code);
                }
                break;
            default:
                break;
        }
    }
    //获取手机验证码操作
    private void getPhoneCode() {
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();

        // The "new" flag is sent along with the number; SpecialBack callbacks carry only a
        // message.
        ProfileService.getInstance().newPhone(phone, "new", new SpecialBack() {
            @Override
            public void onSuccess(String msg) {
                mProgressDialog.dismiss();
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the link usable at once.
                startCount();
                Toast.makeText(BindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg) {
                mProgressDialog.dismiss();
                setDialog(msg);
            }
        });
    }
    //输入手机号和验证成功后，传递到后台
    private void updatePhone(String phone, String code) {
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        ProfileService.getInstance().updatePhone(phone, code, new CallBack() {
            @Override
            public void onSuccess(String response, String msg) throws JSONException {
                // Success only shows the message; the screen stays open.
                mProgressDialog.dismiss();
                Toast.makeText(BindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int responseCode, String msg) {
                mProgressDialog.dismiss();
                setDialog(msg);
            }
        });
    }
    //判断是否输入手机号码
    private boolean isPhone() {
        boolean flag = false;
        // Trimmed before validation, so surrounding spaces neither fail the check nor reach the
        // server.
        phone = mInputPhone.getText().toString().trim();
        if (CommonUtility.isEmpty(phone)) {
            Toast.makeText(this, "亲，请输入手机号！", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isPhoneNumberValid(phone) == false) {
            Toast.makeText(this, "亲，请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }
    //判断是否输入验证码
    private boolean isCode() {
        boolean flag = false;
        code = mInputCode.getText().toString().trim();
        if (CommonUtility.isEmpty(code)) {
            Toast.makeText(this, "亲，请输入验证码！", Toast.LENGTH_SHORT).show();
        }else {
            flag = true;
        }
        return flag;
    }
    /**
     * 重发验证码倒计时功能
     */
    private void startCount() {
        // Runs 60 seconds with a tick every second; each tick shows the remaining whole seconds,
        // e.g. 45000 ms left shows 45, and keeps the link disabled until onFinish re-enables it.
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mObtainCodes.setText((millisUntilFinished / 1000) + "秒后重新获取");
                mObtainCodes.setEnabled(false);

            }

            @Override
            public void onFinish() {
                mObtainCodes.setText("重新获取");
                mObtainCodes.setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * Shows a server error message; the empty button callback means OK and cancel do nothing
     * beyond closing the dialog.
     */
    private void setDialog(String msg) {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(msg)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }
}
