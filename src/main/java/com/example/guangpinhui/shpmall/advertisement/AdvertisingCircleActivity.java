/*
 * Shows the ad-circle screen. It has a tab strip bound to a pager of AdvertisingAdapter pages, a
 * back button, a button that opens the user's releases or the login screen, and a button that
 * shows a dark mask and drops down an AdvertisingPopWindow. The mask is shown here when the popup
 * opens, and setBackgroundBlack hides it again when the popup reports its dismissal. openShare
 * stores an article's code, title and image name in fields and opens a share board. When the user
 * picks a platform, the board listener reads those fields back and sends a web link through the
 * Umeng share API.
 */
package com.example.guangpinhui.shpmall.advertisement;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.advertisement.adapter.AdvertisingAdapter;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.mine.MineReleaseActivity;
import com.example.guangpinhui.shpmall.service.ServiceAPI;
import com.example.guangpinhui.shpmall.session.LoginActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 广告圈页面
 */
public class AdvertisingCircleActivity extends BaseActivity implements View.OnClickListener {
    // 自定义点击事件
    private int[] cheakId = new int[]{R.id.advertising_back, R.id.advertising_icon, R.id.advertising_set};
    // 发布二手，应聘资讯、求职资讯、交流所展示的二级界面
    private AdvertisingPopWindow popWindow;
    // 设置背景使用的
    private LinearLayout mAllChoiceLayout;
    // tablayout控件
    private TabLayout mTabLayout;
    // 设置viewpager
    private ViewPager mViewpager;
    // 分享使用的数据
    private String mCodename;
    private String mTitle;
    private String mImageUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_circle);
        // innitView must run before the popup is built, because it finds mAllChoiceLayout. The
        // popup keeps that layout as the mask it hides on dismissal, and before innitView the
        // field is still null.
        innitView();
        popWindow = new AdvertisingPopWindow(this, mAllChoiceLayout);
    }

    /**
     * This view is the anchor the popup drops down beneath. innitView assigns it, so it is usable
     * only after onCreate has called innitView.
     */
    private LinearLayout mViewLine;

    /**
     * 初始化布局
     */
    private void innitView() {
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.view_pager);
        mAllChoiceLayout = (LinearLayout) findViewById(R.id.all_choice_layout);
        mViewLine = (LinearLayout) findViewById(R.id.view_line);
        // Fixed mode spreads the tabs across the full width instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new AdvertisingAdapter(getSupportFragmentManager(), this);
        mViewpager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be
        // set on the pager before this call.
        mTabLayout.setupWithViewPager(mViewpager);
        // Every id in cheakId sends its clicks to onClick below. A new id added there needs a
        // matching case, or its clicks do nothing.
        for (int id : cheakId) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 当点击返回事件时返回到上一页面
            case R.id.advertising_back:
                finish();
                break;
            case R.id.advertising_icon:
                // isLogin comes from BaseActivity. A logged-in user goes to the release list and
                // anyone else goes to LoginActivity, and this screen stays open underneath either
                // way.
                if (isLogin()) {
                    Intent accountIntent = new Intent(this, MineReleaseActivity.class);
                    startActivity(accountIntent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.advertising_set:
                // 点击时显示背景遮罩
                setBackgroundBlack(mAllChoiceLayout, 0);
                // 点击时弹出布局出现
                popWindow.showAsDropDown(mViewLine);
                break;
        }
    }

    /**
     * 背景遮罩的显示（0）与隐藏（1）
     */
    public void setBackgroundBlack(View view, int what) {
        // Only 0 (show) and 1 (hide) are handled, and any other value leaves the visibility
        // unchanged. GONE is used rather than INVISIBLE, so the hidden mask takes up no layout
        // space.
        switch (what) {
            case 0:
                view.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.setVisibility(View.GONE);
                break;
        }
    }

    private AdvertisingAdapter adapter;

    /**
     * 获取当前fragment
     */
    public Fragment getCurrentFragment() {
        // Asks the adapter for the page at the pager's current index. The adapter is assigned in
        // innitView, so this works only after onCreate has run.
        return adapter.getItem(mViewpager.getCurrentItem());
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform shares nothing. The thumbnail, link and description come from the
            // fields set by the most recent openShare call, not from anything passed to this
            // callback.
            if (share_media != null) {
                String share_content = "【我在广品会发现了一篇不错的文章感觉不错，分享一下】";
                UMImage thumb = new UMImage(AdvertisingCircleActivity.this, "http://images.example/system/general/uploadfile/loadimage/" + mImageUrl);
                // The link is the news-read base address followed by the code and ".html". For
                // example, code 123 gives the base followed by 123.html, and mTitle becomes the
                // link's description.
                UMWeb web = new UMWeb(ServiceAPI.WEB_API_CUSTOMER_NEWREAD + mCodename + ".html");
                web.setTitle(share_content);
                web.setThumb(thumb);  //缩略图
                web.setDescription(mTitle);//描述
                new ShareAction(AdvertisingCircleActivity.this)
                        .setPlatform(share_media)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        }
    };
    /**
     * onStart does nothing. Each other callback shows a toast naming the platform by its enum
     * text, and an error also logs the throwable's message when one is present.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(AdvertisingCircleActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AdvertisingCircleActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AdvertisingCircleActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The three values are stored before the board opens because the click callback runs later and
     * reads only these fields. A second openShare call overwrites them. The board offers only the
     * four platforms in displaylist, in that order.
     */
    public void openShare(String codename, String title, String url) {
        this.mCodename = codename;
        this.mTitle = title;
        this.mImageUrl = url;
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                };
        new ShareAction(this).setDisplayList(displaylist)
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }
}
