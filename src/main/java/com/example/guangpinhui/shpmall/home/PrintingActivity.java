/*
 * Shows a paged list of goods for one fixed menu identifier in a pull-to-refresh list. The first
 * page comes from HomeService.getMenuGoodList, and later pages come from
 * HomeService.getAddLastFloor, driven by the paging state of the latest response. onCreate shows a
 * progress dialog and requests the first page, and a pull-down reloads it, replacing the rows. A
 * pull-up either says there is no more data or appends the next page. dataList is shared with the
 * adapter by reference and is always changed in place, followed by notifyDataSetChanged.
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

public class PrintingActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private AppTitleBar mAppTitleBar;
    private PullToRefreshListView mPullToRefreshListView;
    private AssortmentListAdapter adapter;
    private TextView mTip;
    private ProgressDialog mProgressDialog;
    /**
     * Last parsed response, replaced on every successful load.
     */
    private GoodTypeInfo goodTypeInfo;
    /**
     * Paging state from the latest successful response; null until one arrives, and pull-up checks
     * this before paging.
     */
    private ListInfo list;
    /**
     * Rows owned here and bound to the adapter by reference; they must be mutated, not reassigned.
     */
    private List<dataListInfo> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printing);
        // Shown once at start; only the first-page callbacks dismiss it, and paging requests never
        // show it.
        if (mProgressDialog == null) mProgressDialog = getProgressDialog();
        mProgressDialog.show();
        initView();
        getGoodList(true);
        dataList = new ArrayList<>();
        adapter = new AssortmentListAdapter(this,dataList);
        mPullToRefreshListView.setAdapter(adapter);
    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.menu_two_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) findViewById(R.id.list_tips);
    }

    private void getGoodList(final boolean isClear) {
        // The menu identifier is a fixed string literal, so this screen always lists the same
        // menu. isClear is true on every call path, so a reload replaces the rows.
        HomeService.getInstance().getMenuGoodList("U20160331105338K192168001241R69W2807",new CallBack() {
            @Override
            public void onSuccess(String result,String msg) throws JSONException {
                mProgressDialog.dismiss();
                if (isClear) dataList.clear();
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result,GoodTypeInfo.class);
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
                // The tip appears only when a load leaves zero rows; INVISIBLE keeps its layout
                // space.
                mTip.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status,String msg) {
                mProgressDialog.dismiss();
                mPullToRefreshListView.onRefreshComplete();
                // The rows already shown stay as they were; only the refresh ends and the message
                // dialog opens.
                setDialog(msg);
            }
        });
    }

    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                // Title event type 0 closes the screen; other types are ignored.
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getGoodList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no paging state yet, a pull-up reloads the first page instead of dereferencing
        // null.
        if (list == null) {
            getGoodList(true);
            return;
        }
        //这里判断当前页是不是小于总页数 进行请求
        if (list.getTotalpage() == Integer.parseInt(list.getCurrents())) {
            // Taken when totalpage equals the parsed current page, e.g. 4 and "4". The indicator
            // is released 200 ms later through a Handler on this thread's looper. A non-numeric
            // currents makes parseInt throw NumberFormatException.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(this, "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        } else {
            // For example totalpage 4 and currents "2"; called only with false, so the new page's
            // rows are added after the existing ones.
            getAddLastFloor(false);
        }
    }

    //获取当前页 需要传递当前页、首页数和总页数 到服务器
    private void getAddLastFloor(final boolean isClear) {
        // A fresh ListInfo carries the current page, page code and total pages of the last
        // response, so `list` itself is not changed before the reply.
        ListInfo listInfo =new ListInfo();
        listInfo.setCurrents(list.getCurrents());
        listInfo.setPagecode(list.getPagecode());
        listInfo.setTotalpage(list.getTotalpage());
        HomeService.getInstance().getAddLastFloor(listInfo,new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (isClear) dataList.clear();
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result,GoodTypeInfo.class);
                // The reply's ListInfo replaces `list`, so its page numbers decide the next
                // pull-up.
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
     * Shows the message with OK and Cancel; the button callback has an empty body, so either
     * button only leaves the dialog.
     */
    private void setDialog(String msg) {
        new MaterialDialog
                .Builder(this)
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
