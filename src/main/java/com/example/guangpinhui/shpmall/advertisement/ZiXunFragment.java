/*
 * Shows a pull-to-refresh list of ZiXunData items that AdvertisingService loads page by page, with
 * a tip text visible while the list is empty. onCreateView builds the list and its adapter before
 * onResume asks for page "0". Each answer is parsed with Gson into ziXunEntity. Its data either
 * replaces the list or is appended to it, and its current and total page values decide whether a
 * pull up sends another request. One progress dialog is reused and shown for each request, and the
 * answer callbacks dismiss it.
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
import com.example.guangpinhui.shpmall.advertisement.adapter.ZiXunAdapter;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.ZiXunData;
import com.example.guangpinhui.shpmall.entity.ZiXunEntity;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ZiXunFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private View view;
    private PullToRefreshListView mPullToRefreshListView;
    private TextView mTip;
    private List<ZiXunData> list;
    private ZiXunAdapter adapter;
    private ProgressDialog mProgressDialog;
    /**
     * Last parsed answer, null until the first successful load; pull up reads its current and
     * total page from it.
     */
    private ZiXunEntity ziXunEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zixun, null);
        initView();
        list = new ArrayList<>();
        // The cast needs the host activity to be an AdvertisingCircleActivity; any other host
        // throws ClassCastException here.
        adapter = new ZiXunAdapter((AdvertisingCircleActivity) getActivity(),list);
        mPullToRefreshListView.setAdapter(adapter);
        //list为空时显示提示
        mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /**
     * Runs on every resume, so coming back to this fragment clears the list and refills it from
     * page "0`, dropping any pages that were appended by pull up.
     */
    @Override
    public void onResume() {
        super.onResume();
        //加载第一页数据
        getIndustryList(true,"0");
    }

    private void initView() {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.zixun_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) view.findViewById(R.id.list_tips);
    }

    /**
     * isClear true replaces the list with the answer, false appends to it; currents is passed
     * unchanged to the service as the page value.
     */
    public void getIndustryList(final boolean isClear,String currents) {
        // Created on the first request and reused after that, so repeated requests show the same
        // dialog.
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        AdvertisingService.getInstance().getIndustryList(currents,new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                // The clear waits for a successful answer, so a failed refresh keeps the old rows
                // on screen.
                if (isClear) {
                    list.clear();
                }
                Gson gson = new Gson();
                ziXunEntity = gson.fromJson(result, ZiXunEntity.class);
                // The adapter holds this same list object, so adding to it and calling
                // notifyDataSetChanged is enough to redraw the rows.
                list.addAll(ziXunEntity.getData());
                adapter.notifyDataSetChanged();
                // Ends the pull indicator for both pull down and pull up, since both reach this
                // callback.
                mPullToRefreshListView.onRefreshComplete();
                mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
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
        getIndustryList(true,"0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before the first page has arrived, the pull loads page "0" as a pull down does.
        if (ziXunEntity == null) {
            getIndustryList(true,"0");
            return;
        }
        // The last page is reached when totalpage equals currents, for example 3 and 3, and then
        // no request is sent. Otherwise, for example total 3 and current 1, the current value "1"
        // is sent unchanged with append mode.
        if (ziXunEntity.getTotalpage() == ziXunEntity.getCurrents()) {
            // On the last page the pull indicator is closed 200 ms later by a Handler on this
            // thread's looper, not directly inside the pull callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(getContext(), "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        } else {
            getIndustryList(false,String.valueOf(ziXunEntity.getCurrents()));
        }
    }
}
