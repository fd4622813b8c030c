/*
 * Form for publishing a recruitment post. initView binds the inputs and routes clicks from the
 * salary field, the address field and the submit button to onClick, which calls selectTreatment,
 * getAdress or getRecruit. The salary and address are filled from a single-choice dialog and an
 * address popup rather than typed. getRecruit reads all six fields, checks them in a fixed order
 * and sends them through AdvertisingService. Success shows a toast and closes the screen; failure
 * shows a toast and leaves the form filled so it can be sent again.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.mine.ChangeAddressPopwindow;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

import org.json.JSONException;

/**
 * 描述:发布招聘页面
 */
public class ZhaoPinActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener,View.OnClickListener {

    private AppTitleBar mAppTitleBar;
    private EditText mRecruitEdit;
    private TextView mTreatment;
    private TextView mZhaoPinAdress;
    private Button mZhaoPinOk;
    private EditText mZhaoPinPhone;
    private EditText mZhaoPinInput;
    private EditText mZhaoPinName;
    /**
     * Created lazily on the first submit that passes every check, then reused by later submits.
     */
    private ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaopin);
        initView();
    }

    private void initView() {
        mAppTitleBar=(AppTitleBar)findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mRecruitEdit=(EditText)findViewById(R.id.recruit_edit);
        mZhaoPinPhone=(EditText)findViewById(R.id.zhaopin_phone);
        mZhaoPinInput=(EditText)findViewById(R.id.zhaopin_input);
        mZhaoPinName=(EditText)findViewById(R.id.zhaopin_name);
        mTreatment=(TextView)findViewById(R.id.treatment);
        mTreatment.setOnClickListener(this);
        mZhaoPinAdress=(TextView)findViewById(R.id.zhaopin_adress);
        mZhaoPinAdress.setOnClickListener(this);
        mZhaoPinOk=(Button)findViewById(R.id.zhaopin_ok);
        mZhaoPinOk.setOnClickListener(this);
    }

    @Override
    public void onTitleClick(int type) {
        switch (type)
        {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.zhaopin_ok:
                getRecruit();
                break;
            case R.id.treatment:
                selectTreatment();
                break;
            case R.id.zhaopin_adress:
                getAdress();
                break;
        }
    }

    /**
     * The checks stop at the first failing field and show that field's own toast, so one tap gives
     * at most one message, and nothing is sent until every check passes.
     */
    private void getRecruit() {
        String recruit=mRecruitEdit.getText().toString();
        String treatment=mTreatment.getText().toString();
        String adress=mZhaoPinAdress.getText().toString();
        String phone=mZhaoPinPhone.getText().toString();
        String name=mZhaoPinName.getText().toString();
        String content=mZhaoPinInput.getText().toString();
        if(CommonUtility.isEmpty(recruit)){
            Toast.makeText(this,"请输入招聘岗位",Toast.LENGTH_SHORT).show();
        }else if(CommonUtility.isEmpty(treatment)){
            Toast.makeText(this,"请输入薪资水平",Toast.LENGTH_SHORT).show();
        }else if(CommonUtility.isEmpty(adress)){
            Toast.makeText(this,"请输入工作地点",Toast.LENGTH_SHORT).show();
        }else if(CommonUtility.isEmpty(phone)){
            Toast.makeText(this,"请输入联系方式",Toast.LENGTH_SHORT).show();
        }else if(!CommonUtility.isPhoneNumberValid(phone)){
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
        }else if(CommonUtility.isEmpty(name)){
            Toast.makeText(this,"请输入联系人称呼",Toast.LENGTH_SHORT).show();
        }else if(CommonUtility.isEmpty(content)){
            Toast.makeText(this,"请输入招聘信息",Toast.LENGTH_SHORT).show();
        }else{
            // Reusing the one dialog keeps repeated submits from stacking dialog instances.
            if(mProgressDialog == null){
                mProgressDialog = getProgressDialog();
            }
            mProgressDialog.show();
            // The arguments are not in the order the fields were read: content comes before phone
            // and name. Keep the service's parameter order when editing this call.
            AdvertisingService.getInstance().getRecruit(recruit, treatment, adress, content, phone, name, new CallBack() {
                @Override
                public void onSuccess(String result, String msg) throws JSONException {
                    mProgressDialog.dismiss();
                    Toast.makeText(ZhaoPinActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
                    // Finishing on success returns the user to the previous screen, so the form is
                    // never cleared.
                    finish();
                }

                @Override
                public void onError(int status, String msg) {
                    // The progress dialog is dismissed on both paths so the screen is not left
                    // blocked; on error the activity stays open with its inputs intact.
                    mProgressDialog.dismiss();
                    Toast.makeText(ZhaoPinActivity.this,"发布失败",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void selectTreatment() {
        new MaterialDialog.Builder(this)
                .title(R.string.select_treatment)
                .items(R.array.select_treatment_item)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        mTreatment.setText(text);
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .show();
    }
    /**
     * 取消软键盘显示
     */
    private void colsrKeyBoard() {
        // peekDecorView returns null when the window has no decor view yet. In that case there is
        // no window token, and the keyboard is left as it is.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    private void getAdress() {
        // The keyboard is hidden first so it does not stay open over the popup that is shown at
        // the bottom.
        colsrKeyBoard();
        final ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
        // This preset is the selection shown when the popup opens.
        mChangeAddressPopwindow.setAddress("安徽", "合肥", "庐阳区");
        mChangeAddressPopwindow.showAtLocation(mZhaoPinAdress, Gravity.BOTTOM, 0, 0);
        // The listener is attached after the popup is shown; it runs only once the user confirms a
        // choice.
        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {

            @Override
            public void onClick(String province, String city, String area) {
                /**
                 *   获取选中地址
                 */
                if (area == null) {
                    // With no area, 市 follows the first part: "北京" and "朝阳" give "北京市-朝阳". With an
                    // area, the preset values give "安徽省-合肥市-庐阳区".
                    mZhaoPinAdress.setText(province + "市" + "-" + city);
                } else {
                    mZhaoPinAdress.setText(province + "省" + "-" + city + "市" + "-" + area);
                }
            }
        });
    }
}
