/*
 * Hosts the two-step sign-up in one container: the phone and SMS code step first, then the
 * password step. Both fragments are created once in onCreate. PhoneNumberFragment calls
 * setFragmentIndicator to pass the phone and code and switch to the password fragment.
 */
package com.example.guangpinhui.shpmall.session;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

public class RegisteredActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {

    private AppTitleBar mCommonTitle;
    private PhoneNumberFragment mPhoneNumberFragment;
    private PassWordFragment mPassWordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        mPhoneNumberFragment = new PhoneNumberFragment();
        mPassWordFragment = new PassWordFragment();
        initFragment();
    }

    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                finish();
                break;
        }
    }

    public void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmnet, mPhoneNumberFragment);
        // commitAllowingStateLoss lets the swap go through even after state is saved, though the
        // change may then be lost on restore.
        if (transaction != null)
            transaction.commitAllowingStateLoss();

    }

    public void setFragmentIndicator(String phone, String code) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        // The arguments are set before the replace so PassWordFragment finds phone and code when
        // its view is created.
        mPassWordFragment.setArguments(bundle);
        transaction.replace(R.id.fragmnet, mPassWordFragment);
        if (transaction != null)
            transaction.commitAllowingStateLoss();

    }
}
