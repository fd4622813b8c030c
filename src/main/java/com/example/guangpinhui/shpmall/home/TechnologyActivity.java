/*
 * Shows a product list that pages with pull gestures. onCreate shows a progress dialog and asks
 * HomeService for the first page. Each successful load parses the JSON into GoodTypeInfo, keeps
 * its ListInfo in list as paging state, and appends that page's items to dataList, which backs the
 * adapter. Pull-down reloads from the start, while pull-up either reports that the last page is
 * reached or hands the saved paging state to getAddLastFloor to append the next page. Errors end
 * the loading indicators and show the message in a dialog.
 */
package com.example.guangpinhui.shpmall.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.assortment.adapter.AssortmentListAdapter;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.GoodTypeInfo;
import com.example.guangpinhui.shpmall.entity.ListInfo;
import com.example.guangpinhui.shpmall.entity.dataListInfo;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TechnologyActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private AppTitleBar mAppTitleBar;
    private ProgressDialog mProgressDialog;
    private PullToRefreshListView mPullToRefreshListView;
    private AssortmentListAdapter adapter;
    /**
     * The adapter is built on this instance, so loads append to it and pull-down clears it rather
     * than replacing it.
     */
    private List<dataListInfo> dataList;
    private GoodTypeInfo goodTypeInfo;
    /**
     * Paging state of the last loaded page (current page, page code, total pages). It is null
     * until the first load succeeds, and pull-up checks for that.
     */
    private ListInfo list;
    private TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technology);

        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }

        mProgressDialog.show();

        initView();

        // The request starts before dataList and adapter exist, so its success callback relies on
        // both being created below before it runs.
        getGoodList(true);

        dataList = new ArrayList<>();

        adapter = new AssortmentListAdapter(this,dataList);

        mPullToRefreshListView.setAdapter(adapter);

    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);

        mPullToRefreshListView = (PullToRefreshListView) findViewById( R.id.menu_eight_listview );
        mPullToRefreshListView.setOnRefreshListener(this);

        mTip  = (TextView) findViewById(R.id.list_tips);
    }

    @Override
    public void onTitleClick(int type) {
        // Type 0 closes the screen; other title-bar click types are ignored.
        switch (type) {
            case 0:
                finish();
                break;
        }
    }

    private void getGoodList(final boolean isClear){
        // The code string is passed to the service unchanged. Both callback outcomes dismiss the
        // progress dialog and end any running pull refresh.
        HomeService.getInstance().getMenuGoodList("U20170327092959K192168001241R28W1198", new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                // The first load and pull-down pass true, so the list is replaced rather than
                // extended.
                if (isClear) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();

                // The tip shows only when no items remain after this load, for example when the
                // first page has an empty datalist.
                mTip.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.INVISIBLE);

            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
                mPullToRefreshListView.onRefreshComplete();
                setDialog(msg);
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getGoodList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No page has loaded yet, for example because the first request failed, so there is no
        // paging state to continue from and the list starts over.
        if (list == null) {
            getGoodList(true);
            return;
        }
        // The last page is reached when totalpage equals currents parsed as an int; for example,
        // totalpage 3 and currents "3" give no more data. A non-numeric currents throws
        // NumberFormatException here.
        if (list.getTotalpage() == Integer.parseInt(list.getCurrents())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(TechnologyActivity.this, "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        } else {
            getAddLastFloor(false);
        }
    }

    private void getAddLastFloor(final boolean isClear) {
        // Sends a fresh ListInfo carrying only the three paging fields. On success, list becomes
        // the new page's state, so the next pull-up compares against that.
        ListInfo listInfo = new ListInfo();
        listInfo.setCurrents(list.getCurrents());
        listInfo.setPagecode(list.getPagecode());
        listInfo.setTotalpage(list.getTotalpage());
        HomeService.getInstance().getAddLastFloor(listInfo, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // Pull-up passes false, so new items go after those already shown. This path has
                // no progress dialog to dismiss and leaves the empty tip as it was.
                if (isClear) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onError(int status, String msg) {
                mPullToRefreshListView.onRefreshComplete();
                setDialog(msg);
            }
        });
    }


    /**
     * 错误提示框
     */
    private void setDialog(String msg) {
        // The onAny callback is empty, so neither button does anything beyond the dialog's own
        // handling.
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(msg)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).show();
    }
}
