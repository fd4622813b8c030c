/*
 * Shows one list of DataHotlist rows from ProductService.getGoodSact in a pull-to-refresh list.
 * onCreate shows a progress dialog, binds the adapter to an empty row list and then asks for the
 * data. A pull-down repeats the same request and replaces the rows. Each success is parsed with
 * Gson into ActlistInfo; errors are shown as a toast.
 */
package com.example.guangpinhui.shpmall.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.ActlistInfo;
import com.example.guangpinhui.shpmall.entity.DataHotlist;
import com.example.guangpinhui.shpmall.home.adapter.PanicBuyingAdapter;
import com.example.guangpinhui.shpmall.service.ProductService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PanicBuyingActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private AppTitleBar mAppTitleBar;
    private PullToRefreshListView mPullToRefreshListView;
    private PanicBuyingAdapter adapter;
    private ProgressDialog mProgressDialog;
    /**
     * Rows owned here and shared with the adapter by reference, so they are cleared and refilled
     * in place.
     */
    private List<DataHotlist> list;
    private TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panic_buying);
        // Obtained from the base activity and dismissed by either callback of the first request.
        if (mProgressDialog == null) mProgressDialog = getProgressDialog();
        mProgressDialog.show();
        initView();
        // The list and adapter exist before the request starts, so the callback always has a bound
        // list to fill.
        list = new ArrayList<>();
        adapter = new PanicBuyingAdapter(this,list);
        mPullToRefreshListView.setAdapter(adapter);
        getGoodList(true);
    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pacic_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) findViewById(R.id.list_tips);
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

    private void getGoodList(final boolean isClear) {
        ProductService.getInstance().getGoodSact(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                // Every call here passes true, so each successful load replaces all rows rather
                // than stacking them.
                if (isClear) list.clear();
                Gson gson = new Gson();
                ActlistInfo actlistInfo = gson.fromJson(result,ActlistInfo.class);
                list.addAll(actlistInfo.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
                // The tip shows only when the loaded list is empty; INVISIBLE keeps its layout
                // space.
                mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // On error the rows stay as they were; the message is shown.
                mProgressDialog.dismiss();
                mPullToRefreshListView.onRefreshComplete();
                Toast.makeText(PanicBuyingActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getGoodList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
