/*
 * Second step of password recovery: it collects the new password twice, checks it locally, and
 * submits it together with the phone and verification code received from the host activity.
 * verifyPass fills the password fields that the submit path then reads, so it has to run before
 * the request is built. On success the host activity finishes. On failure the server message is
 * shown and the user can retry.
 */
package com.example.guangpinhui.shpmall.session;

import android.os.Bundle;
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

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.UserInfo;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;

import org.json.JSONException;

/**
 * 设置新密码界面
 */

public class NewPasswordFragment extends BaseFragment implements View.OnClickListener
{
    private Button mNowBack;
    private View view;
    private EditText mInputNewPassword;
    private EditText mPasswordNewAgain;
    private ProgressDialog mProgressDialog;
    /**
     * Set by verifyPass as trimmed copies of the two inputs; the request is built from
     * passwordagain.
     */
    private String password;
    private String passwordagain;
    /**
     * Both come from the fragment arguments under "phone" and "code", as placed by
     * ForgetPasswordActivity.setFragmentIndicator.
     */
    private String phone;
    private String Codes;
    private CheckBox mViewPassWordOne;
    private CheckBox mViewPassWordTwo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_now_back, container, false);
        initView();
        // Requires arguments carrying "phone" and "code"; ForgetPasswordActivity sets them before
        // it shows this fragment.
        phone = getArguments().getString("phone");
        Codes = getArguments().getString("code");
        return view;
    }

    private void initView()
    {
        mInputNewPassword = (EditText) view.findViewById(R.id.input_new_password);
        mPasswordNewAgain = (EditText) view.findViewById(R.id.password_new_again);
        mNowBack = (Button) view.findViewById(R.id.now_back);
        mNowBack.setOnClickListener(this);

        mViewPassWordOne = (CheckBox) view.findViewById(R.id.view_password_one);
        mViewPassWordTwo = (CheckBox) view.findViewById(R.id.view_password_two);

        setViewPassWord();
    }

    /**
     * Each checkbox toggles only its own field between visible and masked input, then restores the
     * cursor to the end of that field's text.
     */
    private void setViewPassWord()
    {
        mViewPassWordOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                if (isChecked)
                {
                    mInputNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    Editable etable = mInputNewPassword.getText();
                    Selection.setSelection(etable, etable.length());

                }else
                {
                    mInputNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);

                    Editable etable = mInputNewPassword.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
        mViewPassWordTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                if (isChecked)
                {
                    mPasswordNewAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    Editable etable = mPasswordNewAgain.getText();
                    Selection.setSelection(etable, etable.length());

                }else
                {
                    mPasswordNewAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);

                    Editable etable = mPasswordNewAgain.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.now_back:
                // Nothing is sent unless verifyPass passes; that call also refreshes password and
                // passwordagain from the fields.
                if (verifyPass())
                {
                    if (mProgressDialog == null)
                    {
                        mProgressDialog = getProgressDialog();
                    }
                    mProgressDialog.show();
                    UserInfo userInfo = new UserInfo();
                    userInfo.setPhone(phone);
                    userInfo.setSmsvcode(Codes);
                    // After verification both inputs are equal, so passwordagain fills both the
                    // password and its confirmation.
                    userInfo.setLoginpass(passwordagain);
                    userInfo.setLoginpasssecond(passwordagain);
                    ProfileService.getInstance().findPassWord(userInfo, new CallBack()
                    {
                        @Override
                        public void onSuccess(String result, String msg)throws JSONException
                        {

                            mProgressDialog.dismiss();
                                Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
                            // Finishing the host activity ends the whole recovery flow, not just
                            // this step.
                            getActivity().finish();
                        }

                        @Override
                        public void onError(int status, String msg)
                        {
                            mProgressDialog.dismiss();
                            Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }
    /**
     * The checks run in order and stop at the first failure, each with its own toast: empty
     * password, empty confirmation, password under 6 characters, confirmation under 6 characters,
     * then a mismatch. Lengths are measured after trimming. Example: "abc12" twice fails the
     * length check; "abc123" and "abc124" pass both lengths but fail the comparison; "abc123"
     * twice returns true.
     */
    private boolean verifyPass()
    {
        boolean flag=false;
        password = mInputNewPassword.getText().toString().trim();
        passwordagain = mPasswordNewAgain.getText().toString().trim();
        if (CommonUtility.isEmpty(password))
        {
            Toast.makeText(getContext(), "亲，请输入密码！", Toast.LENGTH_SHORT).show();
        }else if (CommonUtility.isEmpty(passwordagain))
        {
            Toast.makeText(getContext(), "亲，请确认输入密码！", Toast.LENGTH_SHORT).show();
        }else if (password.length()<6)
        {
            Toast.makeText(getContext(), "亲，输入的密码至少为6位哦！", Toast.LENGTH_SHORT).show();
        }else if (passwordagain.length()<6)
        {
            Toast.makeText(getContext(), "亲，输入的密码至少为6位哦！", Toast.LENGTH_SHORT).show();
        }else if (!password.equals(passwordagain))
        {
            Toast.makeText(getContext(), "亲，两次输入密码不一致，请确认密码！", Toast.LENGTH_SHORT).show();
        }
        else
        {
            flag=true;
        }

        return flag;
    }

}
