/*
 * Binds a list of job posts into rows of two layouts, chosen by each item's jobre value: "0" gives
 * the job-seeking row and "1" the hiring row. getView inflates or reuses a row, fills it from its
 * JobHuntingData and wires listeners for the detail screen, the comment bar, likes and a popup
 * menu. Like, comment, collect, follow and delete requests go through the AdvertisingService
 * singleton. Every success callback asks the host MineReleaseActivity for its current fragment
 * and, if it is a ReleaseZhaoPinFragment, reloads that list with getJobList(true, "0"), so rows
 * are rebuilt from fresh server data. The popupWindow field holds the menu opened last, and the
 * collect, follow and delete callbacks dismiss that window.
 */
package com.example.guangpinhui.shpmall.mine.adapter;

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
import com.example.guangpinhui.shpmall.advertisement.QiuZhiDetailActivity;
import com.example.guangpinhui.shpmall.advertisement.ZhaoPinDetailActivity;
import com.example.guangpinhui.shpmall.advertisement.adapter.ZhaoPinCommentAdapter;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.JobHuntingData;
import com.example.guangpinhui.shpmall.mine.MineReleaseActivity;
import com.example.guangpinhui.shpmall.mine.ReleaseZhaoPinFragment;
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

public class ReleaseJobHuntingAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Typed as MineReleaseActivity rather than a plain Context because the callbacks call its
     * getCurrentFragment, getFollower and getNickname. It is also the Context for inflating,
     * toasts, image loading and starting the detail activities.
     */
    private MineReleaseActivity context;
    private List<JobHuntingData> list;
    /**
     * Reassigned on every showPopupWindow call. The collect, follow and delete callbacks dismiss
     * whatever window this holds when their response arrives, which is the menu opened most
     * recently.
     */
    private PopupWindow popupWindow;
    /**
     * Keeps the caller's list reference as given, so the adapter reads whatever that list holds at
     * each call. A null list is tolerated by getCount and getItem.
     */
    public ReleaseJobHuntingAdapter(MineReleaseActivity context, List<JobHuntingData> list){
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItemViewType are never asked for a
        // position.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return i ;
    }

    /**
     * Cached child views of an adapter_qiuzhi row, which is view type 0. findViewById then runs
     * only when the row is first inflated, not on every bind.
     */
    class ViewHolderQiu{
        private CircleImageView mQiuZhihead;
        private TextView mQiuZhiName;
        private TextView mQiuZhiTime;
        private TextView mQiuZhiComment;
        private ImageView mQiuZhiPop;
        private LinearLayout mLinearQiuZhiView;
        private TextView mQiuZhiPost;
        private TextView mQiuZhiAdress;
        private TextView mQiuZhiPhone;
        private TextView mQiuZhiContent;
        private LinearLayout mLinearQiuZanView;
        private TextView mQiuZhiZan;
        private ImageView mQiuZhiZanView;
        private TextView mQiuZhipinLun;
        private LinearLayout mLinearQiuZhi;
        private EditText mQiuZhiEdit;
        private Button mQiuZhiSend;
        private ListViewForScrollView mListViewQiuComment;
    }
    /**
     * Cached child views of an adapter_zhaopin row, which is view type 1. It matches the type 0
     * holder plus a salary field.
     */
    class ViewHolderZhao{
        private CircleImageView mZhaoPinHead;
        private TextView mZhaoPinName;
        private TextView mZhaoPinTime;
        private TextView mZhaoPinComment;
        private ImageView mZhaoPinPop;
        private LinearLayout mLinearZhaopinView;
        private TextView mZhaoPinPost;
        private TextView mZhaoPinAdress;
        private TextView mZhaoPinSalary;
        private TextView mZhaoPinPhone;
        private TextView mZhaoPinContent;
        private LinearLayout mLinearZhaoZanView;
        private TextView mZhaoPinZan;
        private ImageView mZhaoPinZanView;
        private TextView mZhaoPinPinLun;
        private LinearLayout mLinearZhaoPin;
        private EditText mZhaoPinEdit;
        private Button mZhaoPinSend;
        private ListViewForScrollView mListViewZhaoComment;
    }
    /**
     * Two layouts give the ListView two recycle pools, so getView is only handed a convertView
     * that was inflated for the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Parses jobre directly. It must be "0" or "1", the range getViewTypeCount declares and the
     * cases getView handles. For example, jobre "1" yields type 1 and the hiring layout. Unlike
     * getCount, this reads the list without a null check.
     */
    @Override
    public int getItemViewType(int position) {
        return Integer.parseInt(list.get(position).getJobre());
    }

    /**
     * Works in two stages. It first creates and caches a holder for a new row, or fetches the
     * cached holder from a recycled one, and then binds data and listeners for the row's type.
     * Listeners are set on every call, not only on inflate, so that a recycled row's handlers
     * capture this position's data and holder instead of the item it showed before.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final JobHuntingData data = list.get(i);
        // The type decides both which holder is created or fetched and which binding branch runs.
        // For type 0 or 1, one holder is filled and the other stays null.
        int type = getItemViewType(i);
        ViewHolderQiu holderQiu = null;
        ViewHolderZhao holderZhao = null;
        if (view == null){
            switch (type){
                case 0:
                    holderQiu = new ViewHolderQiu();
                    // Inflated without a parent, so the root layout parameters in the XML are not
                    // applied and the ListView supplies its own.
                    view = mInflater.inflate(R.layout.adapter_qiuzhi,null);
                    holderQiu.mQiuZhihead = (CircleImageView) view.findViewById(R.id.qiuzhi_head);
                    holderQiu.mQiuZhiName = (TextView) view.findViewById(R.id.qiuzhi_name);
                    holderQiu.mQiuZhiTime = (TextView) view.findViewById(R.id.qiuzhi_time);
                    holderQiu.mQiuZhiComment = (TextView) view.findViewById(R.id.qiuzhi_comment);
                    holderQiu.mQiuZhiPop = (ImageView) view.findViewById(R.id.qiuzhi_pop);
                    holderQiu.mLinearQiuZhiView = (LinearLayout) view.findViewById(R.id.linear_qiuzhi_view);
                    holderQiu.mQiuZhiPost = (TextView) view.findViewById(R.id.qiuzhi_post);
                    holderQiu.mQiuZhiAdress = (TextView) view.findViewById(R.id.qiuzhi_adress);
                    holderQiu.mQiuZhiPhone = (TextView) view.findViewById(R.id.qiuzhi_phone);
                    holderQiu.mQiuZhiContent = (TextView) view.findViewById(R.id.qiuzhi_content);
                    holderQiu.mLinearQiuZanView = (LinearLayout) view.findViewById(R.id.linear_qiu_zan_view);
                    holderQiu.mQiuZhiZan = (TextView) view.findViewById(R.id.qiuzhi_zan);
                    holderQiu.mQiuZhiZanView = (ImageView) view.findViewById(R.id.qiuzhi_zan_view);
                    holderQiu.mQiuZhipinLun = (TextView) view.findViewById(R.id.qiuzhi_pinlun);
                    holderQiu.mLinearQiuZhi = (LinearLayout) view.findViewById(R.id.linear_qiuzhi);
                    holderQiu.mQiuZhiEdit = (EditText) view.findViewById(R.id.qiuzhi_edit);
                    holderQiu.mQiuZhiSend = (Button) view.findViewById(R.id.qiuzhi_send);
                    holderQiu.mListViewQiuComment = (ListViewForScrollView) view.findViewById(R.id.list_qiuzhi_comment);
                    // Each holder kind is stored under its own tag key, and the recycled-view
                    // branch reads it back with the same key for the same type.
                    view.setTag(R.id.tag_qiuzhi,holderQiu);
                    break;
                case 1:
                    holderZhao = new ViewHolderZhao();
                    view = mInflater.inflate(R.layout.adapter_zhaopin,null);
                    holderZhao.mZhaoPinHead = (CircleImageView) view.findViewById(R.id.zhaopin_head);
                    holderZhao.mZhaoPinName = (TextView) view.findViewById(R.id.zhaopin_name);
                    holderZhao.mZhaoPinTime = (TextView) view.findViewById(R.id.zhaopin_time);
                    holderZhao.mZhaoPinComment = (TextView) view.findViewById(R.id.zhaopin_comment);
                    holderZhao.mZhaoPinPop = (ImageView) view.findViewById(R.id.zhaopin_pop);
                    holderZhao.mLinearZhaopinView = (LinearLayout) view.findViewById(R.id.linear_zhaopin_view);
                    holderZhao.mZhaoPinPost = (TextView) view.findViewById(R.id.zhaopin_post);
                    holderZhao.mZhaoPinAdress = (TextView) view.findViewById(R.id.zhaopin_adress);
                    holderZhao.mZhaoPinSalary = (TextView) view.findViewById(R.id.zhaopin_salary);
                    holderZhao.mZhaoPinPhone = (TextView) view.findViewById(R.id.zhaopin_phone);
                    holderZhao.mZhaoPinContent = (TextView) view.findViewById(R.id.zhaopin_content);
                    holderZhao.mLinearZhaoZanView = (LinearLayout) view.findViewById(R.id.linear_zhao_zan_view);
                    holderZhao.mZhaoPinZan = (TextView) view.findViewById(R.id.zhaopin_zan);
                    holderZhao.mZhaoPinZanView = (ImageView) view.findViewById(R.id.zhaopin_zan_view);
                    holderZhao.mZhaoPinPinLun = (TextView) view.findViewById(R.id.zhaopin_pinlun);
                    holderZhao.mLinearZhaoPin = (LinearLayout) view.findViewById(R.id.linear_zhaopin);
                    holderZhao.mZhaoPinEdit = (EditText) view.findViewById(R.id.zhaopin_edit);
                    holderZhao.mZhaoPinSend = (Button) view.findViewById(R.id.zhaopin_send);
                    holderZhao.mListViewZhaoComment = (ListViewForScrollView) view.findViewById(R.id.list_zhaopin_comment);
                    view.setTag(R.id.tag_zhaopin,holderZhao);
                    break;
            }
        }else {
            switch (type){
                case 0:
                    // The recycler passes only views of matching type, so this tag was set when
                    // the view was inflated as type 0.
                    holderQiu = (ViewHolderQiu) view.getTag(R.id.tag_qiuzhi);
                    break;
                case 1:
                    holderZhao = (ViewHolderZhao) view.getTag(R.id.tag_zhaopin);
                    break;
            }
        }
        switch (type){
            case 0:
                // A non-empty pic is loaded whether or not facecode is set. An empty pic falls back
                // to facecode.
                if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
                    if (data.getFacecode()!=null&&!CommonUtility.isEmpty(data.getFacecode())){
                        if (data.getFacecode() != null && data.getPic() != null
                                && !CommonUtility.isEmpty(data.getFacecode())
                                && !CommonUtility.isEmpty(data.getPic())) {
                            ImageLoaderUtility.displayHeadImage(context,data.getPic(),holderQiu.mQiuZhihead);
                        } else {
                            holderQiu.mQiuZhihead.setImageResource(R.mipmap.userhead);
                        }
                    }else {
                        ImageLoaderUtility.displayHeadImage(context,data.getPic(),holderQiu.mQiuZhihead);
                    }
                }else {
                    ImageLoaderUtility.displayHeadImage(context,data.getFacecode(),holderQiu.mQiuZhihead);
                }
                // Rows without comments hide the nested list. Otherwise a new
                // ZhaoPinCommentAdapter is built on each bind, so a recycled row never keeps the
                // previous item's comments.
                if (data.getCommentlist().size() == 0) {
                    holderQiu.mListViewQiuComment.setVisibility(View.GONE);
                } else if (data.getCommentlist().size() >= 1) {
                    holderQiu.mListViewQiuComment.setVisibility(View.VISIBLE);
                    ZhaoPinCommentAdapter adapter = new ZhaoPinCommentAdapter(context, data.getCommentlist());
                    holderQiu.mListViewQiuComment.setAdapter(adapter);
                }
                // Writes the relative release time into mQiuZhiTime. See getQiuTime for how the
                // label is chosen.
                getQiuTime(data, holderQiu);
                holderQiu.mQiuZhiName.setText(data.getNickname());
                // The count shown comes from the commentnum field, not from the size of
                // commentlist.
                holderQiu.mQiuZhiComment.setText(data.getCommentnum() + "条评论");
                holderQiu.mQiuZhiPost.setText(data.getPost());
                holderQiu.mQiuZhiAdress.setText(data.getWorkaddress());
                // The phone number is shown through CommonUtility.hidePhone rather than as stored.
                holderQiu.mQiuZhiPhone.setText(CommonUtility.hidePhone(data.getPhone()));
                holderQiu.mQiuZhiContent.setText(data.getJobrequest());

                holderQiu.mQiuZhiZan.setText(data.getLikenum());
                // A likestate that is non-null, non-empty and not "0" counts as liked. For
                // example, "1" shows red_fabulous, while null, "" or "0" show fabulous.
                if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
                    holderQiu.mQiuZhiZanView.setImageResource(R.mipmap.red_fabulous);
                } else {
                    holderQiu.mQiuZhiZanView.setImageResource(R.mipmap.fabulous);
                }
                // A final copy is needed so that the anonymous listeners below can capture the
                // holder.
                final ViewHolderQiu finalHolderQiu = holderQiu;
                holderQiu.mQiuZhiPop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the follow and collect states as they are at click time. The
                        // popup uses them both for its labels and to decide which way its toggles
                        // go.
                        showPopupWindow(finalHolderQiu.mQiuZhiPop, data, data.getAttentionstate(), data.getCollectstate());

                    }
                });
                holderQiu.mLinearQiuZhiView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, QiuZhiDetailActivity.class);
                        // The whole item is serialized to JSON and passed as a string extra under
                        // the JOBQIU key.
                        intent.putExtra("JOBQIU", ParseJsonToObject.getJsonFromObj(data).toString());
                        context.startActivity(intent);
                    }
                });
                // A recycled row starts with its comment bar closed and empty.
                holderQiu.mLinearQiuZhi.setVisibility(View.GONE);
                holderQiu.mQiuZhipinLun.setText("评论");
                holderQiu.mQiuZhiEdit.setText("");
                // The label text is itself the open or closed state. "评论" opens the bar and
                // becomes "关闭", and "关闭" closes it and reverts.
                holderQiu.mQiuZhipinLun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (finalHolderQiu.mQiuZhipinLun.getText().toString().equals("评论")) {
                            finalHolderQiu.mLinearQiuZhi.setVisibility(View.VISIBLE);
                            finalHolderQiu.mQiuZhipinLun.setText("关闭");
                        } else if (finalHolderQiu.mQiuZhipinLun.getText().toString().equals("关闭")) {
                            finalHolderQiu.mLinearQiuZhi.setVisibility(View.GONE);
                            finalHolderQiu.mQiuZhipinLun.setText("评论");
                        }
                        // This runs on both open and close, so each click focuses the edit and
                        // flips the soft keyboard's visibility.
                        finalHolderQiu.mQiuZhiEdit.requestFocus();
                        InputMethodManager imm = (InputMethodManager) finalHolderQiu.mQiuZhiEdit.getContext().getSystemService(context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                // Empty input only shows a toast, and anything else is posted through
                // getSendQiuComment. The typed text stays until the row is next bound, where it is
                // reset to empty.
                holderQiu.mQiuZhiSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content = finalHolderQiu.mQiuZhiEdit.getText().toString();
                        if (CommonUtility.isEmpty(content)) {
                            Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        } else {
                            getSendQiuComment(content, data, finalHolderQiu);
                        }
                    }
                });
                // Sends the opposite of the current state: "0" to remove a like when likestate
                // marks the post liked, "1" otherwise. The icon and count are not touched here;
                // they change when the refreshed list rebinds the row.
                holderQiu.mLinearQiuZanView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
                            getQiuFabulous("0", data);
                        } else {
                            getQiuFabulous("1", data);
                        }
                    }
                });
                break;
            case 1:
                // Mirrors the avatar choice of the type 0 branch, using the hiring layout's head
                // view.
                if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
                    if (data.getFacecode()!=null&&!CommonUtility.isEmpty(data.getFacecode())){
                        if (data.getFacecode() != null && data.getPic() != null
                                && !CommonUtility.isEmpty(data.getFacecode())
                                && !CommonUtility.isEmpty(data.getPic())) {
                            ImageLoaderUtility.displayHeadImage(context,data.getPic(),holderZhao.mZhaoPinHead);
                        } else {
                            holderZhao.mZhaoPinHead.setImageResource(R.mipmap.userhead);
                        }
                    }else {
                        ImageLoaderUtility.displayHeadImage(context,data.getPic(),holderZhao.mZhaoPinHead);
                    }
                }else {
                    ImageLoaderUtility.displayHeadImage(context,data.getFacecode(),holderZhao.mZhaoPinHead);
                }
                // Same comment list handling as type 0. A fresh adapter is built per bind so
                // recycled rows drop old comments.
                if (data.getCommentlist().size() == 0) {
                    holderZhao.mListViewZhaoComment.setVisibility(View.GONE);
                } else if (data.getCommentlist().size() >= 1) {
                    holderZhao.mListViewZhaoComment.setVisibility(View.VISIBLE);
                    ZhaoPinCommentAdapter adapter = new ZhaoPinCommentAdapter(context, data.getCommentlist());
                    holderZhao.mListViewZhaoComment.setAdapter(adapter);
                }
                getZhaoTime(data, holderZhao);

                holderZhao.mZhaoPinName.setText(data.getNickname());
                holderZhao.mZhaoPinComment.setText(data.getCommentnum() + "条评论");
                holderZhao.mZhaoPinPost.setText(data.getPost());
                holderZhao.mZhaoPinAdress.setText(data.getWorkaddress());
                // Salary is the one field that only the hiring layout shows.
                holderZhao.mZhaoPinSalary.setText(data.getSalarylevel());
                holderZhao.mZhaoPinPhone.setText(CommonUtility.hidePhone(data.getPhone()));
                holderZhao.mZhaoPinContent.setText(data.getJobrequest());

                holderZhao.mZhaoPinZan.setText(data.getLikenum());
                if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
                    holderZhao.mZhaoPinZanView.setImageResource(R.mipmap.red_fabulous);
                } else {
                    holderZhao.mZhaoPinZanView.setImageResource(R.mipmap.fabulous);
                }
                final ViewHolderZhao finalHolderZhao = holderZhao;
                holderZhao.mZhaoPinPop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopupWindow(finalHolderZhao.mZhaoPinPop, data, data.getAttentionstate(), data.getCollectstate());

                    }
                });
                holderZhao.mLinearZhaopinView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ZhaoPinDetailActivity.class);
                        // Same serialization as the job-seeking row, passed under the JOBZHAO key
                        // to ZhaoPinDetailActivity.
                        intent.putExtra("JOBZHAO", ParseJsonToObject.getJsonFromObj(data).toString());
                        context.startActivity(intent);
                    }
                });
                // A recycled row starts with its comment bar closed and empty.
                holderZhao.mLinearZhaoPin.setVisibility(View.GONE);
                holderZhao.mZhaoPinPinLun.setText("评论");
                holderZhao.mZhaoPinEdit.setText("");
                // Same label-as-state toggle as the job-seeking row. Keyboard focus and the soft
                // input toggle run on both open and close.
                holderZhao.mZhaoPinPinLun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (finalHolderZhao.mZhaoPinPinLun.getText().toString().equals("评论")) {
                            finalHolderZhao.mLinearZhaoPin.setVisibility(View.VISIBLE);
                            finalHolderZhao.mZhaoPinPinLun.setText("关闭");
                        } else if (finalHolderZhao.mZhaoPinPinLun.getText().toString().equals("关闭")) {
                            finalHolderZhao.mLinearZhaoPin.setVisibility(View.GONE);
                            finalHolderZhao.mZhaoPinPinLun.setText("评论");
                        }
                        finalHolderZhao.mZhaoPinEdit.requestFocus();
                        InputMethodManager imm = (InputMethodManager) finalHolderZhao.mZhaoPinEdit.getContext().getSystemService(context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                });
                // Empty input shows a toast. Otherwise getSendZhaoComment posts the text, and the
                // edit is only cleared on the next bind.
                holderZhao.mZhaoPinSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content = finalHolderZhao.mZhaoPinEdit.getText().toString();
                        if (CommonUtility.isEmpty(content)) {
                            Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        } else {
                            getSendZhaoComment(content, data, finalHolderZhao);
                        }
                    }
                });
                // Sends "0" to unlike a post whose likestate marks it liked, and "1" otherwise.
                // The visible state updates only after the list reload.
                holderZhao.mLinearZhaoZanView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
                            getZhaoFabulous("0", data);
                        } else {
                            getZhaoFabulous("1", data);
                        }
                    }
                });
                break;
        }

        return view;
    }
    /**
     * Posts a like or unlike for the post's barcode. likes is "1" to like and "0" to unlike, and
     * it also picks the toast wording. On success the current ReleaseZhaoPinFragment reloads its
     * list, which is how the row's icon and count change. On failure nothing is reloaded, and the
     * server message is appended to the toast.
     */
    private void getZhaoFabulous(final String likes, JobHuntingData data) {
        AdvertisingService.getInstance().getLiks(data.getBarcode(), likes, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Fragment fragment =  context.getCurrentFragment();
                if (fragment instanceof  ReleaseZhaoPinFragment){
                    ((ReleaseZhaoPinFragment)fragment).getJobList(true,"0");
                }
                if (likes.equals("1")){
                    Toast.makeText(context,"点赞成功！",Toast.LENGTH_SHORT).show();
                }else if (likes.equals("0")){
                    Toast.makeText(context,"取消点赞成功！",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String status, String msg) {
                if (likes.equals("1")){
                    Toast.makeText(context,"点赞失败！请稍后重试"+msg,Toast.LENGTH_SHORT).show();
                }else if (likes.equals("0")){
                    Toast.makeText(context,"取消点赞失败！请稍后重试"+msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the comment together with the item's type and barcode. On success it collapses the bar
     * of the holder captured at click time, resets its label to "评论" and reloads the list, which
     * rebinds every visible row. On error the server message is shown unchanged.
     */
    private void getSendZhaoComment(String content, JobHuntingData data, final ViewHolderZhao finalHolderZhao) {
        AdvertisingService.getInstance().getSendCommentJob(content, data.getType(), data.getBarcode(), new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(context,"评论成功",Toast.LENGTH_SHORT).show();
                // This acts on the holder object, so if the row was recycled while the request
                // ran, the change lands on whichever row now uses it. The reload rebinds that row
                // right after.
                finalHolderZhao.mLinearZhaoPin.setVisibility(View.GONE);
                finalHolderZhao.mZhaoPinPinLun.setText("评论");
                Fragment fragment =  context.getCurrentFragment();
                if (fragment instanceof  ReleaseZhaoPinFragment){
                    ((ReleaseZhaoPinFragment)fragment).getJobList(true,"0");
                }
            }
            @Override
            public void onError(int status, String msg) {
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Elapsed time is now minus releasetime. Now comes from CommonUtility.getCurrentTime() parsed
     * as yyyy-MM-dd HH:mm:ss, and releasetime is read as epoch milliseconds. The result is split
     * into whole days and then the hours, minutes and seconds left over.
     */
    private void getZhaoTime(JobHuntingData data, ViewHolderZhao holderZhao) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
        try {
            // The current time passes through a seconds-precision string, so any milliseconds of
            // the current time are dropped before the subtraction.
            Date NewTime = df.parse(CommonUtility.getCurrentTime());
            long time = NewTime.getTime() - Long.parseLong(data.getReleasetime());
            // Worked example: 90,061,000 ms is 90,061 s, 1,501 min and 25 h. That gives day 1,
            // hour 25-24=1, min 1501-1440-60=1 and s 90061-86400-3600-60=1, so the label is "1天前".
            long day = time/24/60/60/1000;
            long hour = (time/60/60/1000-day*24);
            long min = ((time/60/1000)-day*24*60-hour*60);
            long s = (time/1000-day*24*60*60-hour*60*60-min*60);
            // Relative label, or the full date once the post is 30 days old
            if (day != 0&&day>=30){
                holderZhao.mZhaoPinTime.setText(CommonUtility.longDate(Long.parseLong(data.getReleasetime())));
            }else if (day != 0&&day<30){
                // From 1 to 29 days the label is N天前. Below one day the largest non-zero unit
                // wins: 0 days, 3 h and 5 min gives "3小时前", and 0 h, 0 min and 42 s gives "42秒前".
                holderZhao.mZhaoPinTime.setText(day+"天前");
            }else if (hour != 0){
                holderZhao.mZhaoPinTime.setText(hour+"小时前");
            }else if (min != 0){
                holderZhao.mZhaoPinTime.setText(min+"分前");
            }else {
                holderZhao.mZhaoPinTime.setText(s+"秒前");
            }
        } catch (ParseException e) {
            // On a parse failure the time label keeps whatever text it already had.
            e.printStackTrace();
        }
    }

    /**
     * Same request and toasts as getZhaoFabulous, used by the job-seeking rows. On success it
     * refreshes through the same ReleaseZhaoPinFragment check.
     */
    private void getQiuFabulous(final String likes, JobHuntingData data) {
        AdvertisingService.getInstance().getLiks(data.getBarcode(), likes, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Fragment fragment =  context.getCurrentFragment();
                if (fragment instanceof  ReleaseZhaoPinFragment){
                    ((ReleaseZhaoPinFragment)fragment).getJobList(true,"0");
                }
                if (likes.equals("1")){
                    Toast.makeText(context,"点赞成功！",Toast.LENGTH_SHORT).show();
                }else if (likes.equals("0")){
                    Toast.makeText(context,"取消点赞成功！",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String status, String msg) {
                if (likes.equals("1")){
                    Toast.makeText(context,"点赞失败！请稍后重试"+msg,Toast.LENGTH_SHORT).show();
                }else if (likes.equals("0")){
                    Toast.makeText(context,"取消点赞失败！请稍后重试"+msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as getSendZhaoComment, applied to the job-seeking holder's comment bar and label.
     */
    private void getSendQiuComment(String content, JobHuntingData data, final ViewHolderQiu finalHolderQiu) {
        AdvertisingService.getInstance().getSendCommentJob(content, data.getType(), data.getBarcode(), new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(context,"评论成功",Toast.LENGTH_SHORT).show();
                finalHolderQiu.mLinearQiuZhi.setVisibility(View.GONE);
                finalHolderQiu.mQiuZhipinLun.setText("评论");
                Fragment fragment =  context.getCurrentFragment();
                if (fragment instanceof  ReleaseZhaoPinFragment){
                    ((ReleaseZhaoPinFragment)fragment).getJobList(true,"0");
                }
            }
            @Override
            public void onError(int status, String msg) {
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same elapsed-time split and label choice as getZhaoTime, written into the job-seeking row's
     * time view.
     */
    private void getQiuTime(JobHuntingData data, ViewHolderQiu holderQiu) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
        try {
            Date NewTime = df.parse(CommonUtility.getCurrentTime());
            long time = NewTime.getTime() - Long.parseLong(data.getReleasetime());
            // Whole days first. Hours, minutes and seconds then subtract the larger units already
            // counted, so each stays within its own range, for example hour within 0 to 23.
            long day = time/24/60/60/1000;
            long hour = (time/60/60/1000-day*24);
            long min = ((time/60/1000)-day*24*60-hour*60);
            long s = (time/1000-day*24*60*60-hour*60*60-min*60);
            // Relative label, or the full date once the post is 30 days old
            if (day != 0&&day>=30){
                holderQiu.mQiuZhiTime.setText(CommonUtility.longDate(Long.parseLong(data.getReleasetime())));
            }else if (day != 0&&day<30){
                holderQiu.mQiuZhiTime.setText(day+"天前");
            }else if (hour != 0){
                holderQiu.mQiuZhiTime.setText(hour+"小时前");
            }else if (min != 0){
                holderQiu.mQiuZhiTime.setText(min+"分前");
            }else {
                holderQiu.mQiuZhiTime.setText(s+"秒前");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a new menu anchored below parent each time and stores it in popupWindow. GuanZhu and
     * ShouCang are the follow and collect states captured at click time. A non-empty value other
     * than "0" means active, which shows the "已" label and makes a click send "0" to undo it;
     * otherwise a click sends "1".
     */
    private void showPopupWindow(View parent, final JobHuntingData data, final String GuanZhu, final String ShouCang) {
        View view = LayoutInflater.from(context).inflate(R.layout.advertising_adapter_popwindow, null);

        // 300 pixels wide, with a height that wraps its content. It is created not focusable and
        // is then made focusable and outside-touchable after showing; update() applies those flags
        // to the window already on screen.
        popupWindow = new PopupWindow(view, 300, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style_up);
        // A background drawable, even a transparent one, is what lets PopupWindow dismiss on
        // touches outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.showAsDropDown(parent);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Own posts offer delete; others offer follow and collect
        if (context.getFollower()==null&&context.getNickname()==null||context.getNickname()!=null&&context.getNickname().equals(ApplicationData.mCustomer.getNickname())){
            // This branch runs when the activity's follower and nickname are both null, or when
            // its nickname equals the logged-in customer's nickname, because && binds tighter than
            // ||. In that case only delete is offered; any other nickname gets follow and collect
            // instead.
            view.findViewById(R.id.adapter_guanzhu).setVisibility(View.GONE);
            view.findViewById(R.id.adapter_shoucang).setVisibility(View.GONE);
            view.findViewById(R.id.adapter_delect).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.adapter_guanzhu).setVisibility(View.VISIBLE);
            view.findViewById(R.id.adapter_shoucang).setVisibility(View.VISIBLE);
            view.findViewById(R.id.adapter_delect).setVisibility(View.GONE);
        }
        // Share is hidden in both branches.
        view.findViewById(R.id.adapter_share).setVisibility(View.GONE);
        final TextView mGuanZhu = (TextView) view.findViewById(R.id.adapter_guanzhu);
        final TextView mShouCang = (TextView) view.findViewById(R.id.adapter_shoucang);
        // The follow label follows the same rule as the like icon: a non-null, non-empty value
        // other than "0" reads as already followed.
        if (GuanZhu != null && !CommonUtility.isEmpty(GuanZhu) && !GuanZhu.equals("0")) {
            mGuanZhu.setText("已关注");
        } else {
            mGuanZhu.setText("关注");
        }
        if (ShouCang != null && !CommonUtility.isEmpty(ShouCang) && !ShouCang.equals("0")) {
            mShouCang.setText("已收藏");
        } else {
            mShouCang.setText("收藏");
        }
        // Uses the captured ShouCang rather than re-reading the item, so the direction is fixed
        // for this menu. The refreshed list supplies the new state the next time a menu opens.
        mShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShouCang != null && !CommonUtility.isEmpty(ShouCang) && !ShouCang.equals("0")) {
                    getCollect(data, "0");
                } else {
                    getCollect(data, "1");
                }

            }
        });
        mGuanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GuanZhu != null&&!CommonUtility.isEmpty(GuanZhu)&&!GuanZhu.equals("0")) {
                    getAttention(data, "0");
                } else {
                    getAttention(data, "1");
                }
            }
        });
        view.findViewById(R.id.adapter_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeletere(data);
            }
        });

    }

    /**
     * Deletes by type and barcode with a fixed "0" argument. Success toasts, dismisses the menu
     * and reloads the list so the removed row disappears. Failure toasts and dismisses without
     * reloading.
     */
    private void getDeletere(JobHuntingData data) {
        AdvertisingService.getInstance().getDeletereleas(data.getType(), data.getBarcode(), "0", new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(context,"亲，已经删除成功！",Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                Fragment fragment =  context.getCurrentFragment();
                if (fragment instanceof  ReleaseZhaoPinFragment){
                    ((ReleaseZhaoPinFragment)fragment).getJobList(true,"0");
                }
            }
            @Override
            public void onError(int status, String msg) {
                Toast.makeText(context,"删除失败，请稍后重试！",Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * num "1" collects and "0" removes the collection, and it also picks the toast wording. Both
     * outcomes dismiss the menu held in popupWindow, but only success reloads the list, so after a
     * failure the next menu shows the old state.
     */
    private void getCollect(final JobHuntingData data, final String num) {
        AdvertisingService.getInstance().getCollect(data.getBarcode(), num, data.getType(), new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，已经收藏成功了！", Toast.LENGTH_SHORT).show();
                } else if (num.equals("0")) {
                    Toast.makeText(context, "取消收藏成功！", Toast.LENGTH_SHORT).show();
                }
                // Dismissed before the reload. Since the field holds the most recently opened
                // menu, that is the window closed here.
                popupWindow.dismiss();
                Fragment fragment =  context.getCurrentFragment();
                if (fragment instanceof  ReleaseZhaoPinFragment){
                    ((ReleaseZhaoPinFragment)fragment).getJobList(true,"0");
                }
            }

            @Override
            public void onError(String status, String msg) {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，收藏失败了，请稍后重试失败原因:" + msg, Toast.LENGTH_SHORT).show();
                } else if (num.equals("0")) {
                    Toast.makeText(context, "亲，取消收藏失败了，请稍后重试失败原因:" + msg, Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });


    }

    /**
     * Follows or unfollows the user given by getIsuser() rather than the post barcode, so the
     * result applies to every post by that user. number has the same "1" and "0" meaning as in
     * getCollect. Success dismisses the menu and reloads the list; failure dismisses it and
     * appends the server message to the toast.
     */
    private void getAttention(final JobHuntingData data, final String number) {
        AdvertisingService.getInstance().getAttention(data.getIsuser(), number, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (number.equals("1")) {
                    Toast.makeText(context, "亲，已经关注成功了！", Toast.LENGTH_SHORT).show();
                } else if (number.equals("0")) {
                    Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
                Fragment fragment =  context.getCurrentFragment();
                if (fragment instanceof  ReleaseZhaoPinFragment){
                    ((ReleaseZhaoPinFragment)fragment).getJobList(true,"0");
                }
            }
            @Override
            public void onError(String status, String msg) {
                if (number.equals("1")) {
                    Toast.makeText(context, "亲，关注失败了，请稍后重试失败原因:" + msg, Toast.LENGTH_SHORT).show();
                } else if (number.equals("0")) {
                    Toast.makeText(context, "亲，取消关注失败了，请稍后重试失败原因:" + msg, Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
    }

}
