/*
 * Binds ErShouData items to rows showing an avatar, a relative release time, price, a masked phone
 * number, nested comments, a like count and action controls. getView fills a ViewHolderShou for
 * each row and sets listeners that open the detail screen, toggle a like, open a follow and
 * collect popup, toggle an inline comment box and send a comment. Each action calls
 * AdvertisingService. On success it asks the host activity's current fragment, when that is an
 * ErShouFragment, to reload page "0". New like, follow and collect states therefore come back from
 * the server and are not patched into the row. One popupWindow field is shared between the popup
 * and the follow and collect callbacks.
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
import com.example.guangpinhui.shpmall.advertisement.ErShouDetailActivity;
import com.example.guangpinhui.shpmall.advertisement.ErShouFragment;
import com.example.guangpinhui.shpmall.entity.ErShouData;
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

public class ErShouAdapter extends BaseAdapter{
    private  LayoutInflater mInflater;
    private List<ErShouData> list;
    /**
     * Kept as the concrete activity because the callbacks need getCurrentFragment and it also
     * starts the detail activity.
     */
    private AdvertisingCircleActivity context;

    public ErShouAdapter(AdvertisingCircleActivity context,List<ErShouData> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        // The list reference is stored as given, so changes the caller makes to it show up after
        // notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id; rows have no stable ids.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolderShou shou;
        // Views are inflated and looked up only for a new row. A recycled row gets its holder back
        // from the tag, so every field below must be set again on each bind.
        if (view == null) {
            shou = new ViewHolderShou();
            view = mInflater.inflate(R.layout.adapter_ershou, null);
            shou.mErShouHead = (CircleImageView) view.findViewById(R.id.ershou_head);
            shou.mErShouName = (TextView) view.findViewById(R.id.ershou_name);
            shou.mErShouTime = (TextView) view.findViewById(R.id.ershou_time);
            shou.mErShouComment = (TextView) view.findViewById(R.id.ershou_comment);
            shou.linearErShouView = (LinearLayout) view.findViewById(R.id.linear_ershou_view);
            shou.mErShouIntroduce = (TextView) view.findViewById(R.id.ershou_introduce);
            shou.mErShouMoney = (TextView) view.findViewById(R.id.ershou_money);
            shou.mErShouDegree = (TextView) view.findViewById(R.id.ershou_degree);
            shou.mErShouPhone = (TextView) view.findViewById(R.id.ershou_phone);
            shou.mErShouContent = (TextView) view.findViewById(R.id.ershou_content);
            shou.linearErShouZanView = (LinearLayout) view.findViewById(R.id.linear_ershou_zan_view);
            shou.mErShouZan = (TextView) view.findViewById(R.id.ershou_zan);
            shou.mErShouZanView = (ImageView) view.findViewById(R.id.ershou_zan_view);
            shou.mErShouPinlun = (TextView) view.findViewById(R.id.ershou_pinlun);
            shou.mErShouPop = (ImageView) view.findViewById(R.id.ershou_pop);
            shou.linearErShou = (LinearLayout) view.findViewById(R.id.linear_ershou);
            shou.mErShouEdit = (EditText) view.findViewById(R.id.ershou_edit);
            shou.mErShouSend = (Button) view.findViewById(R.id.ershou_send);
            shou.listErShouComment = (ListViewForScrollView) view.findViewById(R.id.list_ershou_comment);
            view.setTag(shou);
        } else {
            shou = (ViewHolderShou) view.getTag();
        }
        // Each listener below captures this item. Because new listeners replace the old ones on
        // every bind, a recycled row always acts on the item it currently shows.
        final ErShouData data = list.get(i);
        // When pic is empty, the facecode image is loaded. When pic is set, pic is loaded, whether
        // facecode is empty or not.
        if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
            if ((data.getFacecode() != null) && (!CommonUtility.isEmpty(data.getFacecode()))) {
                if (data.getFacecode() != null && data.getPic() != null) {
                    if (CommonUtility.isEmpty(data.getFacecode()) || CommonUtility.isEmpty(data.getPic())) {
                        shou.mErShouHead.setImageResource(R.mipmap.userhead);
                    } else {
                        ImageLoaderUtility.displayHeadImage(context, data.getPic(), shou.mErShouHead);
                    }
                }
            } else {
                ImageLoaderUtility.displayHeadImage(context, data.getPic(), shou.mErShouHead);
            }
        }else {
            ImageLoaderUtility.displayHeadImage(context, data.getFacecode(), shou.mErShouHead);
        }

        //评论
        if (data.getCommentlist().size() == 0) {
            // With no comments the nested list is hidden. Otherwise a new ZhaoPinCommentAdapter is
            // built on each bind for the item's own comment list.
            shou.listErShouComment.setVisibility(View.GONE);
        } else if (data.getCommentlist().size() >= 1) {
            shou.listErShouComment.setVisibility(View.VISIBLE);
            ZhaoPinCommentAdapter adapter = new ZhaoPinCommentAdapter(context, data.getCommentlist());
            shou.listErShouComment.setAdapter(adapter);
        }
        shou.mErShouName.setText(data.getNickname());
        // Fills the time text with a relative age such as "5分前", or an absolute date for old
        // posts.
        getErShouTime(data, shou);
        shou.mErShouComment.setText(data.getCommentnum()+"条评论");
        shou.mErShouIntroduce.setText(data.getProductname() + "," + data.getTitle());
        shou.mErShouMoney.setText(data.getProductprice());
        shou.mErShouDegree.setText(data.getExtent());
        // The phone number is shown only through CommonUtility.hidePhone, not as stored in the
        // item.
        shou.mErShouPhone.setText(CommonUtility.hidePhone(data.getPhone()));
        shou.mErShouContent.setText(data.getContent());
        // The comment input row starts closed and empty for each item, also in a recycled row.
        shou.linearErShou.setVisibility(View.GONE);
        shou.mErShouPinlun.setText("评论");
        shou.mErShouEdit.setText("");
        shou.mErShouZan.setText(String.valueOf(data.getLikenum()));
        // Liked means likestate is non-null, non-empty and not "0". For example "1" gives the red
        // icon, while "0", "" or null give the plain one.
        if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
            shou.mErShouZanView.setImageResource(R.mipmap.red_fabulous);
        }else {
            shou.mErShouZanView.setImageResource(R.mipmap.fabulous);
        }
        // The whole item is serialized to a JSON string and passed as the "data" extra to
        // ErShouDetailActivity.
        shou.linearErShouView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ErShouDetailActivity.class);
                intent.putExtra("data", ParseJsonToObject.getJsonFromObj(data).toString());
                context.startActivity(intent);
            }
        });
        // Sends the opposite of the bound like state: "0" to remove a like that is shown as liked,
        // "1" otherwise. The count and icon change only when the list is reloaded.
        shou.linearErShouZanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
                    getErShouFabulous("0",data);
                } else {
                    getErShouFabulous("1",data);
                }
            }
        });
        shou.mErShouPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup gets the item's follow and collect states as they were at bind time to
                // label its two actions.
                showPopupWindow(shou.mErShouPop,data,data.getAttentionstate(),data.getCollectstate());
            }
        });
        shou.mErShouPinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text holds the toggle state. "评论" means the input row is closed, and
                // each bind resets the text to that value.
                if (shou.mErShouPinlun.getText().toString().equals("评论")) {
                    shou.linearErShou.setVisibility(View.VISIBLE);
                    shou.mErShouPinlun.setText("关闭");
                } else if (shou.mErShouPinlun.getText().toString().equals("关闭")) {
                    shou.linearErShou.setVisibility(View.GONE);
                    shou.mErShouPinlun.setText("评论");
                }

                // Focus and the keyboard toggle run for both open and close. toggleSoftInput flips
                // the keyboard, so closing the row normally hides a keyboard that opening showed.
                shou.mErShouEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) shou.mErShouEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        shou.mErShouSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = shou.mErShouEdit.getText().toString();
                // When CommonUtility.isEmpty reports the typed text empty, only a toast is shown
                // and no request is sent.
                if (CommonUtility.isEmpty(content)) {
                    Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    getSendErShouComment(content,data,shou);
                }
            }
        });
        return view;
    }

    /**
     * likes is "1" to like and "0" to remove a like; the item is identified to the service by its
     * barcode.
     */
    private void getErShouFabulous(final String likes, ErShouData data) {
        AdvertisingService.getInstance().getLiks(data.getBarcode(),likes, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // The reload happens only when the activity's current fragment is an
                // ErShouFragment; with any other fragment the like is sent but the list is not
                // refreshed.
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof  ErShouFragment) {
                    ((ErShouFragment) fragment).getSendList(true,"0");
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

    private void getSendErShouComment(String content, ErShouData data,final ViewHolderShou shou) {
        // The comment is sent with the item's type and barcode. On success the input row is closed
        // and its button label reset before the list reload.
        AdvertisingService.getInstance().getSendCommentJob(content, data.getType(), data.getBarcode(), new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                shou.linearErShou.setVisibility(View.GONE);
                shou.mErShouPinlun.setText("评论");
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof  ErShouFragment) {
                    ((ErShouFragment) fragment).getSendList(true,"0");
                }
            }

            @Override
            public void onError(int status, String msg) {
                // On failure the row stays open with the typed text, and the service message is
                // shown as is.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * releasetime is parsed as epoch milliseconds. The current time is fetched as a formatted
     * string and parsed with the same pattern, so it has whole-second precision. The elapsed time
     * is split into day, hour, minute and second parts, each taken after removing the larger ones.
     */
    private void getErShouTime(ErShouData data, ViewHolderShou shou) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date NewTime = null;
        try {
            NewTime = df.parse(CommonUtility.getCurrentTime());

            // For example 90,061,000 ms gives day 1, hour 25 - 24 = 1, min 1501 - 1440 - 60 = 1
            // and s 90061 - 86400 - 3600 - 60 = 1. The first non-zero unit wins, so the text is
            // "1天前".
            long time = NewTime.getTime() - Long.parseLong(data.getReleasetime());
            long day = (time / (24 * 60 * 60 * 1000));
            long hour = (time / (60 * 60 * 1000) - day * 24);
            long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            // Thirty days or more shows the absolute release date from CommonUtility.longDate
            // instead of a count of days.
            if (day != 0 && day >= 30) {
                shou.mErShouTime.setText(CommonUtility.longDate(Long.parseLong(data.getReleasetime())));
            } else if (day != 0 && day < 30) {
                shou.mErShouTime.setText(day + "天前");
            } else if (hour != 0) {
                shou.mErShouTime.setText(hour + "小时前");
            } else if (min != 0) {
                shou.mErShouTime.setText(min + "分前");
            } else shou.mErShouTime.setText(s + "秒前");//设置时间
        } catch (ParseException e) {
            // When the current time string fails to parse, the text keeps whatever it held before,
            // which in a recycled row is the previous item's time.
            e.printStackTrace();
        }
    }

    /**
     * GuanZhu and ShouCang are the follow and collect states. A value that is non-null, non-empty
     * and not "0" counts as set: it labels the action "已关注" or "已收藏", and a click sends "0" to
     * undo it. Any other value labels it "关注" or "收藏", and a click sends "1".
     */
    private void showPopupWindow(View parent, final ErShouData data, final String GuanZhu, final String ShouCang) {
        View view = LayoutInflater.from(context).inflate(R.layout.advertising_adapter_popwindow, null);
        // 下边的两个参数是 窗口的宽和高 （均可以用 ViewGroup.LayoutParams.WRAP_CONTENT 和ViewGroup.LayoutParams.MATCH_PARENT 完成设置）
        popupWindow = new PopupWindow(view,
                300, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //动画效果
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style_up);
        //设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //在某个控件下方显示
        popupWindow.showAsDropDown(parent);
        //设置窗口是否可点击
        popupWindow.setFocusable(true);
        //点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // The popup is already showing when focusable and outside-touch are set, and update()
        // applies those settings to the shown window.
        popupWindow.update();
        // Share and delete are hidden, so for this list the popup offers only follow and collect.
        view.findViewById(R.id.adapter_share).setVisibility(View.GONE);
        view.findViewById(R.id.adapter_delect).setVisibility(View.GONE);
        final TextView mGuanZhu = (TextView) view.findViewById(R.id.adapter_guanzhu);
        TextView mShouCang = (TextView) view.findViewById(R.id.adapter_shoucang);
        if (GuanZhu != null && !CommonUtility.isEmpty(GuanZhu) && !GuanZhu.equals("0")) {
            mGuanZhu.setText("已关注");
        }else {
            mGuanZhu.setText("关注");
        }
        if (ShouCang != null && !CommonUtility.isEmpty(ShouCang) && !ShouCang.equals("0")) {
            mShouCang.setText("已收藏");
        }else {
            mShouCang.setText("收藏");
        }
        mShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShouCang != null && !CommonUtility.isEmpty(ShouCang) && !ShouCang.equals("0")) {
                    getCollect(data,"0");
                }else {
                    getCollect(data,"1");
                }
            }
        });
        mGuanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GuanZhu != null && !CommonUtility.isEmpty(GuanZhu) && !GuanZhu.equals("0")) {
                    getAttention(data,"0");
                }else {
                    getAttention(data,"1");
                }
            }
        });
    }

    /**
     * Only the most recently opened popup is held. A callback dismisses whichever popup is in this
     * field when the answer arrives.
     */
    private PopupWindow popupWindow;
    /**
     * 关注
     * @param data
     */
    private void getAttention(final ErShouData data, final String num) {
        // Follow is sent for the poster given by getIsuser, not for the item's barcode. The popup
        // is dismissed once the answer comes, on success and on error.
        AdvertisingService.getInstance().getAttention(data.getIsuser(),num, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，已经关注成功了！", Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")) {
                    Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
                }
                // Only success reloads the list, so the new follow state reaches the rows through
                // the server data.
                popupWindow.dismiss();
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ErShouFragment) {
                    ((ErShouFragment) fragment).getSendList(true,"0");
                }
            }
            @Override
            public void onError(String status, String msg) {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，关注失败了，请稍后重试失败原因:" + msg, Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")) {
                    Toast.makeText(context, "亲，取消关注失败了，请稍后重试失败原因:" + msg, Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 收藏
     * @param data
     */
    private void getCollect(final ErShouData data, final String num) {
        // Collect targets the item by barcode and type, and uses the same "1"/"0" meaning and
        // dismiss-then-reload order as follow.
        AdvertisingService.getInstance().getCollect(data.getBarcode(),num,data.getType(), new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，已经收藏成功了！", Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")) {
                    Toast.makeText(context, "取消收藏成功！", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ErShouFragment) {
                    ((ErShouFragment) fragment).getSendList(true,"0");
                }
            }
            @Override
            public void onError(String status, String msg) {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，收藏失败了，请稍后重试失败原因:" + msg, Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")) {
                    Toast.makeText(context, "亲，取消收藏失败了，请稍后重试失败原因:" + msg, Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Holds the views found once for each inflated row and kept on the row through setTag, so that
     * rebinding a recycled row does not search the layout again.
     */
    class ViewHolderShou {
        private CircleImageView mErShouHead;
        private TextView mErShouName;
        private TextView mErShouComment;
        private TextView mErShouTime;
        private LinearLayout linearErShouView;
        private TextView mErShouIntroduce;
        private TextView mErShouMoney;
        private TextView mErShouDegree;
        private TextView mErShouPhone;
        private TextView mErShouContent;
        private LinearLayout linearErShouZanView;
        private TextView mErShouZan;
        private ImageView mErShouZanView;
        private TextView mErShouPinlun;
        private ImageView mErShouPop;
        private LinearLayout linearErShou;
        private EditText mErShouEdit;
        private Button mErShouSend;
        private ListViewForScrollView listErShouComment;
    }
}
