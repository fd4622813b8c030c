/*
 * Shows one news article. The title bar text comes from the "title" extra, and the body is loaded
 * in a WebView from the news-read base URL with the "codename" extra appended.
 */
package com.example.guangpinhui.shpmall.news;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.service.ServiceAPI;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

/**
 * 资讯详情：标题栏显示标题，网页显示文章（codename 是文章编号）
 */
public class NewsDetailActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        AppTitleBar title = (AppTitleBar) findViewById(R.id.common_title);
        title.setOnTitleClickListener(this);
        title.setTitleText(getIntent().getStringExtra("title"));
        WebView web = (WebView) findViewById(R.id.news_web);
        // A WebViewClient keeps link navigation inside this WebView instead of handing URLs to
        // another app.
        web.setWebViewClient(new WebViewClient());
        // No separator is added; for example, codename "123" loads the base address followed
        // directly by 123.
        web.loadUrl(ServiceAPI.WEB_API_CUSTOMER_NEWREAD + getIntent().getStringExtra("codename"));
    }

    @Override
    public void onTitleClick(int type) {
        if (type == 0) {
            finish();
        }
    }
}
