/*
 * Handles the first sign-up step, where the user enters a phone number, requests an SMS code and
 * types it in. The send-code click validates the number locally and asks
 * ProfileService.validateUser about it. Only on success does it lock the phone field and call
 * getCode, which requests the SMS and starts a 60-second resend countdown. The next click re-reads
 * both fields and hands phone and code to RegisteredActivity, which swaps in the password step.
 */
package com.example.guangpinhui.shpmall.session;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.UserInfo;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.SpecialBack;

public class PhoneNumberFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private EditText mInputPhone;
    private EditText mConfirmCodes;
    private TextView mSendCodes;
    private Button mNextLogin;
    /**
     * Refreshed by isPhone and isCode on each check, so they hold the latest field contents when
     * passed on.
     */
    private String phone;
    private String code;
    /**
     * Created lazily by getCode and reused for later sends.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_phonenumber, container, false);
        initView();
        return view;
    }

    private void initView() {
        mInputPhone = (EditText) view.findViewById(R.id.input_phone);
        mConfirmCodes = (EditText) view.findViewById(R.id.confirm_codes);
        mSendCodes = (TextView) view.findViewById(R.id.send_codes);
        mNextLogin = (Button) view.findViewById(R.id.next_login);

        mSendCodes.setOnClickListener(this);
        mNextLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_codes:
                if (isPhone()) {
                    UserInfo mUserInfo = new UserInfo();
                    mUserInfo.setLoginname(phone);
                    ProfileService.getInstance().validateUser(mUserInfo, new SpecialBack() {
                        @Override
                        public void onSuccess(String msg) {
                            // The phone field is disabled once the number passes the server check
                            // and nothing in this class re-enables it, so the code sent stays tied
                            // to this number.
                            mInputPhone.setEnabled(false);
                            getCode();
                        }

                        @Override
                        public void onError(String msg) {
                            // A rejected number shows the server message and no SMS is requested.
                            setDialog(msg);
                        }
                    });

                }
                break;
            case R.id.next_login:
                // Requires a valid phone and a code of six or more characters. isCode already
                // calls setFragmentIndicator when the code passes, so with valid input the switch
                // is requested from isCode and again here.
                if (isPhone() && isCode()) {
                    ((RegisteredActivity) getActivity()).setFragmentIndicator(phone, code);
                }
                break;
        }
    }

    private void getCode() {
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        // Called only after validateUser succeeds. The countdown starts only when the SMS request
        // succeeds, so a failed send leaves the control usable at once.
        ProfileService.getInstance().sendCode(phone, new SpecialBack() {
            @Override
            public void onSuccess(String msg) {
                mProgressDialog.dismiss();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                startCount();
            }

            @Override
            public void onError(String msg) {
                mProgressDialog.dismiss();
                setDialog(msg);
            }
        });
    }

    private void setDialog(String msg) {
        new MaterialDialog.Builder(getContext())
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

    /**
     * Stores the trimmed input in phone even when the check fails; the format rule itself lives in
     * CommonUtility.isPhoneNumberValid.
     */
    private boolean isPhone() {
        boolean tag = false;
        phone = mInputPhone.getText().toString().trim();

        if (CommonUtility.isEmpty(phone)) {
            Toast.makeText(getContext(), "亲，请输入手机号！", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtility.isPhoneNumberValid(phone)) {
            Toast.makeText(getContext(), "亲，请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        } else {
            tag = true;
        }

        return tag;
    }


    private boolean isCode() {
        boolean tag = false;
        code = mConfirmCodes.getText().toString().trim();
        if (CommonUtility.isEmpty(code)) {
            Toast.makeText(getContext(), "亲，请输入验证码！", Toast.LENGTH_SHORT).show();
        } else if (code.length() < 6) {
            Toast.makeText(getContext(), "亲，验证码不正确！", Toast.LENGTH_SHORT).show();
        } else {
            ((RegisteredActivity) getActivity()).setFragmentIndicator(phone, code);
            tag = true;
        }
        return tag;
    }

    private void startCount() {
        // Runs for 60 s with 1 s ticks. Each tick shows the whole seconds left (45,500 ms
        // remaining displays 45) and keeps the control disabled until onFinish restores its label
        // and enables it.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                mSendCodes.setText(millisUntilFinished / 1000 + "秒后重新获取");
                mSendCodes.setEnabled(false);
            }

            public void onFinish() {
                mSendCodes.setText("重新获取");
                mSendCodes.setEnabled(true);
            }
        }.start();
    }
}
