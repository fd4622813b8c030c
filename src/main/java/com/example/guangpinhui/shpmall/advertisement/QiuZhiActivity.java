/*
 * Collects a job posting: position, work location, phone, contact name and a description. The
 * location is picked from an address popup rather than typed. The confirm button checks the fields
 * in a fixed order and stops at the first problem with a toast. Only when all checks pass does it
 * send them through AdvertisingService, then close on success or stay open on failure. The title
 * bar's back action simply closes the screen.
 */
package com.example.guangpinhui.shpmall.advertisement;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.mine.ChangeAddressPopwindow;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

import org.json.JSONException;

public class QiuZhiActivity extends BaseActivity implements View.OnClickListener, AppTitleBar.OnTitleClickListener {

    private AppTitleBar mAppTitleBar;
    private EditText mQiuZhiEdit;
    private TextView mQiuZhiAdress;
    private EditText mQiuZhiPhone;
    private EditText mQiuZhiName;
    private EditText mQiuZhiInput;
    private Button mQiuZhiOk;
    /**
     * The dialog is created on the first valid submit and reused on later ones.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiuzhi);
        initView();
    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mQiuZhiEdit = (EditText) findViewById(R.id.qiuzhi_edit);
        mQiuZhiPhone = (EditText) findViewById(R.id.qiuzhi_phone);
        mQiuZhiInput = (EditText) findViewById(R.id.qiuzhi_input);
        mQiuZhiName = (EditText) findViewById(R.id.qiuzhi_name);

        mQiuZhiAdress = (TextView) findViewById(R.id.qiuzhi_adress);
        mQiuZhiAdress.setOnClickListener(this);
        mQiuZhiOk = (Button) findViewById(R.id.qiuzhi_ok);
        mQiuZhiOk.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.qiuzhi_ok:
                getRecruit();
                break;
            case R.id.qiuzhi_adress:
                getAdress();
                break;

        }

    }

    private void getRecruit() {
        //推送招聘信息
        String recruit = mQiuZhiEdit.getText().toString();
        String adress = mQiuZhiAdress.getText().toString();
        String phone = mQiuZhiPhone.getText().toString();
        String name = mQiuZhiName.getText().toString();
        String content = mQiuZhiInput.getText().toString();
        // Fields are checked in this order, and only the first failing one is reported. The phone
        // is tested for emptiness before its format, so an empty phone gets the "enter contact"
        // message.
        if (CommonUtility.isEmpty(recruit)) {
            Toast.makeText(QiuZhiActivity.this, "请输入招聘岗位", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(adress)) {
            Toast.makeText(QiuZhiActivity.this, "请输入工作地点", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(phone)) {
            Toast.makeText(QiuZhiActivity.this, "请输入联系方式", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtility.isPhoneNumberValid(phone)) {
            Toast.makeText(QiuZhiActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(name)) {
            Toast.makeText(QiuZhiActivity.this, "请输入联系人称呼", Toast.LENGTH_SHORT).show();

        } else if (CommonUtility.isEmpty(content)) {
            Toast.makeText(QiuZhiActivity.this, "请输入求职优势", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog shows only after validation passes, so a rejected form makes no request.
            if (mProgressDialog == null) {
                mProgressDialog = getProgressDialog();
            }
            mProgressDialog.show();

            // The arguments go in the order position, address, content, phone, name, which is not
            // the order the fields are read above.
            AdvertisingService.getInstance().getJob(recruit, adress,content, phone, name,new CallBack() {
                @Override
                public void onSuccess(String result, String msg) throws JSONException {
                    mProgressDialog.dismiss();
                    Toast.makeText(QiuZhiActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    finish();

                }

                @Override
                public void onError(int status, String msg) {
                    mProgressDialog.dismiss();
                    Toast.makeText(QiuZhiActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }


    /**
     * peekDecorView returns null if the window has no decor view yet. In that case there is no
     * window token and the keyboard is left alone.
     */
    private void colsrKeyBoard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void getAdress() {
        // The keyboard is hidden first so it does not cover the popup shown at the bottom.
        colsrKeyBoard();
        ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(QiuZhiActivity.this);
        // The popup opens preset to a fixed province, city and district.
        mChangeAddressPopwindow.setAddress("安徽", "合肥", "庐阳区");
        mChangeAddressPopwindow.showAtLocation(mQiuZhiAdress,
                Gravity.BOTTOM, 0, 0);

        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area) {
                // A null area gives "province市-city". Otherwise all three parts are joined, so 安徽,
                // 合肥, 庐阳区 becomes "安徽省-合肥市-庐阳区".
                if (area == null) {
                    mQiuZhiAdress.setText(province + "市-" + city);
                } else {
                    mQiuZhiAdress.setText(province + "省-" + city + "市-" + area);
                }
            }
        });
    }

    @Override
    public void onTitleClick(int type) {

        // Only type 0, the back action, is handled. Any other title action does nothing here.
        switch (type) {
            case 0:
                finish();

                break;
        }


    }
}
