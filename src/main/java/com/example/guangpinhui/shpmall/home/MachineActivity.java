/*
 * Shows a paged product list in a pull-to-refresh ListView. The first page comes from
 * HomeService.getGoodList, and later pages come from getAddLastFloor. dataList is the adapter's
 * backing list and is changed in place, while list keeps the paging fields of the latest response.
 * Pulling down reloads and replaces the items. Pulling up appends the next page, or shows a toast
 * when the current page equals the total page count. Request errors end the pull indicator and
 * show the server message in a dialog.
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

/***
 *
 * 类的概况:     大家电频道
 */
public class MachineActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /****
     * 标题 *
     */
    private AppTitleBar mAppTitleBar;
    /****
     * 刷新listview *
     */
    private PullToRefreshListView mPullToRefreshListView;
    /****
     * 填充适配器 *
     */
    private AssortmentListAdapter adapter;
    /**
     * Empty-list hint, made visible only when a first-page load leaves no items.
     */
    private TextView mTip;
    private GoodTypeInfo goodTypeInfo;
    private ProgressDialog mProgressDialog;
    /**
     * Shared with the adapter; every change is followed by notifyDataSetChanged so the list
     * redraws.
     */
    private List<dataListInfo> dataList;
    /**
     * Paging info from the last successful response; null until one arrives, which
     * onPullUpToRefresh checks.
     */
    private ListInfo list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine);
        // The dialog stays up until the first getGoodList callback dismisses it on success or
        // error.
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        initView();
        getGoodList(true);
        dataList = new ArrayList<>();
        adapter = new AssortmentListAdapter(this, dataList);
        mPullToRefreshListView.setAdapter(adapter);
    }

    private void initView() {
        //标题
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        //刷新的listview
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.menu_one_listview);
        // Routes pull-down and pull-up gestures to onPullDownToRefresh and onPullUpToRefresh
        // below.
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) findViewById(R.id.list_tips);
    }

    private void getGoodList(final boolean isClear) {
        HomeService.getInstance().getGoodList(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                // True for a refresh, so old items are dropped; false would append to what is
                // shown.
                if (isClear) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                // Replaces the paging state that the next pull-up reads.
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());
                adapter.notifyDataSetChanged();
                // Ends the pull indicator; the error branch does the same so the spinner never
                // stays up.
                mPullToRefreshListView.onRefreshComplete();
                // INVISIBLE rather than GONE keeps the hint's layout space when items exist.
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
    public void onTitleClick(int type) {
        switch (type) {
            // Type 0 closes the screen; other title-bar actions are ignored.
            case 0:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * listview 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getGoodList(true);
    }

    /**
     * listview上拉加载
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without page info there is nothing to page from, so the first page is loaded again.
        if (list == null) {
            getGoodList(true);
            return;
        }
        // Example: totalpage 3 and currents "3" means no more data; currents "2" fetches the next
        // page. currents is a string and is parsed with Integer.parseInt.
        if (list.getTotalpage() == Integer.parseInt(list.getCurrents())) {
            // Ends the pull-up indicator 200 ms later rather than inside this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(this, "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        } else {
            getAddLastFloor(false);
        }
    }

    /**
     * listview加载上拉加载更多的方法
     *
     * @param isClear
     */
    private void getAddLastFloor(final boolean isClear) {
        // Sends a new ListInfo with only the current page, page code and total page of the last
        // response.
        ListInfo listInfo = new ListInfo();
        listInfo.setCurrents(list.getCurrents());
        listInfo.setPagecode(list.getPagecode());
        listInfo.setTotalpage(list.getTotalpage());
        HomeService.getInstance().getAddLastFloor(listInfo, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // The only caller passes false, so new items are appended.
                if (isClear) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                // Advances the paging state so the next pull-up compares against the newly loaded
                // page.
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
     * Shows msg with OK and Cancel; the click handler is empty, so either button only closes the
     * dialog.
     */
    private void setDialog(String msg) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(MachineActivity.this)
                .title(R.string.tip)
                .content(msg)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).show();
    }
}
