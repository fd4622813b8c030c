/*
 * Presents the current user's releases for category code "1" as a pull-to-refresh list. Each page
 * is requested from AdvertisingService and decoded by Gson into JobHuntingEntity. One list
 * instance is shared with the adapter, and every reply clears or extends it before
 * notifyDataSetChanged. The newest entity supplies the totalpage and currents values that pull-up
 * compares to decide between fetching more and announcing the end. Every resume and pull-down
 * restarts from "0".
 */
package com.example.guangpinhui.shpmall.mine;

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
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.JobHuntingData;
import com.example.guangpinhui.shpmall.entity.JobHuntingEntity;
import com.example.guangpinhui.shpmall.mine.adapter.ReleaseJobHuntingAdapter;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ReleaseZhaoPinFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

    private View view;
    private PullToRefreshListView mPullToRefreshListView;
    private String follower;
    private String nickname;
    private List<JobHuntingData> list;
    private ReleaseJobHuntingAdapter adapter;
    private JobHuntingEntity jobHuntingEntity;
    private TextView mTip;

    private ProgressDialog mProgressDialog;//加载数据动画

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_zhaopin,null);
        // The host activity must be MineReleaseActivity for these casts and for the adapter's cast
        // to succeed.
        follower = ((MineReleaseActivity)getActivity()).getFollower();
        nickname = ((MineReleaseActivity)getActivity()).getNickname();
        initView();
        list = new ArrayList<>();
        // The adapter keeps a reference to this list, so getJobList changes it in place and only
        // notifies.
        adapter = new ReleaseJobHuntingAdapter((MineReleaseActivity)getActivity(),list);
        mPullToRefreshListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the first page on every resume and drops previously loaded rows.
        getJobList(true,"0");
    }

    /**
     * isClear true replaces the rows and false appends them; currents is forwarded to the service
     * as given.
     */
    public void getJobList(final boolean isClear, String currents){

        // The dialog is obtained once and reused for every later request.
        if (mProgressDialog == null){
            mProgressDialog = this.getProgressDialog();
        }
        mProgressDialog.show();

        AdvertisingService.getInstance().getMyReleaseList("1",follower, nickname, currents, new CallBack(){
            @Override
            public void onSuccess(String result, String msg) throws JSONException {

                mProgressDialog.dismiss();

                if (isClear){
                    list.clear();
                }

                Gson gson = new Gson();

                // Saved in a field so onPullUpToRefresh can use its paging counters.
                jobHuntingEntity = gson.fromJson(result,JobHuntingEntity.class);

                list.addAll(jobHuntingEntity.getData());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();

                // Only an empty merged list shows the tip; INVISIBLE leaves its space in place.
                mTip.setVisibility(list.size()==0? View.VISIBLE: View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // Without an attached activity there is no context for the toast, so nothing
                // further is done.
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

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.zhaopin_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) view.findViewById(R.id.list_tips);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        getJobList(true,"0");

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Before a first page has arrived there are no page counters: the first page is loaded.
        if (jobHuntingEntity == null) {
            getJobList(true,"0");
            return;
        }
        // Equal values mean the last page has been loaded. Example: totalpage 4 with currents 4
        // sends nothing; the indicator closes after 200 ms and a toast is shown.
        if (jobHuntingEntity.getTotalpage() == jobHuntingEntity.getCurrents()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            },200);
            Toast.makeText(getContext(),"亲，已经没有数据了",Toast.LENGTH_SHORT).show();
        }else {
            // Requests in append mode with the stored currents value as it is. For example,
            // currents 2 of 4 sends "2".
            getJobList(false,String.valueOf(jobHuntingEntity.getCurrents()));
        }


    }
}
