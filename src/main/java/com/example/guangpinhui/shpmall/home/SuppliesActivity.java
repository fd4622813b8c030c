/*
 * Shows a pull-to-refresh list of goods fetched with HomeService.getVideList, with a title bar
 * whose back action closes the screen. getGoodList loads rows and replaces the list. Pull-up sends
 * the paging state of the last response to getAddLastFloor and appends what comes back, until the
 * current page reaches the total. Both callbacks parse the result with Gson into GoodTypeInfo and
 * keep its list block in the list field for the next pull-up.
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

public class SuppliesActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
    private AppTitleBar mAppTitleBar;
    private PullToRefreshListView mListView;
    private GoodTypeInfo goodTypeInfo;
    private AssortmentListAdapter adapter;
    private List<dataListInfo> dataList;
    private TextView mTip;
    /**
     * Paging block of the latest response; null until a load succeeds, and pull-up fetches nothing
     * while it is null.
     */
    private ListInfo list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplies);
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        // Dismissed by getGoodList's callbacks on both success and error.
        mProgressDialog.show();
        initView();
        getGoodList(true);
        // dataList is the list the adapter reads; the callbacks clear and add to it in place.
        dataList=new ArrayList<>();
        adapter = new AssortmentListAdapter(this,dataList);
        mListView.setAdapter(adapter);
    }
    private ProgressDialog mProgressDialog;
    private void initView(){
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.listview_search);
        mListView.setOnRefreshListener(this);
        mTip= (TextView) findViewById(R.id.list_tips);
    }
    @Override
    public void onTitleClick(int type) {
        // Type 0 is the only title action handled, and it finishes the activity.
        switch (type) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull indicator is reset after 200 ms even if the reload has not returned;
        // getGoodList resets it again on success.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        },200L);
        // Reloads and replaces the rows, since isClear is true.
        getGoodList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stops when there is no paging state yet or currents, parsed as an integer, equals
        // totalpage; for example, "4" of 4 stops and "2" of 4 loads more.
        if(list == null || list.getTotalpage()==Integer.parseInt(list.getCurrents())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            },200L);
            Toast.makeText(this, "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        }else{
            getAddLastFloor(false);
        }
    }

    private void getGoodList(final boolean isClear){
        HomeService.getInstance().getVideList(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if(isClear){
                    dataList.clear();
                }
                Gson gson=new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());

                adapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
                // The tip shows only when no rows are held after the load.
                mTip.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
                // Load failures show a dialog, while pull-up failures in getAddLastFloor show a
                // toast.
                setDialog(msg);
            }
        });
    }

    /**
     * Sends the paging state of the last response and appends the returned rows. list must be
     * non-null; onPullUpToRefresh checks this. Errors end the pull and show a toast.
     */
    private void getAddLastFloor(final boolean isClear){
        ListInfo listInfo=new ListInfo();
        listInfo.setCurrents(list.getCurrents());
        listInfo.setPagecode(list.getPagecode());
        listInfo.setTotalpage(list.getTotalpage());
        HomeService.getInstance().getAddLastFloor(listInfo, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if(isClear){
                    dataList.clear();
                }
                Gson gson=new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                list = goodTypeInfo.getList();

                dataList.addAll(list.getDatalist());

                adapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
            }

            @Override
            public void onError(int status, String msg) {
                mListView.onRefreshComplete();
                Toast.makeText(SuppliesActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both buttons only close the dialog, since the onAny callback does nothing.
     */
    private void setDialog(String msg){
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
