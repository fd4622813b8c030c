/*
 * Shows the orders matching one fixed filter string in a pull-to-refresh list, using its own
 * layout and list id. onCreateView builds the view, the backing list and the adapter once. Every
 * onResume, every pull-down and every change reported by the adapter reloads the whole list
 * through ShopCarService. The callback parses the JSON with Gson, replaces the rows of the same
 * list, ends the refresh animation and shows a tip when the result is empty. Pull-up only closes
 * the indicator and shows a toast, and the progress dialog is created on the first load and then
 * reused.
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

public class DeliveryFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, OrderItemAdapter.OnRefreshOrderChangeListener {
    private View view;
    /**
     * The adapter holds this exact list instance, so reloads change it in place instead of
     * assigning a new list.
     */
    private List<OrderDataList> list;
    private ProgressDialog mProgressDialog;
    private OrderItemAdapter adapter;
    private PullToRefreshListView mPullToRefreshListView;//下拉刷新
    private TextView mTip;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_delivery, null);

        // initView looks up children through the view field, so the layout must be inflated first.
        initView();
        list = new ArrayList<>();
        adapter = new OrderItemAdapter(getContext(), list);
        // Lets the adapter request a full reload through OnRefreshOrderChangeListener after an
        // order changes.
        adapter.setOnRefreshOrderChangeListener(this);
        mPullToRefreshListView.setAdapter(adapter);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetches and replaces the list every time the fragment returns to the foreground.
        getDeliveryOrderList(true);
    }
    private void initView() {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.delivery_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) view.findViewById(R.id.list_tips);
    }
    /**
     * With isClear true the old rows are dropped before adding; false would append. Every caller
     * here passes true.
     */
    private void getDeliveryOrderList(final boolean isClear){
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        // The filter is a fixed literal and is passed to getOrderList exactly as written.
        ShopCarService.getInstance().getOrderList("orderstatecode=0P=U20151214105505K192168001241R64W4833", new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                // Clearing in the callback keeps the old rows visible until the response arrives.
                if(isClear){
                    list.clear();
                }
                Gson gson = new Gson();
                orderData orderData = gson.fromJson(result, orderData.class);
                list.addAll(orderData.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
                // The tip shows only when the list ends empty; INVISIBLE keeps its layout space.
                mTip.setVisibility(list.size() == 0? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // Skips the dialog, refresh and toast work once the fragment is detached, because
                // getContext would then be null.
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
        getDeliveryOrderList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // There is no paging: pull-up closes the refresh indicator after 200 ms and shows the "no
        // more data" toast immediately.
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
        getDeliveryOrderList(true);
    }
}
