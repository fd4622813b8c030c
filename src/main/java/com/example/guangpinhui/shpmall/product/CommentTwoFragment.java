/*
 * Shows the comment list for the product that the host AllCommentActivity holds. onCreateView
 * binds the views, reads the product detail from the host and starts a comment request keyed by
 * the product's barcode. It then creates the list and the adapter that the request's callback
 * fills. On success the JSON result is parsed with Gson, its data list is appended to the shared
 * list, the adapter is refreshed and an empty-list tip is toggled. A progress dialog is created
 * lazily, shown for each request and dismissed in the success path and in the error path.
 */
package com.example.guangpinhui.shpmall.product;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.CommentDataListInfo;
import com.example.guangpinhui.shpmall.entity.CommentInfo;
import com.example.guangpinhui.shpmall.entity.ProductDetailInfo;
import com.example.guangpinhui.shpmall.product.adapter.CommentItemAdapter;
import com.example.guangpinhui.shpmall.service.ProductService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CommentTwoFragment extends BaseFragment{
	

	
	private View view;
	
	
	private CommentInfo commentInfo;
	
    private ProgressDialog mProgressDialog;
    
    private ProductDetailInfo mDetailInfo;
    
	private ListView mListView;
	
	/**
	 * Backing list handed to the adapter; the callback mutates this same instance and then
	 * notifies the adapter, so it must not be replaced by a new list.
	 */
	private List<CommentDataListInfo> list;
	
	private CommentItemAdapter adapter;
 
	private TextView mTip;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_comment_two, null);//显示布局  
  
        initView();
        
        // Casting the host means this fragment only works inside AllCommentActivity; any other
        // host throws ClassCastException here.
        mDetailInfo = ((AllCommentActivity) getActivity()).getmProductDetail();
        
        getCommentTwo(true);
        
        // The success callback appends to list and refreshes adapter, and both are assigned here,
        // just after getCommentTwo has started the request.
        list = new ArrayList<>();  
		
		adapter = new CommentItemAdapter(getContext(), list);
		
		mListView.setAdapter(adapter);
		
		
		return view;  
	}
	
	private void initView() {
		mListView = (ListView) view.findViewById(R.id.two_comment_listview);
		
		mTip = (TextView) view.findViewById(R.id.list_tips);
		
	}
	
	private void getCommentTwo(boolean isClear) {
		
		// The dialog is built once and reused on later calls, so repeated requests do not create
		// extra dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = getProgressDialog();
		} 
		mProgressDialog.show();
		
		ProductService.getInstance().getCommentTwo(mDetailInfo.getBase().getBarcode(), new CallBack() {
			
			@Override
			public void onSuccess(String result, String msg) throws JSONException {
				
				mProgressDialog.dismiss();
				// True drops earlier results so the list is replaced rather than extended; the
				// only call passes true.
				if (isClear) {
					list.clear();
				}
				
				Gson gson = new Gson();
				commentInfo = gson.fromJson(result, CommentInfo.class);
				
				list.addAll(commentInfo.getDatalist());

				adapter.notifyDataSetChanged();
				
				// INVISIBLE, unlike GONE, keeps the tip's space in the layout when comments exist.
				mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
			}
			
			@Override
			public void onError(int status, String msg) {
				// 离开界面后没有上下文可弹对话框
				if (getActivity() == null) {
					return;
				}
				mProgressDialog.dismiss();
				
				setDialog(msg);
			}
		});
	}
	
	/**
	 * Shows the error message with OK and cancel buttons; the onAny handler does nothing more, so
	 * either button only closes the dialog.
	 */
	private void setDialog(String msg) {
		new MaterialDialog.Builder(getContext())
				.title(R.string.tip)
				.content(msg)
				.positiveText(R.string.ok)
				.negativeText(R.string.cancel)
				.onAny(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					}
				}).show();
	}
}
