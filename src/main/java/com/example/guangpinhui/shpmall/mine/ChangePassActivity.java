/*
 * Lets the user change their password from three inputs (current, new, confirm), each with a
 * checkbox that switches its field between masked and plain text. A tap on the now_back button
 * first runs checkPasswords, which stores the trimmed inputs in fields and toasts the first rule
 * that fails. Only when every rule passes is the progress dialog shown and
 * ProfileService.updatePass called. Its callback always dismisses the dialog and toasts the server
 * message, but closes the screen only on success.
 */
package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

import org.json.JSONException;

/**
 * 修改密码
 *
 */
public class ChangePassActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View.OnClickListener {

    /**
     * password and passwordagain hold the trimmed text stored by checkPasswords(); they are valid
     * only after checkPasswords() has returned true.
     */
    private EditText mInputPassword, mInputNewPassword, mPasswordNewAgain;
    private Button mNowBack;
    private AppTitleBar mCommtitel;
    /**
     * passnewword is used only for validation. Because checkPasswords requires it to equal
     * passwordagain, updatePass still receives the new value through passwordagain.
     */
    private String password, passnewword, passwordagain;
    private CheckBox mViewPassWordOne, mViewPassWordTwo, mViewPassWordThree;

    /**
     * Created on the first valid submit and reused on later ones; both callbacks of updatePass
     * dismiss it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there resolves
        // against it.
        setContentView(R.layout.activity_change_pass);
        initView();
    }


    @Override
    public void onTitleClick(int type) {
        // Only type 0 (the title bar's back action) is handled; any other type is ignored.
        switch (type) {
            case 0:
                finish();
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mCommtitel = (AppTitleBar) findViewById(R.id.common_title);
        mCommtitel.setOnTitleClickListener(this);
        mInputPassword = (EditText) findViewById(R.id.input_password_one);
        //新密码
        mInputNewPassword = (EditText) findViewById(R.id.input_new_password_two);
        //再一次输入新密码
        mPasswordNewAgain = (EditText) findViewById(R.id.password_new_again_three);

        mNowBack = (Button) findViewById(R.id.now_back);
        // Taps on this button reach onClick, which is where the whole submit flow starts.
        mNowBack.setOnClickListener(this);
        //显示密码明文
        mViewPassWordOne = (CheckBox) findViewById(R.id.view_password_1);
        mViewPassWordTwo = (CheckBox) findViewById(R.id.view_password_2);
        mViewPassWordThree = (CheckBox) findViewById(R.id.view_password_3);
        // Runs after the three checkboxes are looked up, because it registers listeners on them.
        setViewPassWord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.now_back:
                // checkPasswords() must run first: it reads the inputs into the fields that
                // updatePass receives below.
                if (checkPasswords()) {
                    // The null check means one dialog instance serves every retry on this screen.
                    if (mProgressDialog == null) {
                        mProgressDialog = getProgressDialog();
                    }
                    mProgressDialog.show();
                    //修改密码to服务端
                    ProfileService.getInstance().updatePass(password, passwordagain, new CallBack() {
                        @Override
                        public void onSuccess(String result, String msg) throws JSONException {
                            mProgressDialog.dismiss();
                            Toast.makeText(ChangePassActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // The screen closes only after a successful change, and after the
                            // toast has been queued.
                            finish();
                        }

                        @Override
                        public void onError(int status, String msg) {
                            // On failure the screen stays open with the inputs as typed, so the
                            // user can correct them and tap again.
                            mProgressDialog.dismiss();
                            Toast.makeText(ChangePassActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 进行密码校验
     */
    private boolean checkPasswords() {
        // Stays false unless every check below passes, so any failed branch returns false after
        // its toast.
        boolean result = false;
        // Trimming happens before all checks, so length counts exclude leading and trailing
        // spaces, e.g. "  abc12 " becomes "abc12" (5 characters) and fails the six-character rule.
        password = mInputPassword.getText().toString().trim();
        passnewword = mInputNewPassword.getText().toString().trim();
        passwordagain = mPasswordNewAgain.getText().toString().trim();

        // The checks run in order and only the first failure is reported, e.g. if all three fields
        // are blank, only the current-password prompt appears.
        if (CommonUtility.isEmpty(password)) {
            Toast.makeText(ChangePassActivity.this, "亲，请输入密码！", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(passnewword)) {
            Toast.makeText(ChangePassActivity.this, "亲，请输入新密码！", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(passwordagain)) {
            Toast.makeText(ChangePassActivity.this, "亲，请确认输入密码！", Toast.LENGTH_SHORT).show();
        } else if (passnewword.length() < 6) {
            Toast.makeText(ChangePassActivity.this, "亲，输入的密码至少为6位哦！", Toast.LENGTH_SHORT).show();
        } else if (passwordagain.length() < 6) {
            Toast.makeText(ChangePassActivity.this, "亲，输入的密码至少为6位哦！", Toast.LENGTH_SHORT).show();
        } else if (!passnewword.equals(passwordagain)) {
            Toast.makeText(ChangePassActivity.this, "亲，两次输入密码不一致，请确认密码！", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 设置是否以密码形式显示
     */
    private void setViewPassWord() {
        // Each of the three listeners toggles one field: the first checkbox controls the current
        // password, the second the new one, the third the confirmation.
        mViewPassWordOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中后以明文显示密码
                    mInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = mInputPassword.getText();

                    // After the input type changes, moves the cursor back to the end of the
                    // existing text so typing continues after the last character.
                    Selection.setSelection(etable, etable.length());
                } else {
                    //取消后以密码形式显示
                    mInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = mInputPassword.getText();

                    Selection.setSelection(etable, etable.length());
                }
            }


        });
        // Same toggle for the new-password field.
        mViewPassWordTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mInputNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = mInputNewPassword.getText();

                    Selection.setSelection(etable, etable.length());
                } else {
                    mInputNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = mInputNewPassword.getText();

                    Selection.setSelection(etable, etable.length());
                }
            }
        });
        // Same toggle for the confirmation field.
        mViewPassWordThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordNewAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = mPasswordNewAgain.getText();

                    Selection.setSelection(etable, etable.length());
                } else {
                    mPasswordNewAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = mPasswordNewAgain.getText();

                    Selection.setSelection(etable, etable.length());
                }
            }
        });

    }
}
