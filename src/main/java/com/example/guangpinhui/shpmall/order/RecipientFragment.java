/*
 * Lists the orders awaiting receipt in a pull-to-refresh list. Every load calls the order service
 * with one fixed query string, parses the JSON reply with Gson, and fills a list that the adapter
 * shares. A load runs on each resume, on pull-down, and when the adapter reports that an order
 * changed. Each shown call passes true, so every load replaces the list. Pull-up does no paging:
 * it just ends the refresh animation and says there is no more data.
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
 *待收货
 */
public class RecipientFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, OrderItemAdapter.OnRefreshOrderChangeListener {

	/**
	 * Backing list shared with adapter; change it only before notifyDataSetChanged.
	 */
	private List<OrderDataList> list;
	private OrderItemAdapter adapter;
	private PullToRefreshListView mPullToRefreshListView;
	private TextView mTip;
	private View view;

	private ProgressDialog mProgressDialog;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_recipient,null);
		initView();
		list = new ArrayList<>();
		adapter = new OrderItemAdapter(getContext(),list);
		adapter.setOnRefreshOrderChangeListener(this);
		mPullToRefreshListView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads each time the fragment returns to the foreground, including the first time it is
		// shown.
		getRecipientOrderList(true);
	}

	private void initView() {
		mPullToRefreshListView =(PullToRefreshListView) view.findViewById(R.id.recipient_listview);
		mPullToRefreshListView.setOnRefreshListener(this);
		mTip=(TextView)view.findViewById(R.id.list_tips);
	}

	/**
	 * With isClear the old rows are dropped before the reply's rows are added; without it rows
	 * would be appended.
	 */
	private void getRecipientOrderList(final boolean isClear){

		if (mProgressDialog == null) {
			mProgressDialog = getProgressDialog();
		}
		mProgressDialog.show();
		// The query string is passed as is and is the same for every load.
		ShopCarService.getInstance().getOrderList("orderstatecode=0P=U20151214105505K192168001241R62W8475", new CallBack() {
			@Override
			public void onSuccess(String result, String msg) throws JSONException {
				mProgressDialog.dismiss();
				if(isClear){
					list.clear();
				}
				Gson gson = new Gson();
				// The reply is parsed as an orderData and its data list becomes the rows.
				orderData orderData = gson.fromJson(result, orderData.class);
				list.addAll(orderData.getDatalist());
				adapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
				// The empty tip shows only when the reply left no rows; INVISIBLE keeps its layout
				// space.
				mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);

			}
			@Override
			public void onError(int status, String msg) {
				// If the fragment is detached, the reply is dropped before touching the dialog or
				// views.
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
		getRecipientOrderList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The 200ms delay lets the pull-up animation start before it is ended.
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
		getRecipientOrderList(true);
	}
}
