/*
 * Shows second-hand listings in a pull-to-refresh list backed by one ArrayList that ErShouAdapter
 * reads. Every load goes through getSendList: it shows a progress dialog, asks AdvertisingService
 * for a page, and on success parses an ErShouEntity. It then replaces or extends the list with
 * that entity's data and keeps the entity as paging state. onResume and pull-down reload page "0"
 * from scratch. Pull-up asks for the page given by the last response's currents, or stops with a
 * toast once currents equals totalpage.
 */
package com.example.guangpinhui.shpmall.advertisement;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.advertisement.adapter.ErShouAdapter;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.ErShouData;
import com.example.guangpinhui.shpmall.entity.ErShouEntity;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ErShouFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private View view;
    private PullToRefreshListView mPullToRefreshListView;
    private TextView mTip;
    private ErShouAdapter adapter;
    private List<ErShouData> list;
    private ProgressDialog mProgressDialog;
    /**
     * The last successful response, null until the first success; pull-up reads its totalpage and
     * currents.
     */
    private ErShouEntity mErShouEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ershou, null);
        initView();
        list = new ArrayList<>();
        // The adapter holds this same list instance, so loads mutate it in place and never
        // reassign it. The cast needs the host activity to be AdvertisingCircleActivity.
        adapter = new ErShouAdapter((AdvertisingCircleActivity)getActivity(), list);
        mPullToRefreshListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment clears and reloads page "0", dropping any appended pages.
        getSendList(true,"0");
    }

    private void initView() {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ershou_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView)view.findViewById(R.id.list_tips);
    }

    /**
     * 加载二手列表，isClear为true时先清空已有数据
     * @param isClear
     * @param currents
     */
    public void getSendList(final boolean isClear, String currents){
        // The dialog is created on first use and reused by later loads.
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        AdvertisingService.getInstance().getSendList(currents, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                // Clearing happens only on success, so a failed refresh keeps the old rows.
                if(isClear){
                    list.clear();
                }
                Gson gson = new Gson();
                mErShouEntity = gson.fromJson(result, ErShouEntity.class);
                // Appends the new rows in order; the empty tip then reflects the merged list.
                list.addAll(mErShouEntity.getData());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
                mTip.setVisibility(list.size()==0?View.VISIBLE:View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // The circle was left before the answer came: there is no screen to tell.
                if (getActivity() == null) {
                    return;
                }
                mProgressDialog.dismiss();
                mPullToRefreshListView.onRefreshComplete();
                Toast.makeText(getContext(),"请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getSendList(true,"0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before the first page has arrived there is no response yet: the pull loads page "0" as a
        // pull down does.
        if (mErShouEntity == null) {
            getSendList(true,"0");
            return;
        }
        // E.g. totalpage 3 and currents 3 sends no request; the refresh indicator is closed 200 ms
        // later through a Handler.
        if(mErShouEntity.getTotalpage()==mErShouEntity.getCurrents()){
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(getContext(),"亲，已经没有数据了",Toast.LENGTH_SHORT).show();
        }else{
            // The response's currents is sent unchanged as the next request's page value, and the
            // existing rows are kept.
            getSendList(false,String.valueOf(mErShouEntity.getCurrents()));
        }
    }
}
