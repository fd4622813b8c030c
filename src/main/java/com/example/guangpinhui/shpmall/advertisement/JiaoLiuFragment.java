/*
 * Shows a paged list of exchange posts with pull-to-refresh, loading pages through
 * AdvertisingService and parsing each reply with Gson into JiaoLiuEntity. Every load goes through
 * getJiaoList, which either replaces or extends the shared list the adapter displays. Pull down
 * and onResume reload page "0" from scratch. Pull up uses the page numbers from the last
 * successful reply to append the next page or report that no more data remains. An empty-list tip
 * is shown whenever the list ends up empty.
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
import com.example.guangpinhui.shpmall.advertisement.adapter.JiaoLiuAdapter;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.JiaoLiuData;
import com.example.guangpinhui.shpmall.entity.JiaoLiuEntity;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JiaoLiuFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Created in onCreateView and shared with the adapter. It is filled only in getJiaoList's
     * success callback.
     */
    private List<JiaoLiuData> list;
    private JiaoLiuAdapter adapter;
    private TextView mTip;
    private View view;
    private JiaoLiuEntity mJiaoLiuEntity;
    private  ProgressDialog mProgressDialog;

    public JiaoLiuFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiaoliu, null);
        initView();
        list = new ArrayList<>();
        // The host activity must be an AdvertisingCircleActivity, or this cast throws
        // ClassCastException.
        adapter = new JiaoLiuAdapter((AdvertisingCircleActivity) getActivity(), list);
        mPullToRefreshListView.setAdapter(adapter);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from page "0" and replaces the list. Posts made on
        // another screen then show up, at the cost of losing any deeper pages already loaded.
        getJiaoList(true, "0");
    }

    private void initView() {

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.jiaoliu_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) view.findViewById(R.id.list_tips);

    }

    /**
     * A true isClear replaces the list with the reply, and false appends to it. currents is sent
     * as the page value as given. The progress dialog is created once and reused.
     */
    public void getJiaoList(final boolean isClear, String currents) {
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();

        AdvertisingService.getInstance().getJiaoList(currents, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();

                if (isClear) {
                    list.clear();
                }

                Gson gson = new Gson();
                // The latest reply is kept because onPullUpToRefresh reads its page fields to
                // choose the next request.
                mJiaoLiuEntity = gson.fromJson(result, JiaoLiuEntity.class);
                list.addAll(mJiaoLiuEntity.getData());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
                // INVISIBLE rather than GONE keeps the tip's space in the layout when hidden.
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
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Matches onResume: the first page is requested again and the list cleared.
        getJiaoList(true, "0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before the first successful load there is no mJiaoLiuEntity: the pull loads page "0" as a
        // pull down does.
        if (mJiaoLiuEntity == null) {
            getJiaoList(true, "0");
            return;
        }
        // mJiaoLiuEntity is the latest successful load. When the current page equals the total page
        // count, the last page has been reached.
        if (mJiaoLiuEntity.getTotalpage() == mJiaoLiuEntity.getCurrents()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(getContext(), "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        } else {
            // The last reply's current page value is sent unchanged as the next request. For
            // example, after a reply with currents 2 and totalpage 5, the request is "2" and its
            // data is appended.
            getJiaoList(false, String.valueOf(mJiaoLiuEntity.getCurrents()));
        }

    }


}
