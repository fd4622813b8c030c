/*
 * Paged, pull-to-refresh list of recruitment and job-hunting entries. onCreateView builds an empty
 * list shared with JobHuntingAdapter. getJobList fetches a page through AdvertisingService, parses
 * it with Gson into jobHuntingEntity, and either replaces or extends that list. onResume and
 * pull-down both reload page "0" and clear the old rows; pull-up uses the page numbers in
 * jobHuntingEntity to append the next page or stop at the last one. mTip is visible only while the
 * list is empty.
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
import com.example.guangpinhui.shpmall.advertisement.adapter.JobHuntingAdapter;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.JobHuntingData;
import com.example.guangpinhui.shpmall.entity.JobHuntingEntity;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 描述:招聘求职
 */
public class ZhaoPinFragment  extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView mPullToRefreshListView;
    private View view;
    private TextView mTip;
    private JobHuntingAdapter adapter;
    /**
     * The adapter holds this same list, so new rows appear by adding to it and then calling
     * notifyDataSetChanged.
     */
    private List<JobHuntingData> list;
    private ProgressDialog mProgressDialog;
    /**
     * The last parsed response; its currents and totalpage values drive pull-up paging.
     */
    private JobHuntingEntity jobHuntingEntity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_zhaopin,null);
        initView();
        list=new ArrayList<>();
        // The cast here requires the host activity to be an AdvertisingCircleActivity.
        adapter=new JobHuntingAdapter((AdvertisingCircleActivity)getActivity(),list);
        mPullToRefreshListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment replaces the list with a fresh first page.
        getJobList(true,"0");
    }

    /**
     * isClear true replaces the rows and false appends to them; currents is sent as the page
     * parameter.
     */
    public void getJobList(final boolean isClear ,String currents){
        if(mProgressDialog == null){
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        AdvertisingService.getInstance().getJobList(currents, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if(isClear){
                    // Clearing inside the callback rather than before the request keeps the old
                    // rows on screen until the new ones arrive.
                    list.clear();
                }
                Gson gson=new Gson();
                jobHuntingEntity = gson.fromJson(result, JobHuntingEntity.class);
                list.addAll(jobHuntingEntity.getData());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
                // INVISIBLE rather than GONE keeps the tip's space in the layout.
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
    private void initView() {
        mPullToRefreshListView=(PullToRefreshListView)view.findViewById(R.id.zhaopin_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
         mTip=(TextView)view.findViewById(R.id.list_tips);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getJobList(true,"0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before the first page has arrived, the pull loads page "0" as a pull down does.
        if (jobHuntingEntity == null) {
            getJobList(true,"0");
            return;
        }
        // When the last parsed page number equals the total, as with currents 3 of totalpage 3, no
        // request is made. With currents 1, the next call asks for "1" and appends the result.
        if(jobHuntingEntity.getTotalpage() == jobHuntingEntity.getCurrents()){
            // The refresh indicator is closed 200 ms later through a Handler, while the toast
            // shows at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            },200);
              Toast.makeText(getContext(),"亲，已经没有数据了",Toast.LENGTH_SHORT).show();
            return;
        }else{
            getJobList(false,String.valueOf(jobHuntingEntity.getCurrents()));
        }
    }
}
