/*
 * Shows one job seeker's entry and lets the user phone them. onCreate parses the JSON string
 * passed in the "JOBQIU" intent extra into a JobHuntingData. initView then binds the views and
 * initData fills them from that object, so the parse must come first and initView must run before
 * initData. The phone button leads through onClick to callTip's confirmation dialog, where a
 * positive answer clears the app cache and hands a tel: URI to the system dialer. A title-bar
 * click of type 0 closes the screen.
 */
package com.example.guangpinhui.shpmall.advertisement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.entity.JobHuntingData;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.DataCleanManager;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.example.guangpinhui.shpmall.widget.CircleImageView;
import com.umeng.socialize.utils.DeviceConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:求职详细内容
 */
public class QiuZhiDetailActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener,View.OnClickListener {
    private AppTitleBar mAppTitleBar;
    private CircleImageView mHead;
    private TextView mName;
    private TextView mAdress;
    private TextView mPost;
    private TextView mAdresstwo;
    private TextView mContent;
    private Button mButPhone;
    /**
     * Set once in onCreate from the intent extra. initData reads it to fill the views, and the
     * dialog callback reads it for the contact name and the phone number to dial.
     */
    private JobHuntingData jobHuntingData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiuzhi_detail);
        try {
            // The "JOBQIU" extra holds the entry as a JSON object string, and ParseJsonToObject
            // maps its fields onto a new JobHuntingData.
            jobHuntingData= ParseJsonToObject.getObject(JobHuntingData.class,new JSONObject(getIntent().getStringExtra("JOBQIU")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The order matters: initData writes into the view fields that initView assigns.
        initView();
        initData();
    }

    private void initData() {
        // When pic is null or empty, the facecode image is shown. Otherwise pic is shown, whether
        // facecode is empty or not.
        if (jobHuntingData.getPic() == null || CommonUtility.isEmpty(jobHuntingData.getPic())) {
            ImageLoaderUtility.displayHeadImage(DeviceConfig.context, jobHuntingData.getFacecode(), mHead);
        }else if(jobHuntingData.getFacecode()==null || CommonUtility.isEmpty(jobHuntingData.getFacecode())){
            ImageLoaderUtility.displayHeadImage(DeviceConfig.context, jobHuntingData.getPic(), mHead);
        }else if(jobHuntingData.getFacecode() == null || jobHuntingData.getPic() == null ||
                CommonUtility.isEmpty(jobHuntingData.getFacecode()) || CommonUtility.isEmpty(jobHuntingData.getPic())){
           mHead.setImageResource(R.mipmap.userhead);
        }else {
            ImageLoaderUtility.displayHeadImage(DeviceConfig.context, jobHuntingData.getPic(), mHead);
        }
        // The work address is written to both mAdress and mAdresstwo, so the layout shows the same
        // value in two places.
        mName.setText(jobHuntingData.getNickname());
        mAdress.setText(jobHuntingData.getWorkaddress());
        mPost.setText(jobHuntingData.getPost());
        mAdresstwo.setText(jobHuntingData.getWorkaddress());
        mContent.setText(jobHuntingData.getJobrequest());
        // The button label is the phone number passed through CommonUtility.hidePhone, while
        // callTip dials the unchanged getPhone value.
        mButPhone.setText(CommonUtility.hidePhone(jobHuntingData.getPhone()));
    }

    private void initView() {
        mAppTitleBar=(AppTitleBar)findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mHead=(CircleImageView)findViewById(R.id.qiuzhi_detail_head);
        mName=(TextView)findViewById(R.id.qiuzhi_detail_name);
        mAdress=(TextView)findViewById(R.id.qiuzhi_detail_adress);
        mPost=(TextView)findViewById(R.id.qiuzhi_detail_post);
        mAdresstwo=(TextView)findViewById(R.id.qiuzhi_detail_adress2);
        mContent=(TextView)findViewById(R.id.qiuzhi_detail_content);
        mButPhone=(Button)findViewById(R.id.qiuzhi_detail_phone);
        mButPhone.setOnClickListener(this);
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
        // The phone button is the only view registered with this listener, which happens in
        // initView.
        switch (view.getId())
        {
            case R.id.qiuzhi_detail_phone:
                callTip();

                break;
        }
    }

    private void callTip() {
        // The dialog names the person from getContact. onAny fires for every button, so the
        // callback itself has to pick out the positive one.
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content("确定联系"+jobHuntingData.getContact()+"吗？")
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Matching the enum name "POSITIVE" means the cancel button leaves both
                        // the cache and the dialer untouched. Only a confirmation clears the cache
                        // and then starts the ACTION_VIEW tel: intent.
                        if (which.name().equals("POSITIVE")) {
                            DataCleanManager.clearAllCache(QiuZhiDetailActivity.this);
                            Intent intent =new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("tel:" + jobHuntingData.getPhone()));
                            startActivity(intent);
                        }
                    }
                })
                .show();
    }
}
