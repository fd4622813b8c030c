/*
 * Shows a pull-to-refresh list of orders that ShopCarService returns for one fixed filter string.
 * onCreateView inflates the layout and builds an OrderItemAdapter over a list that the network
 * callback later fills. Each resume, each pull-down and each change reported by the adapter calls
 * getObligationsOrderList(true), which clears the list and appends the parsed rows. A pull-up does
 * not fetch anything; it ends the refresh after a short delay and tells the user there is no more
 * data. The progress dialog is made lazily on the first load and then reused.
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
 * Registers itself for both pull directions and for adapter changes, so the list can be reloaded
 * from three places through one method.
 */
public class ObligationsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, OrderItemAdapter.OnRefreshOrderChangeListener {

    private View view;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Shared between the adapter and the success callback; only mutated in place so the adapter
     * keeps seeing it.
     */
    private List<OrderDataList> list;
    private OrderItemAdapter adapter;
    private ProgressDialog mProgressDialog;
    private TextView mTip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the XML root's layout params are not applied against the
        // container.
        view = inflater.inflate(R.layout.fragment_obligations, null);

        initView();

        // Created before the adapter, which is handed this exact list.
        list = new ArrayList<>();
        adapter = new OrderItemAdapter(getContext(), list);
        adapter.setOnRefreshOrderChangeListener(this);
        mPullToRefreshListView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so returning from another screen refreshes the rows without a
        // manual pull.
        getObligationsOrderList(true);
    }

    private void initView() {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.obligations_pull_listview);
        mPullToRefreshListView.setOnRefreshListener(this);

        mTip = (TextView) view.findViewById(R.id.list_tips);
    }

    /**
     * With isClear true the old rows are removed before the new page is added; all three callers
     * here pass true.
     */
    private void getObligationsOrderList(final boolean isClear) {
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        // This filter string differs from the other order list's and is sent unchanged; it alone
        // decides which orders are returned.
        ShopCarService.getInstance().getOrderList("orderstatecode=0P=U20160414151833K192168001241R14W7715U20160414164109K192168001241R26W6819", new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if (isClear)
                    list.clear();
                Gson gson = new Gson();
                orderData orderData = gson.fromJson(result, orderData.class);
                // Appends the parsed datalist after the optional clear, then refreshes the adapter
                // and ends the pull state.
                list.addAll(orderData.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
                // The empty tip appears only when the list is empty after the load; otherwise it
                // is hidden but still takes its space.
                mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // Stops if the fragment is no longer attached, since getContext() would then have
                // no context to show the toast in.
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
        getObligationsOrderList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No further page exists, so the footer is simply closed after 200 ms on the main thread.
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
        // Invoked by the adapter when an order changes; the whole list is fetched again.
        getObligationsOrderList(true);
    }

}
