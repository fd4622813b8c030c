/*
 * Shows one recruitment post and lets the user phone its contact. onCreate parses the "JOBZHAO"
 * intent extra, a JSON object string, into a JobHuntingData. initView binds the views, and
 * initData copies the post, work address, salary level, job requirements and masked phone into
 * them, so both the parse and initView must come before initData. Tapping the phone button opens a
 * confirmation dialog whose positive button starts the system dialer.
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
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:招聘详细内容
 */
public class ZhaoPinDetailActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener{
    private AppTitleBar mAppTitleBar;
    private TextView mPost;
    private TextView mAdress;
    private TextView mMoney;
    private TextView mContent;
    private Button mBtnPhone;
    private JobHuntingData jobHuntingData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaopin_detail);
        try {
            jobHuntingData= ParseJsonToObject.getObject(JobHuntingData.class,new JSONObject(getIntent().getStringExtra("JOBZHAO")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initView();
        initData();
    }

    /**
     * Every field is read straight from jobHuntingData, and unlike the job-seeker screen this one
     * shows the salary level.
     */
    private void initData() {
        mPost.setText(jobHuntingData.getPost());
        mAdress.setText(jobHuntingData.getWorkaddress());
        mMoney.setText(jobHuntingData.getSalarylevel());
        mContent.setText(jobHuntingData.getJobrequest());
        // The label uses CommonUtility.hidePhone, while the dial intent uses the unchanged number.
        mBtnPhone.setText(CommonUtility.hidePhone(jobHuntingData.getPhone()));
    }

    private void initView() {
        mAppTitleBar=(AppTitleBar)findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mPost=(TextView)findViewById(R.id.zhaopin_detail_post) ;
        mAdress=(TextView)findViewById(R.id.zhaopin_detail_adress);
        mMoney=(TextView)findViewById(R.id.zhaopin_detail_money);
        mContent=(TextView)findViewById(R.id.zhaopin_detail_content);
        mBtnPhone=(Button)findViewById(R.id.zhaopin_detail_phone);
        // An anonymous listener is used here, so this activity does not implement
        // View.OnClickListener itself.
        mBtnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callTip();
            }
        });
    }

    @Override
    public void onTitleClick(int type) {
        // Type 0 finishes the activity; other types are ignored.
        switch (type)
        {
            case 0:
                finish();
                break;
        }
    }

    private void callTip() {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content("确定联系"+jobHuntingData.getContact()+"吗？")
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Here the cache is cleared for every button the dialog reports, including
                        // cancel, before the positive check decides whether to dial.
                        DataCleanManager.clearAllCache(ZhaoPinDetailActivity.this);
                        // Only the POSITIVE action builds the ACTION_VIEW intent with a tel: URI.
                        // That opens the dialer with the number filled in rather than placing the
                        // call.
                        if (which.name().equals("POSITIVE")) {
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
