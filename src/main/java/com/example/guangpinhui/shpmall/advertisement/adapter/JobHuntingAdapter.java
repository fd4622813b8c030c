/*
 * Binds a list of JobHuntingData posts into a ListView with two row layouts, picked per item by
 * parsing its jobre string as view type 0 or 1. getView inflates or recycles a row and fills it
 * from the item. It then attaches click handlers that open a detail activity, toggle an inline
 * comment box, send a comment, toggle a like, or show a popup for follow and collect. Each network
 * action goes through the AdvertisingService singleton. Its success callbacks leave the item
 * unchanged and instead ask the activity's current fragment, when it is a ZhaoPinFragment, to
 * reload with getJobList(true,"0"), while the popupWindow field is shared between showPopupWindow
 * and the collect and follow callbacks.
 */
package com.example.guangpinhui.shpmall.advertisement.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.advertisement.AdvertisingCircleActivity;
import com.example.guangpinhui.shpmall.advertisement.QiuZhiDetailActivity;
import com.example.guangpinhui.shpmall.advertisement.ZhaoPinDetailActivity;
import com.example.guangpinhui.shpmall.advertisement.ZhaoPinFragment;
import com.example.guangpinhui.shpmall.entity.JobHuntingData;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CallStringBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.CircleImageView;
import com.example.guangpinhui.shpmall.widget.ListViewForScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class JobHuntingAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Kept as the concrete activity type, not a plain Context, because every success callback
	 * calls getCurrentFragment() on it to find the list to reload; it is also the Context for
	 * inflating, toasts, image loading and starting the detail activities.
	 */
	private AdvertisingCircleActivity context;
	/**
	 * Held by reference as passed in; getCount and getItem tolerate null, while getItemViewType
	 * and getView index it directly.
	 */
	private List<JobHuntingData> list;
	/**
	 * Reassigned by each showPopupWindow call; getCollect and getAttention dismiss whatever it
	 * holds when their callbacks run.
	 */
	private PopupWindow popupWindow;

	public JobHuntingAdapter(AdvertisingCircleActivity context,
			List<JobHuntingData> list) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list reports 0 rows, so the ListView requests no views.
		return list!=null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list!=null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across reloads of the list.
		return position;
	}
	@Override
	public int getViewTypeCount() {//获取viewType的个数
		// Must cover every value getItemViewType returns, here 0 and 1, since ListView keeps one
		// recycle pool per type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {//根据数据获取ViewType的下标，求职和招聘分别用0,1表示
		// Precondition: jobre is "0" or "1". The value chooses both the layout and the tag key
		// used below, so a recycled convertView always comes from the same pool and carries the
		// matching holder; a non-numeric string makes parseInt throw NumberFormatException.
		return Integer.parseInt(list.get(position).getJobre());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final JobHuntingData data = list.get(position);
		ViewHolderQiu holderQiu = null;
		ViewHolderZhao holderZhao = null;
		int type = getItemViewType(position); //让type等于对应索引的item的HOLDER值
		// New row: inflate the type's layout, look up each child view once and store the holder
		// under a type-specific tag key so later binds skip findViewById.
		if (convertView == null) {
			switch (type) {
				case 0:
					holderQiu = new ViewHolderQiu();
					convertView = mInflater.inflate(R.layout.adapter_qiuzhi, null);
					holderQiu.mQiuZhihead = (CircleImageView)convertView.findViewById(R.id.qiuzhi_head);
					holderQiu.mQiuZhiName = (TextView)convertView.findViewById(R.id.qiuzhi_name);
					holderQiu.mQiuZhiTime = (TextView)convertView.findViewById(R.id.qiuzhi_time);
					holderQiu.mQiuZhiComment = (TextView)convertView.findViewById(R.id.qiuzhi_comment);
					holderQiu.mQiuZhiPop = (ImageView)convertView.findViewById(R.id.qiuzhi_pop);
					holderQiu.mLinearQiuZhiView = (LinearLayout)convertView.findViewById(R.id.linear_qiuzhi_view);
					holderQiu.mQiuZhiPost = (TextView)convertView.findViewById(R.id.qiuzhi_post);
					holderQiu.mQiuZhiAdress = (TextView)convertView.findViewById(R.id.qiuzhi_adress);
					holderQiu.mQiuZhiPhone = (TextView)convertView.findViewById(R.id.qiuzhi_phone);
					holderQiu.mQiuZhiContent = (TextView)convertView.findViewById(R.id.qiuzhi_content);
					holderQiu.mLinearQiuZanView = (LinearLayout)convertView.findViewById(R.id.linear_qiu_zan_view);
					holderQiu.mQiuZhiZan = (TextView)convertView.findViewById(R.id.qiuzhi_zan);
					holderQiu.mQiuZhiZanView = (ImageView)convertView.findViewById(R.id.qiuzhi_zan_view);
					holderQiu.mQiuZhipinLun = (TextView)convertView.findViewById(R.id.qiuzhi_pinlun);
					holderQiu.mLinearQiuZhi = (LinearLayout)convertView.findViewById(R.id.linear_qiuzhi);
					holderQiu.mQiuZhiEdit = (EditText)convertView.findViewById(R.id.qiuzhi_edit);
					holderQiu.mQiuZhiSend = (Button)convertView.findViewById(R.id.qiuzhi_send);
					holderQiu.mListViewQiuComment = (ListViewForScrollView)convertView.findViewById(R.id.list_qiuzhi_comment);
					convertView.setTag(R.id.tag_qiuzhi,holderQiu);
					break;
				case 1:
					holderZhao = new ViewHolderZhao();
					convertView = mInflater.inflate(R.layout.adapter_zhaopin, null);
					holderZhao.mZhaoPinHead = (CircleImageView)convertView.findViewById(R.id.zhaopin_head);
					holderZhao.mZhaoPinName = (TextView)convertView.findViewById(R.id.zhaopin_name);
					holderZhao.mZhaoPinTime = (TextView)convertView.findViewById(R.id.zhaopin_time);
					holderZhao.mZhaoPinComment = (TextView)convertView.findViewById(R.id.zhaopin_comment);
					holderZhao.mZhaoPinPop = (ImageView)convertView.findViewById(R.id.zhaopin_pop);
					holderZhao.mLinearZhaopinView = (LinearLayout)convertView.findViewById(R.id.linear_zhaopin_view);
					holderZhao.mZhaoPinPost = (TextView)convertView.findViewById(R.id.zhaopin_post);
					holderZhao.mZhaoPinAdress = (TextView)convertView.findViewById(R.id.zhaopin_adress);
					holderZhao.mZhaoPinSalary = (TextView)convertView.findViewById(R.id.zhaopin_salary);
					holderZhao.mZhaoPinPhone = (TextView)convertView.findViewById(R.id.zhaopin_phone);
					holderZhao.mZhaoPinContent = (TextView)convertView.findViewById(R.id.zhaopin_content);
					holderZhao.mLinearZhaoZanView = (LinearLayout)convertView.findViewById(R.id.linear_zhao_zan_view);
					holderZhao.mZhaoPinZan = (TextView)convertView.findViewById(R.id.zhaopin_zan);
					holderZhao.mZhaoPinZanView = (ImageView)convertView.findViewById(R.id.zhaopin_zan_view);
					holderZhao.mZhaoPinPinLun = (TextView)convertView.findViewById(R.id.zhaopin_pinlun);
					holderZhao.mLinearZhaoPin = (LinearLayout)convertView.findViewById(R.id.linear_zhaopin);
					holderZhao.mZhaoPinEdit = (EditText)convertView.findViewById(R.id.zhaopin_edit);
					holderZhao.mZhaoPinSend = (Button)convertView.findViewById(R.id.zhaopin_send);
					holderZhao.mListViewZhaoComment = (ListViewForScrollView)convertView.findViewById(R.id.list_zhaopin_comment);
					convertView.setTag(R.id.tag_zhaopin,holderZhao);
					break;
			}
		}else{
			// Recycled row: the view came from this type's pool, so the holder stored under this
			// type's tag key is the one to reuse.
			switch (type) {
				case 0:
					holderQiu = (ViewHolderQiu) convertView.getTag(R.id.tag_qiuzhi);
					break;
				case 1:
					holderZhao = (ViewHolderZhao) convertView.getTag(R.id.tag_zhaopin);
					break;
			}
		}
		// The bind phase runs for new and recycled rows alike, so every view must be set here or a
		// recycled row keeps the previous item's values.
		switch (type) {
			case 0:
				// pic is shown whenever it is non-null and non-empty, and facecode is passed to
				// the image loader only when pic is empty; for example pic "" with a non-empty
				// facecode shows the facecode image.
				if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
					if (data.getFacecode() != null && !CommonUtility.isEmpty(data.getFacecode())) {
						if (data.getFacecode() != null && data.getPic() != null && !CommonUtility.isEmpty(data.getFacecode()) && !CommonUtility.isEmpty(data.getPic())) {
							ImageLoaderUtility.displayHeadImage(context,data.getPic(),holderQiu.mQiuZhihead);
						}else{
							holderQiu.mQiuZhihead.setImageResource(R.mipmap.userhead);
						}
					}else{
						ImageLoaderUtility.displayHeadImage(context,data.getPic(),holderQiu.mQiuZhihead);
					}
				}else{
					ImageLoaderUtility.displayHeadImage(context,data.getFacecode(),holderQiu.mQiuZhihead);
				}
				// With no comments the nested list is hidden; otherwise a fresh
				// ZhaoPinCommentAdapter is built over this item's comment list on every bind.
				// getCommentlist must return a non-null list here.
				if (data.getCommentlist().size() == 0){
					holderQiu.mListViewQiuComment.setVisibility(View.GONE);
				}else if (data.getCommentlist().size() >= 1){
					holderQiu.mListViewQiuComment.setVisibility(View.VISIBLE);
					ZhaoPinCommentAdapter adapter = new ZhaoPinCommentAdapter(context,data.getCommentlist());
					holderQiu.mListViewQiuComment.setAdapter(adapter);
				}
				// Writes the relative release time; see getQiuTime.
				getQiuTime(data, holderQiu);
				holderQiu.mQiuZhiName.setText(data.getNickname());
				// The count comes from the item's commentnum field, not from the size of the
				// comment list shown in the row.
				holderQiu.mQiuZhiComment.setText(data.getCommentnum()+"条评论");
				holderQiu.mQiuZhiPost.setText(data.getPost());
				holderQiu.mQiuZhiAdress.setText(data.getWorkaddress());
				holderQiu.mQiuZhiPhone.setText(CommonUtility.hidePhone(data.getPhone()));
				holderQiu.mQiuZhiContent.setText(data.getJobrequest());
				// likenum is shown as text; the like icon is chosen separately from likestate
				// below.
				holderQiu.mQiuZhiZan.setText(data.getLikenum());
				// The comment box starts closed and empty for each item, also in a recycled row.
				holderQiu.mLinearQiuZhi.setVisibility(View.GONE);
				holderQiu.mQiuZhipinLun.setText("评论");
				holderQiu.mQiuZhiEdit.setText("");
				// Liked means likestate is non-null, non-empty and not "0": "1" gives the red
				// icon, while null, "" or "0" give the plain one. The like click handler uses the
				// same test to choose what to send.
				if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")){
					holderQiu.mQiuZhiZanView.setImageResource(R.mipmap.red_fabulous);
				}else{
					holderQiu.mQiuZhiZanView.setImageResource(R.mipmap.fabulous);
				}
				// The listeners capture this final holder and data; they are replaced on every
				// bind, so a recycled row acts on its current item.
				final ViewHolderQiu finalHolderQiu = holderQiu;
				holderQiu.mQiuZhiPop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The popup receives the item's attention and collect states as they are
						// now and fixes its labels and actions from them when shown.
						showPopupWindow(finalHolderQiu.mQiuZhiPop, data,data.getAttentionstate(),data.getCollectstate());
					}
				});
				holderQiu.mLinearQiuZhiView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, QiuZhiDetailActivity.class);
						// The whole item is serialized to JSON and passed as a string extra under
						// the key "JOBQIU".
						intent.putExtra("JOBQIU", ParseJsonToObject.getJsonFromObj(data).toString());
						context.startActivity(intent);
					}
				});
				holderQiu.mQiuZhipinLun.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The label text is the open/closed state: "评论" means closed and "关闭"
						// means open. The same literals are set by the reset in getView and by the
						// send callback, so all of them must change together.
						if (finalHolderQiu.mQiuZhipinLun.getText().toString().equals("评论")){
							finalHolderQiu.mLinearQiuZhi.setVisibility(View.VISIBLE);
							finalHolderQiu.mQiuZhipinLun.setText("关闭");
						}else if (finalHolderQiu.mQiuZhipinLun.getText().toString().equals("关闭")){
							finalHolderQiu.mLinearQiuZhi.setVisibility(View.GONE);
							finalHolderQiu.mQiuZhipinLun.setText("评论");
						}
						// Runs after either branch, so the soft keyboard is toggled both when the
						// box opens and when it closes.
						finalHolderQiu.mQiuZhiEdit.requestFocus();
						InputMethodManager imm = (InputMethodManager) finalHolderQiu.mQiuZhiEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘显示状态
					}
				});
				holderQiu.mQiuZhiSend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String content = finalHolderQiu.mQiuZhiEdit.getText().toString();
						// Empty input only shows a toast and sends nothing.
						if (CommonUtility.isEmpty(content)){
							Toast.makeText(context,"请输入评论内容",Toast.LENGTH_SHORT).show();
						}else{
							getSendQiuComment(content,data,finalHolderQiu);
						}
					}
				});
				// Sends the inverse of the current state, "0" to unlike and "1" to like; likestate
				// and likenum are not changed locally, and the new state shows only after the list
				// reloads.
				holderQiu.mLinearQiuZanView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")){
							getQiuFabulous("0",data);
						}else{
							getQiuFabulous("1",data);
						}
					}
				});
				break;
			// Type 1 binding follows the same steps as type 0 with its own views, plus a salary
			// field, the "JOBZHAO" extra for ZhaoPinDetailActivity and the getZhao* helpers.
			case 1:
				if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
					if (data.getFacecode() != null && !CommonUtility.isEmpty(data.getFacecode())) {
						if (data.getFacecode() != null && data.getPic() != null && !CommonUtility.isEmpty(data.getFacecode()) && !CommonUtility.isEmpty(data.getPic())) {
							ImageLoaderUtility.displayHeadImage(context,data.getPic(),holderZhao.mZhaoPinHead);
						}else{
							holderZhao.mZhaoPinHead.setImageResource(R.mipmap.userhead);
						}
					}else{
						ImageLoaderUtility.displayHeadImage(context,data.getPic(),holderZhao.mZhaoPinHead);
					}
				}else{
					ImageLoaderUtility.displayHeadImage(context,data.getFacecode(),holderZhao.mZhaoPinHead);
				}
				if (data.getCommentlist().size() == 0){
					holderZhao.mListViewZhaoComment.setVisibility(View.GONE);
				}else if (data.getCommentlist().size() >= 1){
					holderZhao.mListViewZhaoComment.setVisibility(View.VISIBLE);
					ZhaoPinCommentAdapter adapter = new ZhaoPinCommentAdapter(context,data.getCommentlist());
					holderZhao.mListViewZhaoComment.setAdapter(adapter);
				}
				getZhaoTime(data, holderZhao);
				holderZhao.mZhaoPinName.setText(data.getNickname());
				holderZhao.mZhaoPinComment.setText(data.getCommentnum()+"条评论");
				holderZhao.mZhaoPinPost.setText(data.getPost());
				holderZhao.mZhaoPinAdress.setText(data.getWorkaddress());
				// Only type 1 rows have a salary view.
				holderZhao.mZhaoPinSalary.setText(data.getSalarylevel());
				holderZhao.mZhaoPinPhone.setText(CommonUtility.hidePhone(data.getPhone()));
				holderZhao.mZhaoPinContent.setText(data.getJobrequest());
				holderZhao.mZhaoPinZan.setText(data.getLikenum());
				// Same reset of the comment box as in type 0 rows.
				holderZhao.mLinearZhaoPin.setVisibility(View.GONE);
				holderZhao.mZhaoPinPinLun.setText("评论");
				holderZhao.mZhaoPinEdit.setText("");
				if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")){
					holderZhao.mZhaoPinZanView.setImageResource(R.mipmap.red_fabulous);
				}else{
					holderZhao.mZhaoPinZanView.setImageResource(R.mipmap.fabulous);
				}
				final ViewHolderZhao finalHolderZhao = holderZhao;
				holderZhao.mZhaoPinPop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPopupWindow(finalHolderZhao.mZhaoPinPop, data,data.getAttentionstate(),data.getCollectstate());
					}
				});
				holderZhao.mLinearZhaopinView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ZhaoPinDetailActivity.class);
						intent.putExtra("JOBZHAO", ParseJsonToObject.getJsonFromObj(data).toString());
						context.startActivity(intent);
					}
				});
				holderZhao.mZhaoPinPinLun.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (finalHolderZhao.mZhaoPinPinLun.getText().toString().equals("评论")){
							finalHolderZhao.mLinearZhaoPin.setVisibility(View.VISIBLE);
							finalHolderZhao.mZhaoPinPinLun.setText("关闭");
						}else if (finalHolderZhao.mZhaoPinPinLun.getText().toString().equals("关闭")){
							finalHolderZhao.mLinearZhaoPin.setVisibility(View.GONE);
							finalHolderZhao.mZhaoPinPinLun.setText("评论");
						}
						finalHolderZhao.mZhaoPinEdit.requestFocus();
						InputMethodManager imm = (InputMethodManager) finalHolderZhao.mZhaoPinEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘显示状态
					}
				});
				holderZhao.mZhaoPinSend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String content = finalHolderZhao.mZhaoPinEdit.getText().toString();
						if (CommonUtility.isEmpty(content)){
							Toast.makeText(context,"请输入评论内容",Toast.LENGTH_SHORT).show();
						}else{
							getSendZhaoComment(content,data,finalHolderZhao);
						}
					}
				});
				holderZhao.mLinearZhaoZanView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")){
							getZhaoFabulous("0",data);
						}else{
							getZhaoFabulous("1",data);
						}
					}
				});
				break;
		}
		return convertView;
	}

	/**
	 * Sends a like ("1") or unlike ("0") for a type 1 item, keyed by barcode. On success it
	 * reloads the list through the current ZhaoPinFragment and toasts by value; on error it toasts
	 * with busMsg appended.
	 */
	private void getZhaoFabulous(final String likes, JobHuntingData data) {
		AdvertisingService.getInstance().getLiks(data.getBarcode(),likes, new CallStringBack() {
			@Override
			public void onSuccess(String busCode, String busMsg) throws JSONException {
				Fragment fragment = context.getCurrentFragment();
				if (fragment instanceof ZhaoPinFragment) {
					((ZhaoPinFragment)fragment).getJobList(true,"0");
				}
				if (likes.equals("1")){
					Toast.makeText(context,"点赞成功！",Toast.LENGTH_SHORT).show();
				}else if (likes.equals("0")){
					Toast.makeText(context,"取消点赞成功！",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(String busCode, String busMsg) {
				if (likes.equals("1")){
					Toast.makeText(context,"点赞失败！请稍后重试"+busMsg,Toast.LENGTH_SHORT).show();
				}else if (likes.equals("0")){
					Toast.makeText(context,"取消点赞失败！请稍后重试"+busMsg,Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Posts the comment with the item's type and barcode. On success it hides the box and resets
	 * the label to "评论" so the next tap opens it again, then reloads the list; the edit text is
	 * not cleared here but is emptied by getView on the next bind.
	 */
	private void getSendZhaoComment(String content, JobHuntingData data, final ViewHolderZhao finalHolderZhao) {
		AdvertisingService.getInstance().getSendCommentJob(content,data.getType(),data.getBarcode(),new CallBack() {
			@Override
			public void onSuccess(String busCode, String busMsg) throws JSONException {
				Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
				finalHolderZhao.mLinearZhaoPin.setVisibility(View.GONE);
				finalHolderZhao.mZhaoPinPinLun.setText("评论");
				Fragment fragment = context.getCurrentFragment();
				if (fragment instanceof ZhaoPinFragment) {
					((ZhaoPinFragment)fragment).getJobList(true,"0");
				}
			}
			@Override
			public void onError(int busRetcd, String busMsg) {
				Toast.makeText(context, busMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * releasetime is parsed as epoch milliseconds and subtracted from the current time, which
	 * CommonUtility supplies as a "yyyy-MM-dd HH:mm:ss" string that is parsed back into a Date.
	 */
	private void getZhaoTime(JobHuntingData data, ViewHolderZhao holderZhao) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date NewTime = df.parse(CommonUtility.getCurrentTime());
			long time = (NewTime.getTime()-Long.parseLong(data.getReleasetime()));
			// Each unit is the total in that unit minus the larger units already taken. Example:
			// time = 90061000 ms gives day 1, hour 25-24=1, min 1501-1440-60=1 and s
			// 90061-86400-3600-60=1, so the label reads "1天前".
			long day = time/ 86400000L;
			long hour = time/ 3600000L-(24*day);
			long min = time/ 60000L-(24*day*60)-(60*hour);
			long s = time / 1000L - (24 * day * 60 * 60) - (60 * hour * 60) - (60 * min);
			// Only the largest non-zero unit is shown. At 30 or more days the absolute date from
			// longDate replaces the relative text; 3 hours 20 minutes shows "3小时前", and under one
			// minute shows seconds.
			if (day != 0 && day >= 30) {
				holderZhao.mZhaoPinTime.setText(CommonUtility.longDate(Long.parseLong(data.getReleasetime())));
			} else if (day != 0 && day < 30) {
				holderZhao.mZhaoPinTime.setText(day + "天前");
			} else if (hour != 0) {
				holderZhao.mZhaoPinTime.setText(hour + "小时前");
			} else if (min != 0) {
				holderZhao.mZhaoPinTime.setText(min + "分前");
			} else {
				holderZhao.mZhaoPinTime.setText(s + "秒前");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same request and reload as getZhaoFabulous for type 0 items, but the error toast appends
	 * busCode instead of busMsg.
	 */
	private void getQiuFabulous(final String likes, JobHuntingData data) {
		AdvertisingService.getInstance().getLiks(data.getBarcode(),likes, new CallStringBack() {
			@Override
			public void onSuccess(String busCode, String busMsg) throws JSONException {
				Fragment fragment = context.getCurrentFragment();
				if (fragment instanceof ZhaoPinFragment) {
					((ZhaoPinFragment)fragment).getJobList(true,"0");
				}
				if (likes.equals("1")){
					Toast.makeText(context,"点赞成功！",Toast.LENGTH_SHORT).show();
				}else if (likes.equals("0")){
					Toast.makeText(context,"取消点赞成功！",Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onError(String busCode, String busMsg) {
				if (likes.equals("1")){
					Toast.makeText(context,"点赞失败！请稍后重试"+busCode,Toast.LENGTH_SHORT).show();
				}else if (likes.equals("0")){
					Toast.makeText(context,"取消点赞失败！请稍后重试"+busCode,Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Same request and reload as getSendZhaoComment, closing the type 0 holder's comment box on
	 * success.
	 */
	private void getSendQiuComment(String content, JobHuntingData data, final ViewHolderQiu finalHolderQiu) {
		AdvertisingService.getInstance().getSendCommentJob(content,data.getType(),data.getBarcode(),new CallBack() {
			@Override
			public void onSuccess(String busCode, String busMsg) throws JSONException {
				Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
				finalHolderQiu.mLinearQiuZhi.setVisibility(View.GONE);
				finalHolderQiu.mQiuZhipinLun.setText("评论");
				Fragment fragment = context.getCurrentFragment();
				if (fragment instanceof ZhaoPinFragment) {
					((ZhaoPinFragment)fragment).getJobList(true,"0");
				}
			}
			@Override
			public void onError(int busRetcd, String busMsg) {
				Toast.makeText(context, busMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Same computation and thresholds as getZhaoTime, writing into the type 0 time label.
	 */
	private void getQiuTime(JobHuntingData data,ViewHolderQiu holderQiu) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date NewTime = df.parse(CommonUtility.getCurrentTime());
			long time = (NewTime.getTime()-Long.parseLong(data.getReleasetime()));
			long day = time/ 86400000L;
			long hour = time/ 3600000L-(24*day);
			long min = time/ 60000L-(24*day*60)-(60*hour);
			long s = time / 1000L - (24 * day * 60 * 60) - (60 * hour * 60) - (60 * min);
			if (day != 0 && day >= 30) {
				holderQiu.mQiuZhiTime.setText(CommonUtility.longDate(Long.parseLong(data.getReleasetime())));
			} else if (day != 0 && day < 30) {
				holderQiu.mQiuZhiTime.setText(day + "天前");
			} else if (hour != 0) {
				holderQiu.mQiuZhiTime.setText(hour + "小时前");
			} else if (min != 0) {
				holderQiu.mQiuZhiTime.setText(min + "分前");
			} else {
				holderQiu.mQiuZhiTime.setText(s + "秒前");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches the child views of one type 0 row; it is stored on the row view under the
	 * R.id.tag_qiuzhi key.
	 */
	class ViewHolderQiu {
		private CircleImageView mQiuZhihead;
		private ImageView mQiuZhiPop, mQiuZhiZanView;
		private LinearLayout mLinearQiuZhiView, mLinearQiuZhi, mLinearQiuZanView;
		private TextView mQiuZhiName, mQiuZhiTime, mQiuZhiComment, mQiuZhiPost,
				mQiuZhiAdress, mQiuZhiPhone, mQiuZhiContent, mQiuZhiZan, mQiuZhipinLun;
		private ListViewForScrollView mListViewQiuComment;
		private EditText mQiuZhiEdit;
		private Button mQiuZhiSend;
	}
	/**
	 * Caches the child views of one type 1 row, including the salary view; it is stored under the
	 * R.id.tag_zhaopin key.
	 */
	class ViewHolderZhao{
		private CircleImageView mZhaoPinHead;
		private ImageView mZhaoPinPop, mZhaoPinZanView;
		private LinearLayout mLinearZhaopinView, mLinearZhaoPin, mLinearZhaoZanView;
		private TextView mZhaoPinName, mZhaoPinTime, mZhaoPinComment, mZhaoPinPost,
				mZhaoPinAdress, mZhaoPinSalary, mZhaoPinPhone, mZhaoPinContent, mZhaoPinZan, mZhaoPinPinLun;
		private ListViewForScrollView mListViewZhaoComment;
		private EditText mZhaoPinEdit;
		private Button mZhaoPinSend;
	}
	/**
	 * Builds a new popup below v on each call. GuanZhu and ShouCang are the states at show time,
	 * and a value counts as set when it is non-null, non-empty and not "0".
	 */
	private void showPopupWindow(View v, final JobHuntingData data,final String GuanZhu,final String ShouCang) {
		View  view = LayoutInflater.from(context).inflate(R.layout.advertising_adapter_popwindow, null);
		// Width is 300 pixels and height wraps the content; the popup is created non-focusable and
		// made focusable after it is shown.
		popupWindow = new PopupWindow(view, 300, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style_up);
		// A background drawable is set so that outside touches can dismiss the popup; transparent
		// keeps it invisible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.showAsDropDown(v);
		// These settings follow showAsDropDown, so update() is needed to apply them to the window
		// that is already showing.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// The share and delete entries of this layout are hidden for job posts.
		view.findViewById(R.id.adapter_share).setVisibility(View.GONE);
		view.findViewById(R.id.adapter_delect).setVisibility(View.GONE);

		final TextView mGuanZhu = (TextView)view.findViewById(R.id.adapter_guanzhu);
		final TextView mShouCang = (TextView)view.findViewById(R.id.adapter_shoucang);
		if (GuanZhu != null && !CommonUtility.isEmpty(GuanZhu) && !GuanZhu.equals("0")){
			mGuanZhu.setText("已关注");
		}else{
			mGuanZhu.setText("关注");
		}
		if (ShouCang != null && !CommonUtility.isEmpty(ShouCang) && !ShouCang.equals("0")){
			mShouCang.setText("已收藏");
		}else{
			mShouCang.setText("收藏");
		}

		mShouCang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the inverse of the state captured at show time: "0" when already
				// collected, "1" otherwise; getAttention below follows the same rule.
				if (ShouCang != null && !CommonUtility.isEmpty(ShouCang) && !ShouCang.equals("0")){
					getCollect(data,"0");
				}else{
					getCollect(data,"1");
				}
			}
		});
		mGuanZhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GuanZhu != null && !CommonUtility.isEmpty(GuanZhu) && !GuanZhu.equals("0")){
					getAttention(data,"0");
				}else{
					getAttention(data,"1");
				}
			}
		});
	}
	/**
	 * Collects ("1") or uncollects ("0") the item by barcode and type. Both outcomes dismiss the
	 * popup held in the field, and only success reloads the list.
	 */
	private void getCollect(final JobHuntingData data, final String num) {
		AdvertisingService.getInstance().getCollect(data.getBarcode(),num,data.getType(), new CallStringBack() {
			@Override
			public void onSuccess(String busCode, String busMsg) throws JSONException {
				if (num.equals("1")){
					Toast.makeText(context,"亲，已经收藏成功了！",Toast.LENGTH_SHORT).show();
				}else if (num.equals("0")){
					Toast.makeText(context,"取消收藏成功！",Toast.LENGTH_SHORT).show();
				}
				popupWindow.dismiss();
				Fragment fragment = context.getCurrentFragment();
				if (fragment instanceof ZhaoPinFragment) {
					((ZhaoPinFragment)fragment).getJobList(true,"0");
				}
			}
			@Override
			public void onError(String busCode, String busMsg) {
				if (num.equals("1")){
					Toast.makeText(context,"亲，收藏失败了，请稍后重试失败原因:"+busMsg,Toast.LENGTH_SHORT).show();
				}else if (num.equals("0")){
					Toast.makeText(context,"亲，取消收藏失败了，请稍后重试失败原因:"+busMsg,Toast.LENGTH_SHORT).show();
				}
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Follows or unfollows the user given by the item's isuser rather than the post itself, with
	 * num as in getCollect. Success toasts, dismisses the popup and reloads the list; an error
	 * toasts with busMsg and dismisses.
	 */
	private void getAttention(final JobHuntingData data, final String num) {
		AdvertisingService.getInstance().getAttention(data.getIsuser(),num, new CallStringBack() {
			@Override
			public void onSuccess(String busCode, String busMsg) throws JSONException {
				if (num.equals("1")){
					Toast.makeText(context,"亲，已经关注成功了！",Toast.LENGTH_SHORT).show();
				}else if (num.equals("0")){
					Toast.makeText(context,"取消关注成功！",Toast.LENGTH_SHORT).show();
				}
				popupWindow.dismiss();
				Fragment fragment = context.getCurrentFragment();
				if (fragment instanceof ZhaoPinFragment) {
					((ZhaoPinFragment)fragment).getJobList(true,"0");
				}
			}
			@Override
			public void onError(String busCode, String busMsg) {
				if (num.equals("1")){
					Toast.makeText(context,"亲，关注失败了，请稍后重试失败原因:"+busMsg,Toast.LENGTH_SHORT).show();
				}else if (num.equals("0")){
					Toast.makeText(context,"亲，取消关注失败了，请稍后重试失败原因:"+busMsg,Toast.LENGTH_SHORT).show();
				}
				popupWindow.dismiss();
			}
		});
	}
}
