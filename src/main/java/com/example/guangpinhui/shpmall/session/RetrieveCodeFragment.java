/*
 * Handles the phone and SMS code step of password recovery inside ForgetPasswordActivity. Tapping
 * the send control validates the number locally and calls ProfileService.send with it directly. On
 * success the phone field is locked and a 60-second resend countdown starts; on failure only a
 * toast is shown. The next click re-reads both fields and passes phone and code to the host
 * activity's setFragmentIndicator.
 */
package com.example.guangpinhui.shpmall.session;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.UserInfo;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.SpecialBack;

public class RetrieveCodeFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private EditText mInputNewPhone;
    private EditText mConfirmNewCodes;
    private TextView mSendNewCodes;
    private Button mNextNewLogin;
    /**
     * Refreshed by isPhone and isCode on each check, so they carry the latest field contents to
     * the host activity.
     */
    private String phone;
    private String code;
    /**
     * Created lazily on the first valid send and reused afterwards.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_retrievecode, container, false);
        initView();
        return view;
    }

    private void initView() {
        mInputNewPhone = (EditText) view.findViewById(R.id.input_new_phone);
        mConfirmNewCodes = (EditText) view.findViewById(R.id.confirm_new_codes);
        mSendNewCodes = (TextView) view.findViewById(R.id.send_new_codes);
        mNextNewLogin = (Button) view.findViewById(R.id.next_new_login);

        mSendNewCodes.setOnClickListener(this);
        mNextNewLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_new_codes:
                if (isPhone()) {
                    UserInfo mUserInfo = new UserInfo();
                    // Only the phone is set on the request object.
                    mUserInfo.setPhone(phone);
                    if (mProgressDialog == null) {
                        mProgressDialog = getProgressDialog();
                    }
                    mProgressDialog.show();
                    ProfileService.getInstance().send(mUserInfo, new SpecialBack() {
                        @Override
                        public void onSuccess(String msg) {
                            mProgressDialog.dismiss();
                            // Locking the field keeps the number the code went to from being
                            // edited; nothing in this class re-enables it.
                            mInputNewPhone.setEnabled(false);
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            startCount();
                        }

                        @Override
                        public void onError(String msg) {
                            mProgressDialog.dismiss();
                            // A failure leaves the field editable and the send control active, so
                            // the user can correct the number and retry.
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.next_new_login:
                // Needs a valid number and a code of at least six characters. isCode already calls
                // setFragmentIndicator on success, so the host is asked to switch from there and
                // again here.
                if (isPhone() && isCode()) {
                    ((ForgetPasswordActivity) getActivity()).setFragmentIndicator(phone, code);
                }
                break;
        }
    }
    private boolean isPhone() {
        boolean tag=false;
        // Stores the trimmed input in phone even when validation fails.
        phone = mInputNewPhone.getText().toString().trim();

        if (CommonUtility.isEmpty(phone)) {
            Toast.makeText(getContext(), "亲，请输入手机号！", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtility.isPhoneNumberValid(phone)) {
            Toast.makeText(getContext(), "亲，请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        } else {
            tag=true;
        }

        return tag;
    }


    private boolean isCode() {
        boolean tag =false;
        code = mConfirmNewCodes.getText().toString().trim();
        if (CommonUtility.isEmpty(code)) {
            Toast.makeText(getContext(), "亲，请输入验证码！", Toast.LENGTH_SHORT).show();
        } else if(code.length()<6){
            Toast.makeText(getContext(), "亲，验证码不正确！", Toast.LENGTH_SHORT).show();
        } else {
            ((ForgetPasswordActivity) getActivity()).setFragmentIndicator(phone, code);
            tag=true;
        }
        return tag;
    }
    private void startCount(){
        // Same 60 s countdown with 1 s ticks as the sign-up screen, e.g. 12,300 ms remaining shows
        // 12. On finish the control is re-enabled with its own retry label.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                mSendNewCodes.setText(millisUntilFinished / 1000 + "秒后重新获取");
                mSendNewCodes.setEnabled(false);
            }

            public void onFinish() {
                mSendNewCodes.setText("重新获取验证码");
                mSendNewCodes.setEnabled(true);
            }
        }.start();
    }
}
