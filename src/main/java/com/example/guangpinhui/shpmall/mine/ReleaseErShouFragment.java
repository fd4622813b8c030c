/*
 * Lists the current user's releases for category code "2" in a pull-to-refresh list. Pages are
 * fetched through AdvertisingService, and each JSON reply is parsed with Gson. The list field is
 * shared with the adapter, so each reply is cleared into or appended to it before the adapter is
 * notified. The last parsed ErShouEntity also serves as paging state: pull-up compares its
 * totalpage and currents to choose between loading more and reporting the end. Every resume and
 * every pull-down reloads from "0".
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
import com.example.guangpinhui.shpmall.entity.ErShouData;
import com.example.guangpinhui.shpmall.entity.ErShouEntity;
import com.example.guangpinhui.shpmall.mine.adapter.ReleaseErShouAdapter;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ReleaseErShouFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{


    private View view;
    private PullToRefreshListView mPullToRefreshListView;
    private String follower;
    private String nickname;
    private List<ErShouData> list;
    private ReleaseErShouAdapter adapter;
    private ErShouEntity mErShouEntity;
    private TextView mTip;

    private ProgressDialog mProgressDialog;//加载数据动画

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_ershou,null);
        // The host must be MineReleaseActivity; these casts and the adapter's cast fail otherwise.
        follower = ((MineReleaseActivity)getActivity()).getFollower();
        nickname = ((MineReleaseActivity)getActivity()).getNickname();
        initView();
        list = new ArrayList<>();
        // The adapter holds this same list instance, so later clear and addAll calls appear after
        // notifyDataSetChanged.
        adapter = new ReleaseErShouAdapter((MineReleaseActivity)getActivity(),list);
        mPullToRefreshListView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment resumes, replacing what was listed.
        getSendList(true,"0");
    }

    private void initView() {

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ershou_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) view.findViewById(R.id.list_tips);
    }

    /**
     * With isClear true the reply replaces the list; with false it is appended. currents is passed
     * to the service unchanged.
     */
    public void getSendList(final boolean isClear, String currents){
        // The progress dialog is created on the first request and reused by later ones.
        if (mProgressDialog == null){
            mProgressDialog = this.getProgressDialog();
        }
        mProgressDialog.show();

        AdvertisingService.getInstance().getMyReleaseList("2",follower, nickname, currents, new CallBack(){
            @Override
            public void onSuccess(String result, String msg) throws JSONException {

                mProgressDialog.dismiss();

                if (isClear){
                    list.clear();
                }

                Gson gson = new Gson();

                // Kept in a field because onPullUpToRefresh reads its page counters.
                mErShouEntity = gson.fromJson(result,ErShouEntity.class);

                list.addAll(mErShouEntity.getData());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();

                // The tip shows only when the merged list is empty; INVISIBLE keeps its space in
                // the layout.
                mTip.setVisibility(list.size()==0? View.VISIBLE: View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // A detached fragment has no context for the toast, so cleanup and toast are
                // skipped.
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

        // Before a first page has arrived there are no page counters: the first page is loaded.
        if (mErShouEntity == null) {
            getSendList(true,"0");
            return;
        }
        // Equal counters mean the last page is already listed. Example: totalpage 3 with currents
        // 3 sends no request, closes the indicator after 200 ms and shows a toast.
        if (mErShouEntity.getTotalpage() == mErShouEntity.getCurrents()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            },200);
            Toast.makeText(getContext(),"亲，已经没有数据了",Toast.LENGTH_SHORT).show();
        }else {
            // Otherwise the entity's currents value is sent as-is in append mode. For example,
            // currents 1 of 3 requests with "1".
            getSendList(false,String.valueOf(mErShouEntity.getCurrents()));
        }


    }
}
