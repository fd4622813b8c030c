/*
 * Binds a list of ZiXunData articles to rows inside AdvertisingCircleActivity. Each row shows the
 * author, the time since publishing, the comment count, a title image, the title, the like count
 * and any existing comments. getView fills a recycled ViewHolder and wires click handlers that
 * open NewsDetailActivity, toggle a like, open a share/collect/follow popup, and open, close or
 * send an inline comment. Every server action goes through AdvertisingService; on success the
 * handlers ask the activity's current fragment, when it is a ZiXunFragment, to reload with
 * getIndustryList(true, "0"), so rows are not edited in place. The popupWindow field is shared:
 * showPopupWindow replaces it, and the collect and follow callbacks dismiss whichever popup was
 * shown last.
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
import com.example.guangpinhui.shpmall.advertisement.ZiXunFragment;
import com.example.guangpinhui.shpmall.entity.ZiXunData;
import com.example.guangpinhui.shpmall.news.NewsDetailActivity;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CallStringBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.widget.CircleImageView;
import com.example.guangpinhui.shpmall.widget.ListViewForScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class ZiXunAdapter extends BaseAdapter {
    /**
     * The caller's list reference is kept as is, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    private List<ZiXunData> list;
    private LayoutInflater mInflater;
    /**
     * Kept as the concrete activity type because the callbacks need its getCurrentFragment and
     * openShare methods.
     */
    private AdvertisingCircleActivity context;
    /**
     * Holds the most recently created popup; it stays null until the first tap on a row's menu
     * icon.
     */
    private PopupWindow popupWindow;

    public ZiXunAdapter(AdvertisingCircleActivity context, List<ZiXunData> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they change when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // Views are found once per inflated row and cached in the tag; a recycled row reuses its
        // holder, so every field below must be reset for the new item.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.adapter_zixun, null);

            holder.mZixunHead = (CircleImageView) view.findViewById(R.id.zixun_head);
            holder.mZixunName = (TextView) view.findViewById(R.id.zixun_name);
            holder.mZixunTime = (TextView) view.findViewById(R.id.zixun_time);
            holder.mZixunComment = (TextView) view.findViewById(R.id.zixun_comment);
            holder.mZixunPop = (ImageView) view.findViewById(R.id.zixun_pop);
            holder.mZixunImage = (ImageView) view.findViewById(R.id.zixun_image);
            holder.mZixunContext = (TextView) view.findViewById(R.id.zixun_context);

            //进入资讯详情
            holder.mLinearZixunDetail = (LinearLayout) view.findViewById(R.id.linear_new_detail);
            //点赞
            holder.mLinearZixunZanView = (LinearLayout) view.findViewById(R.id.linear_zixun_zan_view);
            holder.mZixunZan = (TextView) view.findViewById(R.id.zixun_zan);
            holder.mZixunZanView = (ImageView) view.findViewById(R.id.zixun_zan_view);
            //评论
            holder.mZixunPinlun = (TextView) view.findViewById(R.id.zixun_pinlun);
            holder.mLinearZixun = (LinearLayout) view.findViewById(R.id.linear_zixun);
            holder.mZixunEdit = (EditText) view.findViewById(R.id.zixun_edit);
            holder.mZixunSend = (Button) view.findViewById(R.id.zixun_send);

            holder.mListZixunComment = (ListViewForScrollView) view.findViewById(R.id.list_zixun_comment);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Captured as final for the listeners below; each rebind attaches new listeners that refer
        // to the new item.
        final ZiXunData data = list.get(i);
        // getCommentlist must not be null here; an empty list hides the nested comments, otherwise
        // a new ZhaoPinCommentAdapter is created on each bind.
        if (data.getCommentlist().size() == 0) {
            holder.mListZixunComment.setVisibility(View.GONE);
        } else if (data.getCommentlist().size() >= 1) {
            holder.mListZixunComment.setVisibility(View.VISIBLE);
            ZhaoPinCommentAdapter adapter = new ZhaoPinCommentAdapter(context, data.getCommentlist());
            holder.mListZixunComment.setAdapter(adapter);
        }

        holder.mZixunName.setText(data.getAuthor());

        getZiXunTime(data, holder);

        holder.mZixunComment.setText(String.valueOf(data.getCommentnum()) + "条评论");

        // The image URL is the fixed load path with the item's titleimageurl appended.
        ImageLoaderUtility.displayImage(context,
                "http://www.shop-server.example/system/general/uploadfile/loadimage/" +
                        data.getTitleimageurl(), holder.mZixunImage);

        holder.mZixunContext.setText(data.getArticletitle());

        holder.mZixunZan.setText(String.valueOf(data.getLikenum()));

        // The comment panel starts closed and empty for each item, also in a recycled row.
        holder.mLinearZixun.setVisibility(View.GONE);
        holder.mZixunPinlun.setText("评论");
        holder.mZixunEdit.setText("");

        // Any likestate that is non-null, non-empty and not "0" counts as liked: "1" shows the red
        // icon, while null, "" or "0" show the plain one.
        if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
            holder.mZixunZanView.setImageResource(R.mipmap.red_fabulous);
        } else {
            holder.mZixunZanView.setImageResource(R.mipmap.fabulous);
        }

        //进入资讯详情
        holder.mLinearZixunDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item by position when clicked, rather than using the captured data.
                String codename = list.get(i).getBarcode();
                String title = list.get(i).getArticletitle();
                String url = list.get(i).getTitleimageurl();
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("codename", codename);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });

        //点赞
        holder.mLinearZixunZanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same liked test as the icon: a liked item sends "0" to unlike,
                // otherwise "1" to like.
                if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
                    getZiXunFabulous("0", data);
                } else {
                    getZiXunFabulous("1", data);
                }
            }
        });

        //点击显示PopWindow
        holder.mZixunPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the follow and collect states as they were when the row was bound.
                showPopupWindow(holder.mZixunPop, data, data.getAttentionstate(), data.getCollectstate());
            }
        });

        //展开或关闭评论输入框
        holder.mZixunPinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open or closed state is kept only in the label text, "评论" meaning closed and
                // "关闭" meaning open; any other label changes nothing.
                if (holder.mZixunPinlun.getText().toString().equals("评论")) {
                    holder.mLinearZixun.setVisibility(View.VISIBLE);
                    holder.mZixunPinlun.setText("关闭");
                } else if (holder.mZixunPinlun.getText().toString().equals("关闭")) {
                    holder.mLinearZixun.setVisibility(View.GONE);
                    holder.mZixunPinlun.setText("评论");
                }
                // Focus and the keyboard toggle run on both open and close, so the keyboard shows
                // or hides along with the panel.
                holder.mZixunEdit.requestFocus();
                //切换键盘
                InputMethodManager inputMethodManager = (InputMethodManager) holder.mZixunEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        //发送资讯评论
        holder.mZixunSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = holder.mZixunEdit.getText().toString();
                // Blank input only shows a toast; no request is sent.
                if (CommonUtility.isEmpty(content)) {
                    Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    getSendZiXunComment(content, data, holder);
                }
            }
        });

        return view;
    }

    /**
     * 发布时间
     */
    private void getZiXunTime(ZiXunData data, ViewHolder holderZiXun) {
        // The current time comes from CommonUtility.getCurrentTime as "yyyy-MM-dd HH:mm:ss", while
        // publishdate is parsed as "yyyyMMddHHmmss".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMddHHmmss");
        Date NewTime = null;
        try {
            NewTime = df.parse(CommonUtility.getCurrentTime());
            Date OldTime = df2.parse(data.getPublishdate());
            long time = NewTime.getTime() - OldTime.getTime();
            // Each unit is the total in that unit minus the larger units. Example: a 90061000 ms
            // difference gives day 1, hour 25-24=1, min 1501-1440-60=1, s 90061-86400-3600-60=1.
            long day = time / (24 * 3600 * 1000);
            long hour = time / (3600 * 1000) - day * 24;
            long min = time / (60 * 1000) - day * 24 * 60 - hour * 60;
            long s = time / (1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;

            // The largest non-zero unit is shown. At 30 or more days an absolute date from
            // CommonUtility.longDate is shown instead, so the example above reads "1天前".
            if (day != 0 && day >= 30) {
                holderZiXun.mZixunTime.setText(CommonUtility.longDate(OldTime.getTime()));
            } else if (day != 0 && day < 30) {
                holderZiXun.mZixunTime.setText(day + "天前");
            } else if (hour != 0) {
                holderZiXun.mZixunTime.setText(hour + "小时前");
            } else if (min != 0) {
                holderZiXun.mZixunTime.setText(min + "分前");
            } else {
                holderZiXun.mZixunTime.setText(s + "秒前");
            }
        } catch (ParseException e) {
            // If either string fails to parse, the time text is left unchanged, so a recycled row
            // keeps its previous text.
            e.printStackTrace();
        }
    }

    /**
     * likes is "1" to like and "0" to unlike; it also picks the toast text.
     */
    private void getZiXunFabulous(final String likes, final ZiXunData data) {
        AdvertisingService.getInstance().getLiks(data.getBarcode(), likes, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // Reloads the visible ZiXunFragment so the new like state and count come back from
                // the server.
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ZiXunFragment) {
                    ((ZiXunFragment) fragment).getIndustryList(true, "0");
                }

                if (likes.equals("1")) {
                    Toast.makeText(context, "点赞成功！", Toast.LENGTH_SHORT).show();
                } else if (likes.equals("0")) {
                    Toast.makeText(context, "取消点赞成功！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String status, String msg) {
                if (likes.equals("1")) {
                    Toast.makeText(context, "点赞失败！请稍后重试" + msg, Toast.LENGTH_SHORT).show();
                } else if (likes.equals("0")) {
                    Toast.makeText(context, "取消点赞失败！请稍后重试" + msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 发布资讯评论
     */
    private void getSendZiXunComment(String content, ZiXunData data, final ViewHolder holderZi) {
        // Sends the text with the article's type code and barcode. On success the panel is closed
        // and the list reloaded; on failure the server message is shown and the panel stays open.
        AdvertisingService.getInstance().getSendCommentJob(content, data.getArticletypecode(), data.getBarcode(), new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                holderZi.mLinearZixun.setVisibility(View.GONE);
                holderZi.mZixunPinlun.setText("评论");
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ZiXunFragment) {
                    ((ZiXunFragment) fragment).getIndustryList(true, "0");
                }
            }

            @Override
            public void onError(int status, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 关注收藏PopWindow
     */
    private void showPopupWindow(View v, final ZiXunData data, final String GuanZhu, final String ShouCang) {
        // A new popup is inflated on each tap and replaces the field, so later dismiss calls reach
        // only this one.
        View view = LayoutInflater.from(context).inflate(R.layout.advertising_adapter_popwindow, null);
        // The width is a fixed 300 pixels, and the window starts unfocusable.
        popupWindow = new PopupWindow(view, 300,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style_up);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(v);
        // Focus and outside touch are set after showing, and update() applies them to the window
        // already on screen; the transparent background lets outside touches dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // This feed hides the popup's delete entry.
        view.findViewById(R.id.adapter_delect).setVisibility(View.GONE);

        TextView mShouCang = (TextView) view.findViewById(R.id.adapter_shoucang);
        TextView mGuanZhu = (TextView) view.findViewById(R.id.adapter_guanzhu);

        //更改关注按钮的text
        if (GuanZhu != null && !CommonUtility.isEmpty(GuanZhu) && !GuanZhu.equals("0")) {
            mGuanZhu.setText("已关注");
        } else {
            mGuanZhu.setText("关注");
        }

        //更改收藏按钮的text
        if (ShouCang != null && !CommonUtility.isEmpty(ShouCang) && !ShouCang.equals("0")) {
            mShouCang.setText("已收藏");
        } else {
            mShouCang.setText("收藏");
        }

        //分享
        view.findViewById(R.id.adapter_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Closes the popup before handing barcode, title and image URL to the activity's
                // share flow.
                context.openShare(data.getBarcode(), data.getArticletitle(), data.getTitleimageurl());
            }
        });

        //收藏
        mShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the state captured when the popup opened: collected sends "0",
                // otherwise "1".
                if (ShouCang != null && !CommonUtility.isEmpty(ShouCang) && !ShouCang.equals("0")) {
                    getCollect(data, "0");
                } else {
                    getCollect(data, "1");
                }
            }
        });

        //关注
        mGuanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for following: followed sends "0", otherwise "1".
                if (GuanZhu != null && !CommonUtility.isEmpty(GuanZhu) && !GuanZhu.equals("0")) {
                    getAttention(data, "0");
                } else {
                    getAttention(data, "1");
                }
            }
        });
    }

    /**
     * 收藏
     */
    private void getCollect(ZiXunData data, final String num) {

        // Collecting is keyed by the article barcode and type code; success and failure both close
        // the popup, but only success reloads the list.
        AdvertisingService.getInstance().getCollect(data.getBarcode(), num, data.getArticletypecode(), new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，已经收藏成功了！", Toast.LENGTH_SHORT).show();
                } else if (num.equals("0")) {
                    Toast.makeText(context, "取消收藏成功！", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();

                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ZiXunFragment) {
                    ((ZiXunFragment) fragment).getIndustryList(true, "0");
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
     * 关注
     */
    private void getAttention(ZiXunData data, final String num) {
        // Following is keyed by the item's commitadmincode rather than the article barcode; as
        // with collecting, both outcomes close the popup and only success reloads.
        AdvertisingService.getInstance().getAttention(data.getCommitadmincode(), num, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，已经关注成功了！", Toast.LENGTH_SHORT).show();
                } else if (num.equals("0")) {
                    Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();

                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ZiXunFragment) {
                    ((ZiXunFragment) fragment).getIndustryList(true, "0");
                }
            }

            @Override
            public void onError(String status, String msg) {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，关注失败了，请稍后重试失败原因:" + msg, Toast.LENGTH_SHORT).show();
                } else if (num.equals("0")) {
                    Toast.makeText(context, "亲，取消关注失败了，请稍后重试失败原因:" + msg, Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById lookups.
     */
    class ViewHolder {
        private CircleImageView mZixunHead;
        private TextView mZixunName;
        private TextView mZixunTime;
        private TextView mZixunComment;
        private ImageView mZixunPop;
        private ImageView mZixunImage;
        private TextView mZixunContext;

        private LinearLayout mLinearZixunDetail;

        private LinearLayout mLinearZixunZanView;
        private TextView mZixunZan;
        private ImageView mZixunZanView;

        private TextView mZixunPinlun;
        private LinearLayout mLinearZixun;
        private EditText mZixunEdit;
        private Button mZixunSend;

        private ListViewForScrollView mListZixunComment;
    }
}
