/*
 * Shows a pull-to-refresh list of goods. The first load and each pull down call getMenuGoodList
 * and replace the list; pull up calls getAddLastFloor with the paging values of the last response,
 * held in list, and appends the result. A progress dialog covers the first load, and request
 * errors are shown in a dialog.
 */
package com.example.guangpinhui.shpmall.sourcemater;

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

/**
 * Function:资料库下拉
 */

public class SourceMaterialTwoActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private AppTitleBar mAppTitleBar;
    private PullToRefreshListView mPullToRefreshListView;
    private TextView mTip;
    private AssortmentListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is updated in place before notifyDataSetChanged.
     */
    private List<dataListInfo> dataList;
    private GoodTypeInfo goodTypeInfo;
    /**
     * Paging info of the last successful response; it stays null until the first page arrives, and
     * its currents value is a String.
     */
    private ListInfo list;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_material_two);

        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        // Shown before the first request; both getGoodList callbacks dismiss it, including on
        // later pull-down reloads when it is no longer showing.
        mProgressDialog.show();

        initView();

        getGoodList(true);

        dataList = new ArrayList<>();
        adapter = new AssortmentListAdapter(SourceMaterialTwoActivity.this, dataList);
        mPullToRefreshListView.setAdapter(adapter);
    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.menu_nine_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) findViewById(R.id.list_tips);
    }

    private void getGoodList(final boolean isClear) {
        // Only a fixed id string is passed and no paging values, so this call fetches the same
        // starting data whatever page was reached.
        HomeService.getInstance().getMenuGoodList("U20170613091428K192168001241R44W6792", new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                // With isClear true, earlier pages are dropped before the new data is added.
                if (isClear) {
                    dataList.clear();
                }

                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());

                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();

                // The empty tip is updated only here, not after loading more pages.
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
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getGoodList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before a first page has arrived, pulling up loads it as a pull down does.
        if (list == null) {
            getGoodList(true);
            return;
        }
        // currents is parsed from a String, so a non-numeric value throws NumberFormatException.
        // Example: totalpage 4 with currents "4" means no more pages, and the indicator is stopped
        // 200 ms later.
        if (list.getTotalpage() == Integer.parseInt(list.getCurrents())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(SourceMaterialTwoActivity.this, "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        } else {
            // false makes the next page append to the items already shown.
            getAddLastFloor(false);
        }
    }

    /**
     * Sends currents, pagecode and totalpage exactly as the last response gave them; no page
     * number is added here.
     */
    private void getAddLastFloor(final boolean isClear) {
        ListInfo listInfo = new ListInfo();
        listInfo.setCurrents(list.getCurrents());
        listInfo.setPagecode(list.getPagecode());
        listInfo.setTotalpage(list.getTotalpage());

        HomeService.getInstance().getAddLastFloor(listInfo, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // The only caller passes false, so results from this path always append.
                if (isClear) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                // Replacing list makes the next pull up compare against this response's page
                // numbers.
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());

                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onError(int status, String msg) {
                // On error the list and paging info stay as they were.
                mPullToRefreshListView.onRefreshComplete();
                setDialog(msg);
            }
        });
    }

    /**
     * Shows msg with OK and Cancel buttons; the onAny callback takes no action for either button.
     */
    private void setDialog(String msg) {
        new MaterialDialog.Builder(SourceMaterialTwoActivity.this)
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
