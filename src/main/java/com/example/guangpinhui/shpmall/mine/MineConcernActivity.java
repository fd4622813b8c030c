/*
 * Shows the user's followed items in a pull-to-refresh list, loaded page by page through
 * AdvertisingService.getAttentionList. Every load goes through getAttentionList, which either
 * replaces or appends to the list held by the adapter and then updates the empty-list tip. Resume,
 * pull-down and the adapter's change callback all reload from page "0". Pull-up instead asks for a
 * further page, using the page counters kept in concernEntity from the previous response.
 */
package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.ConcernData;
import com.example.guangpinhui.shpmall.entity.ConcernEntity;
import com.example.guangpinhui.shpmall.mine.adapter.ConcernAdapter;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MineConcernActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        ConcernAdapter.OnRefreshConcernChangeListener {

    private AppTitleBar mCommonTitle;
    private PullToRefreshListView mPullToRefreshListView;
    private ConcernAdapter adapter;
    private ProgressDialog mProgressDialog;
    private TextView mTip;
    private List<ConcernData> list;
    /**
     * Last parsed response, whose currents and totalpage drive paging in onPullUpToRefresh; it
     * stays null until a first request succeeds.
     */
    private ConcernEntity concernEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_relevant);
        initView();
        // This list is handed to the adapter, and the callbacks below change it and then call
        // notifyDataSetChanged.
        list = new ArrayList<ConcernData>();
        adapter = new ConcernAdapter(this, list);
        adapter.setOnRefreshConcernChangeListener(this);
        mPullToRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen replaces the content with page "0".
        getAttentionList(true,"0");
    }

    private void initView() {
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.concern_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) findViewById(R.id.list_tips);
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

    /**
     * isClear true replaces the list (refresh), false appends to it (next page); currents is the
     * page value sent to the service.
     */
    public void getAttentionList(final boolean isClear,String currents) {
        // 获取关注列表
        if(mProgressDialog == null){
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        AdvertisingService.getInstance().getAttentionList(currents, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if(isClear){
                    list.clear();
                }
                Gson gson = new Gson();
                concernEntity = gson.fromJson(result, ConcernEntity.class);
                list.addAll(concernEntity.getData());

                adapter.notifyDataSetChanged();
                // Called on both the success and error paths so the pull-to-refresh indicator
                // always ends.
                mPullToRefreshListView.onRefreshComplete();

                // The tip shows only when the list is still empty after this response is merged.
                mTip.setVisibility(list.size() == 0?View.VISIBLE:View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
                mPullToRefreshListView.onRefreshComplete();
                Toast.makeText(MineConcernActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getAttentionList(true,"0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before a first page has arrived there are no page counters: the first page is loaded.
        if (concernEntity == null) {
            getAttentionList(true,"0");
            return;
        }
        // On the last page nothing is requested, and the indicator is ended 200 ms later. For
        // example, with totalpage 3 and currents 3 the toast shows, while with currents 2 a
        // request is sent with "2".
        if (concernEntity.getTotalpage() == concernEntity.getCurrents()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(this, "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        } else {
            getAttentionList(false,String.valueOf(concernEntity.getCurrents()));
        }
    }

    @Override
    public void OnRefreshConcernChangeListener() {
        getAttentionList(true,"0");
    }
}
