/*
 * Shows a pull-to-refresh list of orders that ShopCarService returns for one fixed filter string.
 * onCreateView inflates the layout, wires the list view and builds the adapter over a list shared
 * with the network callback. onResume, a pull-down and the adapter's order-change callback all
 * call getDeliveryOrderList(true), which empties that list and refills it from the parsed
 * response. Pulling up never loads more rows; it only ends the refresh state and shows a toast.
 * The progress dialog is created on the first load and reused after that.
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

/**
 * Acts as both the list's refresh listener and the adapter's order-change listener, so every
 * reload route ends in the same fetch method.
 */
public class MineDeliveryFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, OrderItemAdapter.OnRefreshOrderChangeListener {

    private View view;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged sees the new rows.
     */
    private List<OrderDataList> list;
    private OrderItemAdapter adapter;
    private ProgressDialog mProgressDialog;
    private TextView mTip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not resolved
        // against the container.
        view = inflater.inflate(R.layout.fragment_order_delivery, null);

        initView();

        // The list must exist before the adapter is built, because the adapter keeps this same
        // reference.
        list = new ArrayList<>();
        adapter = new OrderItemAdapter(getContext(), list);
        adapter.setOnRefreshOrderChangeListener(this);
        mPullToRefreshListView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one, so coming back from a detail screen
        // shows current data.
        getDeliveryOrderList(true);
    }

    private void initView() {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.order_delivery_pull_listview);
        mPullToRefreshListView.setOnRefreshListener(this);

        mTip = (TextView) view.findViewById(R.id.list_tips);
    }

    /**
     * isClear decides whether old rows are dropped before the response is appended; every caller
     * here passes true, so each load replaces the whole list.
     */
    private void getDeliveryOrderList(final boolean isClear) {
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        // The fixed filter string is passed unchanged as the request parameter; it decides which
        // orders this list shows.
        ShopCarService.getInstance().getOrderList("orderstatecode=0P=U20151214105505K192168001241R60W3558", new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if (isClear)
                    list.clear();
                Gson gson = new Gson();
                orderData orderData = gson.fromJson(result, orderData.class);
                list.addAll(orderData.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
                // The tip shows only when the response left the list empty; INVISIBLE keeps its
                // layout space when hidden.
                mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // Returns early once the fragment is detached, because getContext() would then
                // give no context for the toast.
                if (getActivity() == null) {
                    return;
                }
                mProgressDialog.dismiss();
                mPullToRefreshListView.onRefreshComplete();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getDeliveryOrderList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // There is no paging, so the pull-up state is ended after 200 ms on the main thread and no
        // request is made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshListView.onRefreshComplete();
            }
        }, 200);
        Toast.makeText(getContext(), "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnRefreshOrderChangeListener() {
        // Called by the adapter after an order changes; reloads the full list from the server.
        getDeliveryOrderList(true);
    }
}
