/*
 * Shows the user's collected items in a paged pull-to-refresh list loaded from
 * AdvertisingService.getColleList. Resuming, pulling down and the adapter's change callback all
 * reload page "0" and replace the list. Pulling up appends the next page unless the last response
 * reported that its currents equals totalpage. collectEntity carries that last response's paging
 * counters between a fetch and the next pull-up. Every fetch shows the progress dialog, and both
 * outcomes dismiss it and end the refresh indicator.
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
import com.example.guangpinhui.shpmall.entity.CollectEntity;
import com.example.guangpinhui.shpmall.entity.Collectdata;
import com.example.guangpinhui.shpmall.mine.adapter.FriendCollectAdapter;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MineCollectionActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, FriendCollectAdapter.OnRefreshCollectChangeListener{

    private AppTitleBar mCommonTitle;
    private List<Collectdata> list;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Null until the first successful response; each success replaces it, and onPullUpToRefresh
     * reads its page counters.
     */
    private CollectEntity collectEntity;
    private FriendCollectAdapter adapter;
    private ProgressDialog mProgressDialog;
    private TextView mTip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_interest);
        initView();
        list = new ArrayList<>();
        adapter = new FriendCollectAdapter(this,list);
        //只有进行更新列表操作时，需要使用，进入页面时设置与否不影响
        adapter.setOnRefreshCollectChangeListener(this);
        mPullToRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts again from page "0" and clears the list, so scrolled-in pages are
        // dropped.
        getCollectionList(true, "0");
    }

    private void initView() {
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.collect_listview);
        // This activity receives both pull directions because it implements OnRefreshListener2.
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) findViewById(R.id.list_tips);
    }

    public void getCollectionList(final boolean isClear,String currents) {
        // Created on the first fetch and reused by every later one.
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();

        // The page is sent as a string, e.g. "0" for the first page.
        AdvertisingService.getInstance().getColleList(currents,new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if (isClear) {
                    list.clear();
                }
                Gson gson = new Gson();
                collectEntity = gson.fromJson(result, CollectEntity.class);
                // With isClear false, the new page's rows are appended after the pages already
                // shown.
                list.addAll(collectEntity.getData());
                adapter.notifyDataSetChanged();
                // Stops the pull indicator; the error branch does the same, so it never keeps
                // spinning after a response.
                mPullToRefreshListView.onRefreshComplete();

                mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
                mPullToRefreshListView.onRefreshComplete();
                // Shows a fixed failure text; the server's msg is ignored, and the list keeps its
                // rows.
                Toast.makeText(MineCollectionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getCollectionList(true, "0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before a first page has arrived there are no page counters: the first page is loaded.
        if (collectEntity == null) {
            getCollectionList(true, "0");
            return;
        }
        // On the last page no request is made, e.g. totalpage 3 with currents 3 only ends the
        // indicator and toasts.
        if (collectEntity.getTotalpage() == collectEntity.getCurrents()) {
            // The indicator is ended 200 ms later through a Handler on the current thread, not
            // inside the refresh callback itself.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(this, "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        } else {
            // Sends the currents value from the last response as the page argument, e.g. currents
            // 1 sends "1", and appends the result.
            getCollectionList(false, String.valueOf(collectEntity.getCurrents()));
        }
    }

    @Override
    public void OnRefreshCollectChangeListener() {
        getCollectionList(true, "0");
    }
}
