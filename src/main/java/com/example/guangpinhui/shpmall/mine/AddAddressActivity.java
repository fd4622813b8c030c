/*
 * Lets the user create a new delivery address or edit or delete an existing one, choosing the mode
 * by whether the ADDRESS_ID extra is present. In edit mode the address is rebuilt from the JSON in
 * the ADDRESS_ENTITY extra, its values prefill the form, and the title bar's right action, which
 * leads to delAddress, is shown. The save button then sends the form to ProfileService either as
 * an update carrying the stored barcode or, after field checks, as a new address. The region text
 * comes from ChangeAddressPopwindow and is sent as the area code. Update and add requests show the
 * progress dialog and dismiss it in both callbacks, and every successful request closes the
 * screen.
 */
package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.AddressInfo;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.DataCleanManager;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ============地址创建和编辑============
 * <p/>
 * 描述：通过意图对象是否为空，检测是编辑地址还是添加新地址
 * <p/>
 * 是编辑地址进入此页面时，
 * 携带所编辑地址的地址id
 * <p/>
 * 是添加新地址进入此页面是，不携带
 */

public class AddAddressActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View.OnClickListener {
    /**
     * Extra carrying the address as a JSON string; it is read only in edit mode and parsed into
     * mAddressInfo.
     */
    public static final String ADDRESS_ENTITY = "AddressEntity";
    /**
     * Extra holding the address's barcode; its presence puts the screen in edit mode.
     */
    public static final String ADDRESS_ID = "AddressId";
    private static final int REQUEST_CODE_CITY = 1002;
    private EditText mAddressName;              //收货人名字
    private EditText mAddressMobile;            //收货人手机号
    private EditText mProfileAddress;           //再地址文本框，填写具体地址信息
    /**
     * Holds the region text composed by the picker popup; this text is what gets saved as the area
     * code.
     */
    private TextView mAddressCity;            //所在地区文本框
    private Button mSaveButton;                 //保存按钮
    private AppTitleBar mCommonTitle;            //自定义标题
    /**
     * In edit mode, the parsed existing address, whose barcode identifies the record for update
     * and delete; in add mode, a blank AddressInfo.
     */
    private AddressInfo mAddressInfo;           //收货地址
    /**
     * Only tested for null, to choose between edit and add mode; its value itself is not sent with
     * any request.
     */
    private String mAddressId;
    private ProgressDialog mProgressDialog;
    private String adress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addadress);
        // Read before initData and onClick consult it; null means add mode.
        mAddressId = getIntent().getStringExtra(ADDRESS_ID);
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        // initView has to run first, because initData writes into the views it looks up.
        initView();
        initData();

    }

    //根据地址Id是否为空，在ui界面上
    private void initData() {
        if (mAddressId != null) {
            mCommonTitle.setTitleText("编辑地址");
            mSaveButton.setText("确认编辑");
            // The right title action is the delete entry point; onTitleClick sends every non-zero
            // position to delAddress.
            mCommonTitle.setRightVisibility(View.VISIBLE);

            try {
                mAddressInfo = ParseJsonToObject.getObject(AddressInfo.class,
                        new JSONObject(getIntent().getStringExtra(ADDRESS_ENTITY)));
                mProfileAddress.setText(mAddressInfo.getAddress());
                mAddressName.setText(mAddressInfo.getName());
                mAddressName.setSelection(mAddressName.length()); //指针显示在文本末尾
                mAddressMobile.setText(mAddressInfo.getPhone());
                // The stored area code is shown as the region text, matching how save and update
                // send the region text back as the area code.
                mAddressCity.setText(mAddressInfo.getAreacode());

            } catch (JSONException e) {
                // A parse failure is only printed, leaving the form unfilled.
                e.printStackTrace();
            }

        } else {
            mSaveButton.setText("添加");
            mAddressInfo = new AddressInfo();
            // Hidden in add mode since there is no stored record to delete yet.
            mCommonTitle.setRightVisibility(View.GONE);
        }
    }

    //界面初始化
    private void initView() {
        //自定义标题
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        //收货人姓名
        mAddressName = (EditText) findViewById(R.id.profile_address_name);
        mAddressName.setSelection(mAddressName.length()); //指针显示在文本末尾
        //收货人电话
        mAddressMobile = (EditText) findViewById(R.id.profile_address_mobile);
        //收货人详细地址
        mProfileAddress = (EditText) findViewById(R.id.profile_address_view);
        //选择所在城市
        mAddressCity = (TextView) findViewById(R.id.profile_address_city_view);
        mAddressCity.setOnClickListener(this);
        //保存按钮
        mSaveButton = (Button) findViewById(R.id.save_button);
        mSaveButton.setOnClickListener(this);

    }

    //点击返回键和删除按钮操作
    @Override
    public void onTitleClick(int position) {
        // Position 0 is the back action; any other position is treated as delete.
        if (position == 0) {
            finish();
        } else {
            delAddress();
        }
    }

    private void delAddress() {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(R.string.profile_address_del)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // onAny runs for every dialog button, so comparing the action name with
                        // "POSITIVE" is what limits deletion to the OK button; cancel just closes
                        // the dialog.
                        if (which.name().equals("POSITIVE")) {
							/*
                             * 清除缓存
							 */
                            DataCleanManager.clearAllCache(AddAddressActivity.this);
                            // The cache is cleared before the request goes out, and the request
                            // object carries only the barcode of the address being deleted.
                            AddressInfo adressInfo = new AddressInfo();
                            adressInfo.setBarcode(mAddressInfo.getBarcode());
                            ProfileService.getInstance().deleteAdressList(adressInfo, new CallBack() {
                                @Override
                                public void onSuccess(String response, String msg) throws JSONException {
                                    finish();
                                    Toast.makeText(AddAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(int responseCode, String msg) {
                                    // On failure the screen stays open with the server's message
                                    // shown.
                                    Toast.makeText(AddAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                })
                .show();
    }

    //控件功能点击事件操作
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_address_city_view:
                getAdress();
                break;
            case R.id.save_button:
                // Same mode test as initData: a present address id means the form edits an
                // existing record.
                if (mAddressId != null) {
                    //编辑地址的时候，传递所修改的数据到后台
                    updateAdress();
                } else {
                    saveAdress();
                }
                break;
            default:
                break;
        }
    }

    //编辑地址，上传所编辑的数据
    private void updateAdress() {
        // Form values are sent as typed, without the emptiness and phone checks saveAdress
        // applies; the barcode from the parsed entity identifies which record to change.
        AddressInfo adressInfo = new AddressInfo();
        adressInfo.setName(mAddressName.getText().toString());
        adressInfo.setPhone(mAddressMobile.getText().toString());
        adressInfo.setAreacode(mAddressCity.getText().toString());
        adressInfo.setAddress(mProfileAddress.getText().toString());
        adressInfo.setBarcode(mAddressInfo.getBarcode());
        mProgressDialog.show();
        ProfileService.getInstance().updateAdressList(adressInfo, new CallBack() {
            @Override
            public void onSuccess(String response, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Toast.makeText(AddAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
                AddAddressActivity.this.finish();
            }

            @Override
            public void onError(int responseCode, String msg) {
                mProgressDialog.dismiss();
                Toast.makeText(AddAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //添加地址，输入收到人信息，进行所属地点
    private void saveAdress() {
        // Checks run in order and only the first failing one shows its message; for example, an
        // empty name with an invalid phone reports only the missing name. The detailed address and
        // the region share one message.
        if (CommonUtility.isEmpty(mAddressName.getText().toString())) {
            Toast.makeText(this, getString(R.string.profile_name_create_pro), Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(mAddressMobile.getText().toString())) {
            Toast.makeText(this, getString(R.string.input_phone), Toast.LENGTH_SHORT).show();
        } else if (!CommonUtility.isPhoneNumberValid(mAddressMobile.getText().toString())) {
            Toast.makeText(this, "亲，请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(mProfileAddress.getText().toString())) {
            Toast.makeText(this, getString(R.string.profile_address_create_pro), Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(mAddressCity.getText().toString())) {
            Toast.makeText(this, getString(R.string.profile_address_create_pro), Toast.LENGTH_SHORT).show();
        } else {
            // No barcode is set, since the record does not exist yet.
            AddressInfo adressInfo = new AddressInfo();
            adressInfo.setName(mAddressName.getText().toString());
            adressInfo.setPhone(mAddressMobile.getText().toString());
            adressInfo.setAreacode(mAddressCity.getText().toString());
            adressInfo.setAddress(mProfileAddress.getText().toString());
            mProgressDialog.show();
            ProfileService.getInstance().addAdressList(adressInfo, new CallBack() {
                @Override
                public void onSuccess(String response, String msg) throws JSONException {
                    // Unlike update, success closes the screen without showing the server's
                    // message.
                    mProgressDialog.dismiss();
                    AddAddressActivity.this.finish();

                }

                @Override
                public void onError(int responseCode, String msg) {
                    mProgressDialog.dismiss();
                    Toast.makeText(AddAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 关闭软键盘
     */
    private void colsrKeyBoard() {
        // peekDecorView returns null if the window's decor view has not been created yet, in which
        // case no keyboard is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //获取地址信息，地址选择器
    private void getAdress() {
        // The soft keyboard is hidden first so it does not cover the picker shown at the bottom of
        // the window.
        colsrKeyBoard();
        final ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
        // The picker opens preset to this province, city and district.
        mChangeAddressPopwindow.setAddress("安徽", "合肥", "庐阳区");
        mChangeAddressPopwindow.showAtLocation(mAddressCity,
                Gravity.BOTTOM, 0, 0);
        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area) {
                // With a district, e.g. 安徽, 合肥 and 庐阳区, the text becomes 安徽省合肥市庐阳区; without one,
                // province and city are joined with 市, giving 安徽市合肥 for the same first two values.
                if (area == null) {
                    mAddressCity.setText(province + "市" + city);
                } else {
                    mAddressCity.setText(province + "省" + city + "市" + area);
                }
            }

        });
    }

}
