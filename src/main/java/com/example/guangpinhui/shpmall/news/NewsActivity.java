/*
 * Shows news categories as scrollable tabs above a ViewPager. onCreate shows a progress dialog,
 * finds the title bar, tab layout and pager, then asks HomeService for the news list with a null
 * code. The success callback parses the JSON into NewListInfo, copies its menu list into the
 * category list, and only then builds the NewTabAdapter and links the tabs to the pager. An error
 * dismisses the progress dialog and shows the message in a dialog.
 */
package com.example.guangpinhui.shpmall.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.NewListInfo;
import com.example.guangpinhui.shpmall.entity.menulistInfo;
import com.example.guangpinhui.shpmall.news.adapter.NewTabAdapter;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NewsActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {


    private AppTitleBar mAppTitleBar;

    private TabLayout mTabLayout;
    private ViewPager mViewpager;

    private List<menulistInfo> list;

    private NewTabAdapter adapter;

    //进度条
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);


        // The dialog is created once and shown before the request is sent, so either callback can
        // dismiss it.
        if (null == mProgressDialog) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();

        initView();
        getNewList();

        list =  new ArrayList<>();

    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.view_pager);

    }

    /**
     * Id 0 from the title bar closes the screen; any other id is ignored.
     */
    @Override
    public void onTitleClick(int id) {
        switch (id) {
            case 0:
                finish();
                break;

            default:
                break;
        }
    }

    private void getNewList() {

        // No category code is passed here, and only the menu list of the reply is used.
        HomeService.getInstance().getNewsList(null, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                NewListInfo data = gson.fromJson(result, NewListInfo.class);
                // The adapter is built inside the callback because the tabs cannot be set up until
                // the menu list has arrived.
                list.addAll(data.getMenuList());

                adapter = new NewTabAdapter(getSupportFragmentManager(),NewsActivity.this,list);
                mViewpager.setAdapter(adapter);
                mTabLayout.setupWithViewPager(mViewpager);//将TabLayout和ViewPager关联起来。
                // Scrollable mode lets any number of categories fit without squeezing the tab
                // labels into the screen width.
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);// 设置TabLayout的模式

            }

            @Override
            public void onError(int errorCode, String msg) {
                mProgressDialog.dismiss();
                setDialog(msg);
            }
        });


    }

    /**
     * Both buttons share one empty callback, so the dialog only shows the message and adds no
     * action of its own.
     */
    private void setDialog(String msg) {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(msg)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();

    }
}
