/*
 * Shows a paged grid of source material with sorting, keyword search and pull-to-refresh. One
 * request object, sourceInfo, holds the sort, search filter and paging values, and every load
 * sends it to HomeService.getSourceMaterial. Sort clicks, searches and pull down restart from the
 * first page and replace the list. Pull up reads the paging values of the last response from
 * mDatalist to ask for the next page, and appends it. A search first sends the keyword to
 * getSamCode, and the text that call returns becomes the filter for a fresh load.
 */
package com.example.guangpinhui.shpmall.sourcemater;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.entity.DataListArrayInfo;
import com.example.guangpinhui.shpmall.entity.Listdata;
import com.example.guangpinhui.shpmall.entity.SearchInfo;
import com.example.guangpinhui.shpmall.entity.SourceInfo;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.sourcemater.adapter.SourceMaterAdapter;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.SpecialBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Function:资料库
 */

public class SourceMaterialActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<GridView> {

    private AppTitleBar mAppTitleBar;
    private EditText mSearchContent;
    private ImageView mButSearch;
    /**
     * Ids of the four sort buttons; initView registers this activity as the click listener of
     * each, and onClick maps each id to its own sort value.
     */
    private int[] mClickId = {
            R.id.comprehensive_ranking_linearlayout,
            R.id.release_time_linearlayout,
            R.id.release_date_linearlayout,
            R.id.screening_linearlayout
    };
    private PullToRefreshGridView mPullToRefreshGridView;
    private TextView mTip;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout mDrawerContent;
    private SourceMaterAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and filled in place and then
     * notifyDataSetChanged is called, so the adapter always sees the same instance.
     */
    private List<DataListArrayInfo> list;
    private String keyWord;
    /**
     * Paging data of the last successful response; it stays null until the first page arrives,
     * which onPullUpToRefresh checks.
     */
    private Listdata mDatalist;
    /**
     * Last parsed response, replaced on every successful load.
     */
    private SourceInfo mSourceInfo;
    /**
     * Request parameters that are reused for every request, so a sort, filter or page set by one
     * action carries into the later ones.
     */
    private SourceInfo sourceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_material);
        initView();
        getSourceMaterial(true);
        list = new ArrayList<>();
        adapter = new SourceMaterAdapter(SourceMaterialActivity.this, list);
        mPullToRefreshGridView.setAdapter(adapter);
    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);

        mSearchContent = (EditText) findViewById(R.id.search_content);
        mButSearch = (ImageView) findViewById(R.id.but_search);
        mButSearch.setOnClickListener(this);

        mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.recyclerview);
        mPullToRefreshGridView.setOnRefreshListener(this);

        mTip = (TextView) findViewById(R.id.list_tips);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.source_drawer);
        mDrawerContent = (RelativeLayout) findViewById(R.id.source_content);

        for (int anMClickId : mClickId) {
            findViewById(anMClickId).setOnClickListener(this);
        }
        // Created once, so a search made after choosing a sort keeps that sort, and a new sort
        // keeps the current search filter.
        sourceInfo = new SourceInfo();
    }

    @Override
    public void onTitleClick(int type) {
        // Type 0 closes the screen; any other type is ignored.
        switch (type) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comprehensive_ranking_linearlayout:
                // Each sort button stores its value and reloads from page one; only the sort
                // changes, and the blurtext filter stays as it was.
                sourceInfo.setSort("AAAA");
                getSourceMaterial(true);
                break;
            case R.id.release_time_linearlayout:
                sourceInfo.setSort("A");
                getSourceMaterial(true);
                break;
            case R.id.release_date_linearlayout:
                sourceInfo.setSort("AA");
                getSourceMaterial(true);
                break;
            case R.id.screening_linearlayout:
                sourceInfo.setSort("AAA");
                getSourceMaterial(true);
                break;
            case R.id.but_search:
                // The trimmed keyword must be non-empty and free of special characters; otherwise
                // a toast is shown and no request is made.
                keyWord = mSearchContent.getText().toString().trim();
                if (CommonUtility.isEmpty(keyWord)) {
                    Toast.makeText(SourceMaterialActivity.this, getString(R.string.please_enter_query), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (CommonUtility.hasSpecialCharacter(keyWord)) {
                    Toast.makeText(SourceMaterialActivity.this, getString(R.string.special_characters), Toast.LENGTH_SHORT).show();
                    return;
                }
                getSearch(keyWord);
                break;
        }
    }

    public void getSourceMaterial(final boolean isClear) {
        // A fresh load (refresh, sort, search) starts again from the first page.
        if (isClear) {
            sourceInfo.setCurrents(0);
            sourceInfo.setPagecode(null);
        }
        // sourceInfo is sent with its sort, blurtext, currents and pagecode values.
        HomeService.getInstance().getSourceMaterial(sourceInfo, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // A fresh load replaces the list; with isClear false, the new page is added after
                // the items already shown.
                if (isClear) {
                    list.clear();
                }
                Gson gson = new Gson();
                mSourceInfo = gson.fromJson(result, SourceInfo.class);
                // Replacing mDatalist on each success lets the next pull up continue from this
                // page's pagecode and currents.
                mDatalist = mSourceInfo.getList();
                list.addAll(mDatalist.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshGridView.onRefreshComplete();

                // The tip reflects the whole list built so far, not the last page alone, so an
                // empty later page keeps earlier items and hides the tip.
                mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // On error the list and paging state are left unchanged; only the refresh
                // indicator is stopped.
                mPullToRefreshGridView.onRefreshComplete();
                Toast.makeText(SourceMaterialActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getSearch(final String keyWord) {
        // peekDecorView returns null when the window's decor view has not been created yet, so the
        // keyboard is hidden only when a window token is available.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        SearchInfo info = new SearchInfo();
        info.setContent(keyWord);

        // The keyword is not sent to getSourceMaterial itself; the message returned here is stored
        // as blurtext and a fresh first-page load follows. On error, the previous filter stays in
        // sourceInfo.
        HomeService.getInstance().getSamCode(info, new SpecialBack() {
            @Override
            public void onSuccess(String msg) {
                sourceInfo.setBlurtext(msg);
                getSourceMaterial(true);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(SourceMaterialActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        getSourceMaterial(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Before a first page has arrived, pulling up loads it as a pull down does.
        if (mDatalist == null) {
            getSourceMaterial(true);
            return;
        }
        // Example: totalpage 3 and currents 3 means the last page is shown; a toast appears and
        // the indicator is stopped 200 ms later, from a posted runnable instead of inside this
        // callback.
        if (mDatalist.getTotalpage() == mDatalist.getCurrents()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshGridView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(SourceMaterialActivity.this, "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        } else {
            // Example: currents 1 of 3 sends currents 2 with the last response's pagecode, and
            // isClear false appends that page.
            sourceInfo.setPagecode(mDatalist.getPagecode());
            sourceInfo.setCurrents(mDatalist.getCurrents() + 1);
            getSourceMaterial(false);
        }
    }
}
