/*
 * Gives fragments a progress dialog that is created on first use and dismissed when the fragment
 * is destroyed, plus a login check against the shared customer data.
 */
package com.example.guangpinhui.shpmall.base;

import android.support.v4.app.Fragment;

import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.ApplicationData;

/** 该类需要被所有 Fragment 继承使用 */
public abstract class BaseFragment extends Fragment {

    private ProgressDialog mProgressDialog = null;

    /** 获取进度对话框 */
    public ProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            // Built on the first request from the current activity, so call this only while the
            // fragment is attached. Later calls reuse the same dialog.
            mProgressDialog = new ProgressDialog(getActivity(), null);
        }
        return mProgressDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if one was ever created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /** 是否已登录 */
    public boolean isLogin() {
        // Logged in means a customer object exists and it carries a barcode.
        return ApplicationData.mCustomer != null && ApplicationData.mCustomer.getBarcode() != null;
    }
}
