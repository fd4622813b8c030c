/*
 * Shows the user's orders in a pull-to-refresh list and reloads the whole list from ShopCarService
 * on every onResume, every pull-down and every change reported by the adapter. onCreateView builds
 * the view, the backing list and the adapter once. getAllOrderList then fills that same list in
 * its callback: it parses the JSON with Gson, swaps in the new rows, ends the refresh animation
 * and shows a tip when nothing came back. Pull-up loads nothing more. The progress dialog is
 * created on the first load and reused after that.
 */
package com.example.guangpinhui.shpmall.order;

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
import com.example.guangpinhui.shpmall.entity.OrderDataList;
import com.example.guangpinhui.shpmall.entity.orderData;
import com.example.guangpinhui.shpmall.order.adapter.OrderItemAdapter;
import com.example.guangpinhui.shpmall.service.ShopCarService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AllOrdersFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, OrderItemAdapter.OnRefreshOrderChangeListener {
    private View view;
    private PullToRefreshListView mPullToRefreshListView;//下拉刷新
    /**
     * The adapter holds this exact list instance, so it is changed in place with clear and addAll.
     * Assigning a new list would leave the adapter showing the old rows.
     */
    private List<OrderDataList> list;
    private ProgressDialog mProgressDialog;
    private OrderItemAdapter adapter;
    private TextView mTip;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_allorder, null);
        // initView looks up children through the view field, so the layout must be inflated first.
        initView();
        list = new ArrayList<>();//初始化集合
        adapter = new OrderItemAdapter(getContext(), list); //初始化adapter
        // Lets the adapter call back into OnRefreshOrderChangeListener to trigger a full reload.
        adapter.setOnRefreshOrderChangeListener(this);
        mPullToRefreshListView.setAdapter(adapter);//设置lisview的适配器
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment returns to the foreground, so the list is refetched and
        // replaced each time.
        getAllOrderList(true);
    }
    private void initView() {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.all_pull_listview);//获取下拉刷新列表
        mPullToRefreshListView.setOnRefreshListener(this);//注册刷新监听器
        mTip = (TextView) view.findViewById(R.id.list_tips);
    }
    /**
     * With isClear true the old rows are dropped before the new ones are added; false would
     * append. Every caller here passes true.
     */
    private void getAllOrderList(final boolean isClear){
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        // The filter argument is the literal four-letter string "null", not a null reference.
        ShopCarService.getInstance().getOrderList("null", new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                // Clearing happens in the callback rather than before the request, so old rows
                // stay visible until the response arrives.
                if(isClear){
                    list.clear();
                }
                Gson gson = new Gson();
                orderData orderData = gson.fromJson(result, orderData.class);
                list.addAll(orderData.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
                // INVISIBLE hides the tip but keeps its layout space, so the list position does
                // not shift when it toggles.
                mTip.setVisibility(list.size() == 0? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // Skips the dialog, refresh and toast work once the fragment is no longer
                // attached, because getContext would be null.
                if (getActivity() == null) {
                    return;
                }
                mProgressDialog.dismiss();
                mPullToRefreshListView.onRefreshComplete();
                Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getAllOrderList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up does no paging: it only closes the refresh indicator after 200 ms and shows a
        // "no more data" toast straight away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mPullToRefreshListView.onRefreshComplete();

            }
        }, 200);
        Toast.makeText(getContext(),"亲，已经没有数据了",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnRefreshOrderChangeListener() {
        getAllOrderList(true);
    }
}
