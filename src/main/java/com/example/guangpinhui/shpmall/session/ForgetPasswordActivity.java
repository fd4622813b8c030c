/*
 * Hosts the password-recovery flow in one container. It starts with the verification-code step and
 * swaps to the new-password step once a phone and code are handed over through
 * setFragmentIndicator. The title text comes from the "CHANGE" intent extra, and tapping title
 * position 0 closes the screen.
 */
package com.example.guangpinhui.shpmall.session;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

/**
 * 忘记密码界面
 */

public class ForgetPasswordActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener{
    private AppTitleBar mCommonTitle;
    private RetrieveCodeFragment mRetrieveCodeFragment;
    private NewPasswordFragment mNewPasswordFragment;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_forgetpassword);

         mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
         mCommonTitle.setOnTitleClickListener(this);
         // The caller supplies this text, and LoginActivity passes its own title; if the extra is
         // absent, getStringExtra returns null.
         String title = getIntent().getStringExtra("CHANGE");

         mCommonTitle.setTitleText(title);
         // Both steps are created up front and held in fields, so setFragmentIndicator can later
         // pass arguments to the second one.
         mRetrieveCodeFragment = new RetrieveCodeFragment();
         mNewPasswordFragment = new NewPasswordFragment();
         initFragment();
     }

    @Override
    public void onTitleClick(int position) {

        switch (position)
        {
            case 0:
                finish();
                break;
        }

    }

    public void initFragment()
     {
         FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
         // replace removes whatever sits in the container, so the code step is the only fragment
         // shown. commitAllowingStateLoss lets the commit go through even after state has been
         // saved, though such a change may then not be restored.
         transaction.replace(R.id.forget_passwords,mRetrieveCodeFragment);
         if(transaction!=null)
         {
             transaction.commitAllowingStateLoss();
         }

     }
    /**
     * Moves to the second step. The phone and code are stored under the "phone" and "code" keys
     * that NewPasswordFragment reads in onCreateView, and then the new-password fragment replaces
     * the code step in the same container.
     */
    public void  setFragmentIndicator(String phone,String code){
         FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("phone",phone);
        bundle.putString("code",code);
        mNewPasswordFragment.setArguments(bundle);
         transaction.replace(R.id.forget_passwords,mNewPasswordFragment);
         if(transaction!=null)
         {
             transaction.commitAllowingStateLoss();
         }
     }
}
