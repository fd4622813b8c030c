/*
 * Collects and checks the new password for the second sign-up step, then submits the registration.
 * RegisteredActivity passes the phone number and SMS code in as arguments, and onCreateView reads
 * them. initView wires the views. The submit click runs verifyPass, which also stores the
 * confirmed password in passwordagain for the request. A successful register call finishes the
 * host activity; a failed one shows the server message in a dialog.
 */
package com.example.guangpinhui.shpmall.session;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.UserInfo;
import com.example.guangpinhui.shpmall.mine.ProtocolActivity;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;

import org.json.JSONException;

public class PassWordFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private EditText mInputPassword;
    private EditText mPasswordAgain;
    private Button mSignUpNow;
    /**
     * Phone number and SMS code from the arguments bundle, sent unchanged with the registration
     * request.
     */
    private String phone;
    private String Codes;
    /**
     * Rewritten by verifyPass on every submit attempt; once it returns true this holds the
     * password both fields agreed on.
     */
    private String passwordagain;
    private CheckBox mCheckBox;
    private CheckBox mViewPassWordOne;
    private CheckBox mViewPassWordTwo;
    /**
     * Created lazily on the first valid submit and reused for later attempts.
     */
    private ProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_password, container, false);
        initView();
        // getArguments() must be non-null here, so this fragment has to be shown after
        // RegisteredActivity.setFragmentIndicator has attached a bundle with the keys phone and
        // code.
        phone = getArguments().getString("phone");
        Codes = getArguments().getString("code");
        return view;
    }

    private void initView() {
        mInputPassword = (EditText) view.findViewById(R.id.input_password);
        mPasswordAgain = (EditText) view.findViewById(R.id.password_again);
        mSignUpNow = (Button) view.findViewById(R.id.sign_up_now);
        mSignUpNow.setOnClickListener(this);
        mCheckBox = (CheckBox) view.findViewById(R.id.regiter_iagreetothe);
        // onClick has no case for this box, so clicking it only toggles it; verifyPass reads its
        // state once, at submit time.
        mCheckBox.setOnClickListener(this);
        view.findViewById(R.id.regiter_termsofuse).setOnClickListener(this);
        mViewPassWordOne = (CheckBox) view.findViewById(R.id.view_password_one);
        mViewPassWordTwo = (CheckBox) view.findViewById(R.id.view_password_two);
        setViewPassWord();
    }

    private void setViewPassWord() {
        // Each eye box switches its own field between plain and masked text; the two listeners
        // differ only in which field they touch.
        mViewPassWordOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etext = mInputPassword.getText();
                    // Puts the cursor back at the end of the typed text so editing can continue
                    // after the input type changes.
                    Selection.setSelection(etext, etext.length());
                } else {
                    // Masking combines the text class with the password variation, while the
                    // visible case passes the variation alone.
                    mInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Editable etext = mInputPassword.getText();
                    Selection.setSelection(etext, etext.length());
                }
            }
        });

        mViewPassWordTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etext = mPasswordAgain.getText();
                    Selection.setSelection(etext, etext.length());
                } else {
                    mPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Editable etext = mPasswordAgain.getText();
                    Selection.setSelection(etext, etext.length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up_now:
                if (verifyPass()) {
                    UserInfo mUserInfo = new UserInfo();
                    // Both password fields of the request get the same value, which verifyPass has
                    // already confirmed equals the first field.
                    mUserInfo.setLoginpass(passwordagain);
                    mUserInfo.setLoginpasssecond(passwordagain);
                    // Area code and client type code are fixed strings added to every
                    // registration.
                    mUserInfo.setAreacode("全国");
                    mUserInfo.setPhone(phone);
                    mUserInfo.setSmsvcode(Codes);
                    mUserInfo.setClienttypecode("YOUR_CLIENT_TYPE_CODE");
                    if (mProgressDialog == null) {
                        mProgressDialog = getProgressDialog();
                    }
                    mProgressDialog.show();
                    ProfileService.getInstance().register(mUserInfo, new CallBack() {
                        @Override
                        public void onSuccess(String result, String msg) throws JSONException {
                            // On success the server message is shown and the host activity is
                            // finished, which ends the whole sign-up flow rather than going back
                            // to the phone step.
                            mProgressDialog.dismiss();
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }

                        @Override
                        public void onError(int status, String msg) {
                            mProgressDialog.dismiss();
                            // On error the user stays on this screen with both passwords still
                            // entered, so they can retry.
                            setDialog(msg);
                        }
                    });
                }
                break;
            case R.id.regiter_termsofuse:
                Intent intent = new Intent(getContext(), ProtocolActivity.class);
                // Passes a fixed NAME extra naming the new-user registration agreement to
                // ProtocolActivity.
                intent.putExtra("NAME", "新用户注册协议");
                startActivity(intent);
                break;
        }
    }
    /**
     * Shows msg in a tip dialog; both buttons lead to an empty callback, so either one only closes
     * it.
     */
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
     * Checks run in order and stop at the first failure, each with its own toast: empty password,
     * empty confirmation, confirmation shorter than six characters, fields differing, agreement
     * box unchecked. Only the confirmation length is tested, but the equality check after it makes
     * the limit hold for both. Example: "abc12" twice fails on length; "abcdef" with "abcdeg"
     * passes length and fails on mismatch.
     */
    private boolean verifyPass() {
        boolean tag = false;
        // Both values are trimmed, so leading or trailing spaces are neither counted nor sent.
        String password = mInputPassword.getText().toString().trim();
        passwordagain = mPasswordAgain.getText().toString().trim();
        if (CommonUtility.isEmpty(password)) {
            Toast.makeText(getContext(), "亲，请输入密码！", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(passwordagain)) {
            Toast.makeText(getContext(), "亲，请确认输入密码！", Toast.LENGTH_SHORT).show();
        } else if (passwordagain.length() < 6) {
            Toast.makeText(getContext(), "亲，输入的密码至少为6位哦！", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(passwordagain)) {
            Toast.makeText(getContext(), "亲，两次输入密码不一致，请确认密码！", Toast.LENGTH_SHORT).show();
        } else if (!mCheckBox.isChecked()) {
            Toast.makeText(getContext(), R.string.please_agree, Toast.LENGTH_SHORT).show();
        } else {
            tag = true;
        }
        return tag;
    }
}
