/*
 * Shows the current user's releases for category code "3" in a pull-to-refresh list, loaded page
 * by page through AdvertisingService and parsed with Gson into JiaoLiuEntity. The adapter and the
 * fragment share one list, which each reply either replaces or extends before the adapter is
 * notified. The most recent entity holds the page counters that pull-up uses to decide whether
 * another request is made. Resuming the fragment and pulling down both restart at "0".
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
import com.example.guangpinhui.shpmall.entity.JiaoLiuData;
import com.example.guangpinhui.shpmall.entity.JiaoLiuEntity;
import com.example.guangpinhui.shpmall.mine.adapter.ReleaseJiaoLiuAdapter;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ReleaseJiaoLiuFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{


    private View view;
    private PullToRefreshListView mPullToRefreshListView;
    private String follower;
    private String nickname;
    private List<JiaoLiuData> list;
    private ReleaseJiaoLiuAdapter adapter;
    private JiaoLiuEntity mJiaoLiuEntity;
    private TextView mTip;

    private ProgressDialog mProgressDialog;//加载数据动画

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_jiaoliu,null);
        // These casts assume the fragment sits inside MineReleaseActivity, as does the adapter's
        // constructor argument.
        follower = ((MineReleaseActivity)getActivity()).getFollower();
        nickname = ((MineReleaseActivity)getActivity()).getNickname();
        initView();
        list = new ArrayList<>();
        // The same list object is handed to the adapter, so changes made in getJiaoList only need
        // notifyDataSetChanged.
        adapter = new ReleaseJiaoLiuAdapter((MineReleaseActivity)getActivity(),list);
        mPullToRefreshListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the first page again and clears the previous contents.
        getJiaoList(true,"0");
    }

    private void initView() {

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.jiaoliu_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) view.findViewById(R.id.list_tips);
    }
    /**
     * isClear chooses between replacing the list and appending to it; currents goes to the service
     * untouched.
     */
    public void getJiaoList(final boolean isClear, String currents){
        // Built lazily on the first call; later requests reuse the same dialog.
        if (mProgressDialog == null){
            mProgressDialog = this.getProgressDialog();
        }
        mProgressDialog.show();

        AdvertisingService.getInstance().getMyReleaseList("3",follower, nickname, currents, new CallBack(){
            @Override
            public void onSuccess(String result, String msg) throws JSONException {

                mProgressDialog.dismiss();

                if (isClear){
                    list.clear();
                }

                Gson gson = new Gson();

                // Stored so that pull-up can read totalpage and currents from the latest reply.
                mJiaoLiuEntity = gson.fromJson(result,JiaoLiuEntity.class);

                list.addAll(mJiaoLiuEntity.getData());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();

                // The empty tip appears only when nothing is listed after merging; INVISIBLE still
                // reserves its space.
                mTip.setVisibility(list.size()==0? View.VISIBLE: View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // Once detached there is no context for the toast, so the handler returns at once.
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

        getJiaoList(true,"0");

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Before a first page has arrived there are no page counters: the first page is loaded.
        if (mJiaoLiuEntity == null) {
            getJiaoList(true,"0");
            return;
        }
        // Matching counters mean no further page exists. Example: totalpage 2 and currents 2 make
        // no request; the indicator closes after 200 ms and a toast appears.
        if (mJiaoLiuEntity.getTotalpage() == mJiaoLiuEntity.getCurrents()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            },200);
            Toast.makeText(getContext(),"亲，已经没有数据了",Toast.LENGTH_SHORT).show();
        }else {
            // Appends the next reply, sending the stored currents value unchanged. For example,
            // currents 1 of 2 sends "1".
            getJiaoList(false,String.valueOf(mJiaoLiuEntity.getCurrents()));
        }


    }
}
