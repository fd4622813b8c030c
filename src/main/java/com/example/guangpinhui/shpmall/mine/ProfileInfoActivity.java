/*
 * Shows an editable profile form. The name field is prefilled from the shared ApplicationData
 * customer, a list dialog picks the sex and a date picker picks the birthday. Clicks on the sex
 * and date views go through onClick, and title bar events go through onTitleClick. Picked values
 * are written straight into the TextViews, and userInfoSave reads them back from there, so the
 * views themselves hold the form state. Even fully valid input only produces a toast; nothing is
 * stored or sent.
 */
package com.example.guangpinhui.shpmall.mine;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProfileInfoActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener,View.OnClickListener {


    private AppTitleBar mCommonTitle;
    private TextView mPersonSex;
    private  TextView mPersonData;
    private EditText mPersonName;
    private EditText mContactQQ;
    private EditText mContactEmail;

    /**
     * Starting date for the birthday picker, set to today in onCreate. onDateSet never writes back
     * here because its year parameter shadows this field, so the picker always reopens on today.
     */
    private int year ;
    private int month;
    private int day ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profileinfo);
        initView();
        initData();

        final Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);
        month = ca.get(Calendar.MONTH);
        day = ca.get(Calendar.DAY_OF_MONTH);

    }

    private void initData() {

        // The username is used when it is non-null and not empty by CommonUtility.isEmpty;
        // otherwise the nickname fills the field.
        if (ApplicationData.mCustomer.getUsername() != null && !CommonUtility.isEmpty(ApplicationData.mCustomer.getUsername())){
            mPersonName.setText(ApplicationData.mCustomer.getUsername());
            // Puts the cursor after the prefilled text so typing appends to it.
            mPersonName.setSelection(ApplicationData.mCustomer.getUsername().length());
        }else {
            mPersonName.setText(ApplicationData.mCustomer.getNickname());
            mPersonName.setSelection(ApplicationData.mCustomer.getNickname().length());
        }
    }

    private void initView() {

        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        mPersonSex = (TextView) findViewById(R.id.person_sex);
        mPersonSex.setOnClickListener(this);
        mPersonData = (TextView) findViewById(R.id.person_data);
        mPersonData.setOnClickListener(this);
        mPersonName = (EditText) findViewById(R.id.person_name);
        mContactQQ = (EditText) findViewById(R.id.contact_qq);
        mContactEmail = (EditText) findViewById(R.id.contact_email);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.person_sex:
                selectSex();
                break;
            case R.id.person_data:
                showBirthday();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleClick(int type) {

        // Type 0 closes the screen and type 1 runs validation; any other type is ignored.
        switch (type){
            case 0:
                finish();
                break;
            case 1:
                userInfoSave();
                break;
            default:
                break;
        }
    }

    private void userInfoSave() {
        String name = mPersonName.getText().toString().trim();
        mPersonName.setSelection(mPersonName.length());
        String qq = mContactQQ.getText().toString().trim();
        String email = mContactEmail.getText().toString().trim();
        String sex = mPersonSex.getText().toString().trim();
        String birthday = mPersonData.getText().toString().trim();
        // Checks run in this order and stop at the first failure, so each tap shows one prompt.
        // For example, a blank sex together with a blank QQ reports only the sex.
        if (CommonUtility.isEmpty(name)){
            Toast.makeText(this,"亲，请输入姓名哦!",Toast.LENGTH_SHORT).show();
        }else if (CommonUtility.isEmpty(sex)){
            Toast.makeText(this,"亲，请选择性别哦!",Toast.LENGTH_SHORT).show();
        }else if (CommonUtility.isEmpty(birthday)){
            Toast.makeText(this,"亲，请选择生日哦!",Toast.LENGTH_SHORT).show();
        }else if (CommonUtility.isEmpty(qq)){
            Toast.makeText(this,"亲，请输入QQ账号哦!",Toast.LENGTH_SHORT).show();
        }else if (CommonUtility.isEmpty(email)){
            Toast.makeText(this,"亲，请输入Email哦!",Toast.LENGTH_SHORT).show();
        }else if (!CommonUtility.isEmail(email)){
            Toast.makeText(this,"亲，请输入正确的Email哦!",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this,"暂时不能修改",Toast.LENGTH_SHORT).show();
        }

    }

    private void selectSex() {

        new MaterialDialog.Builder(this)
                .title(R.string.select_sex)
                .items(R.array.sex)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        mPersonSex.setText(text);
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .show();

    }


    private void showBirthday() {

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    // DatePicker months start at zero, hence the +1. Example: 5 March 2020 arrives
                    // as 2020, 2, 5 and builds "2020-3-5".
                    String dateInString = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                    // Parsing and reformatting pads single digits, so "2020-3-5" is displayed as
                    // "2020-03-05".
                    Date date = formatter.parse(dateInString);
                    mPersonData.setText(formatter.format(date));
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        },year,month,day);
        dialog.show();

    }
}
