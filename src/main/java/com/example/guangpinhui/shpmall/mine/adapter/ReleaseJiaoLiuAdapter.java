/*
 * Binds a list of JiaoLiuData posts to list rows, each showing an avatar, nickname, relative
 * release time, collapsible text, images, like count, nested comments, an inline comment box and a
 * popup menu. Row child views are looked up once and cached in a ViewHolderJiao stored as the view
 * tag, so each bind resets visibility, text and listeners on reused rows. Likes, comments,
 * follows, collects and deletes go to AdvertisingService keyed by the post's barcode, type or
 * isuser value. After a successful like, comment, follow, collect or delete, the activity's
 * current fragment, if it is a ReleaseJiaoLiuFragment, reloads through getJiaoList(true, "0"), so
 * on-screen state changes only after that reload.
 */
package com.example.guangpinhui.shpmall.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.advertisement.adapter.JiaoLiuImageAdapter;
import com.example.guangpinhui.shpmall.advertisement.adapter.ZhaoPinCommentAdapter;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.JiaoLiuData;
import com.example.guangpinhui.shpmall.mine.MineReleaseActivity;
import com.example.guangpinhui.shpmall.mine.ReleaseJiaoLiuFragment;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CallStringBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.widget.CircleImageView;
import com.example.guangpinhui.shpmall.widget.CollapsibleTextView;
import com.example.guangpinhui.shpmall.widget.GridViewForScrollView;
import com.example.guangpinhui.shpmall.widget.ListViewForScrollView;
import com.example.guangpinhui.shpmall.widget.bigimage.ShowBigPictrueActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 我的发布
 */
public class ReleaseJiaoLiuAdapter extends BaseAdapter{

    /**
     * Built from the activity once in the constructor and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Used as the Context for toasts, images and intents, and also queried for getCurrentFragment,
     * getFollower and getNickname.
     */
    private MineReleaseActivity context;
    /**
     * Stored by reference, not copied, so the caller's later changes appear after the adapter is
     * notified; getView indexes it directly and is only reached for positions below getCount.
     */
    private List<JiaoLiuData> list;
    /**
     * Replaced each time a row with several images is bound, so it refers only to the most
     * recently created grid adapter.
     */
    private JiaoLiuImageAdapter adapter;

    public ReleaseJiaoLiuAdapter(MineReleaseActivity context, List<JiaoLiuData> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ?  list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * Caches one row's child views so a recycled row skips the findViewById calls; it lives in the
     * row view's tag.
     */
    class ViewHolderJiao {
        private CircleImageView mJiaoLiuHead;
        private TextView mJiaoLiuName;
        private TextView mJiaoLiuTime;
        private ImageView mJiaoLiuPop;
        private TextView mJiaoLiuComment;
        private CollapsibleTextView mJiaoLiuContext;
        private ImageView mJiaoLiuImage;
        private GridViewForScrollView mJiaoLiuGridview;
        private LinearLayout mLinearJiaoLiuZanView;
        private TextView mJiaoLiuZan;
        private ImageView mJiaoLiuZanView;
        private TextView mJiaoLiuPinlun;
        private ListViewForScrollView mListJiaoLiuComment;
        private LinearLayout mLinearJiaoLiu;
        private EditText mJiaoLiuEdit;
        private Button mJiaoLiuSend;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolderJiao holderJiao;
        if (view == null) {
            holderJiao = new ViewHolderJiao();
            // Inflated with a null parent, so the root's layout_* attributes from the XML are not
            // applied.
            view = mInflater.inflate(R.layout.adapter_jiaoliu, null);
            holderJiao.mJiaoLiuHead = (CircleImageView) view.findViewById(R.id.jiaoliu_head);
            holderJiao.mJiaoLiuName = (TextView) view.findViewById(R.id.jiaoliu_name);
            holderJiao.mJiaoLiuTime = (TextView) view.findViewById(R.id.jiaoliu_time);
            holderJiao.mJiaoLiuComment = (TextView) view.findViewById(R.id.jiaoliu_comment);
            holderJiao.mJiaoLiuContext = (CollapsibleTextView) view.findViewById(R.id.jiaoliu_content);
            holderJiao.mJiaoLiuImage = (ImageView) view.findViewById(R.id.jiaoliu_image);
            holderJiao.mJiaoLiuGridview = (GridViewForScrollView) view.findViewById(R.id.jiaoliu_gridview);
            holderJiao.mLinearJiaoLiuZanView = (LinearLayout) view.findViewById(R.id.linear_jiaoliu_zan_view);
            holderJiao.mJiaoLiuZan = (TextView) view.findViewById(R.id.jiaoliu_zan);
            holderJiao.mJiaoLiuZanView = (ImageView) view.findViewById(R.id.jiaoliu_zan_view);
            holderJiao.mJiaoLiuPop = (ImageView) view.findViewById(R.id.jiaoliu_pop);
            holderJiao.mJiaoLiuPinlun = (TextView) view.findViewById(R.id.jiaoliu_pinlun);
            holderJiao.mListJiaoLiuComment = (ListViewForScrollView) view.findViewById(R.id.list_jiaoliu_comment);
            holderJiao.mLinearJiaoLiu = (LinearLayout)view.findViewById(R.id.linear_jiaoliu);
            holderJiao.mJiaoLiuEdit = (EditText) view.findViewById(R.id.jiaoliu_edit);
            holderJiao.mJiaoLiuSend = (Button) view.findViewById(R.id.jiaoliu_send);
            // Storing the holder in the tag is what lets the else branch recover it when the list
            // hands back a recycled view.
            view.setTag(holderJiao);
        } else {
            holderJiao = (ViewHolderJiao) view.getTag();
        }
        final JiaoLiuData data = list.get(position);
        // A set pic is loaded whether or not facecode is set. An empty pic falls back to facecode.
        if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
            if (data.getFacecode() != null && !CommonUtility.isEmpty(data.getFacecode())) {
                // Both values already passed the outer checks in this branch, so the pic is what
                // gets displayed here.
                if (data.getFacecode() == null || data.getPic() == null || CommonUtility.isEmpty(data.getFacecode()) || CommonUtility.isEmpty(data.getPic())) {
                    holderJiao.mJiaoLiuHead.setImageResource(R.mipmap.userhead);
                } else {
                    ImageLoaderUtility.displayHeadImage(context, data.getPic(), holderJiao.mJiaoLiuHead);
                }
            } else {
                ImageLoaderUtility.displayHeadImage(context, data.getPic(), holderJiao.mJiaoLiuHead);
            }
        } else {
            // Reached when pic is null or empty; facecode is passed on without a check of its own.
            ImageLoaderUtility.displayHeadImage(context, data.getFacecode(), holderJiao.mJiaoLiuHead);
        }

        // A post with no comments hides the nested list; otherwise a fresh ZhaoPinCommentAdapter
        // is attached on every bind, which replaces any adapter left from the recycled row.
        if (data.getCommentlist().size() == 0) {
            holderJiao.mListJiaoLiuComment.setVisibility(View.GONE);
        } else if (data.getCommentlist().size() >= 1) {
            holderJiao.mListJiaoLiuComment.setVisibility(View.VISIBLE);
            ZhaoPinCommentAdapter adapter = new ZhaoPinCommentAdapter(context, data.getCommentlist());
            holderJiao.mListJiaoLiuComment.setAdapter(adapter);
        }
        holderJiao.mJiaoLiuName.setText(data.getNickname());
        getJiaoTime(data, holderJiao);
        // The label is the server-side count plus a fixed suffix, not the size of the comment list
        // shown below.
        holderJiao.mJiaoLiuComment.setText(String.valueOf(data.getCommentnum()) + "条评论");
        holderJiao.mJiaoLiuContext.setDesc(data.getContent(), holderJiao.mJiaoLiuContext, TextView.BufferType.NORMAL);
        holderJiao.mJiaoLiuZan.setText(String.valueOf(data.getLikenum()));
        // Any non-empty likestate other than "0" counts as liked: "1" shows the red icon, while
        // null, "" or "0" shows the plain one.
        if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
            holderJiao.mJiaoLiuZanView.setImageResource(R.mipmap.red_fabulous);
        } else {
            holderJiao.mJiaoLiuZanView.setImageResource(R.mipmap.fabulous);
        }
        // The image field is a comma-separated list: "a.jpg" shows the single ImageView,
        // "a.jpg,b.jpg" hides it and shows a two-cell grid; String.split drops trailing empties,
        // so "a.jpg," also counts as one image.
        if (data.getImage() != null && !CommonUtility.isEmpty(data.getImage())) {
            String[] ImgArray = data.getImage().split(",");
            List<String> Imagelist = Arrays.asList(ImgArray);
            if (Imagelist.size() == 1) {
                holderJiao.mJiaoLiuImage.setVisibility(View.VISIBLE);
                holderJiao.mJiaoLiuGridview.setVisibility(View.GONE);
                // With exactly one entry this loop runs once.
                for (String s : Imagelist) {
                    ImageLoaderUtility.displayImage(context, s, holderJiao.mJiaoLiuImage);
                }
            } else if (Imagelist.size() > 1) {
                holderJiao.mJiaoLiuImage.setVisibility(View.GONE);
                holderJiao.mJiaoLiuGridview.setVisibility(View.VISIBLE);
                adapter = new JiaoLiuImageAdapter(context, Imagelist);
                holderJiao.mJiaoLiuGridview.setAdapter(adapter);
            }
        } else {
            holderJiao.mJiaoLiuImage.setVisibility(View.GONE);
            holderJiao.mJiaoLiuGridview.setVisibility(View.GONE);
        }
        // Opens the full-size viewer at the tapped index, passing the raw comma-separated string
        // for the viewer to split; the listener is attached even when the grid is hidden.
        holderJiao.mJiaoLiuGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, ShowBigPictrueActivity.class);
                intent.putExtra("position", i);
                intent.putExtra("imageList", data.getImage());
                context.startActivity(intent);
            }
        });
        // Sends the opposite of the bound likestate: a liked post sends "0" to unlike, anything
        // else sends "1"; the icon changes only after the list reloads.
        holderJiao.mLinearJiaoLiuZanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
                    getJiaoFabulous("0", data);
                } else {
                    getJiaoFabulous("1", data);
                }
            }
        });
        holderJiao.mJiaoLiuPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The follow and collect states passed here are the ones captured when this row
                // was bound.
                showPopupWindow(holderJiao.mJiaoLiuPop, data, data.getAttentionstate(), data.getCollectstate());
            }
        });

        // A recycled row starts with its comment box closed and empty.
        holderJiao.mLinearJiaoLiu.setVisibility(View.GONE);
        // This label also serves as the toggle state, because the click handler below compares the
        // text against "评论" and "关闭".
        holderJiao.mJiaoLiuPinlun.setText("评论");
        holderJiao.mJiaoLiuEdit.setText("");
        holderJiao.mJiaoLiuPinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment box and relabels to close; the second branch reverses it, so
                // each tap flips between the two.
                if (holderJiao.mJiaoLiuPinlun.getText().toString().equals("评论")) {
                    holderJiao.mLinearJiaoLiu.setVisibility(View.VISIBLE);
                    holderJiao.mJiaoLiuPinlun.setText("关闭");
                } else if (holderJiao.mJiaoLiuPinlun.getText().toString().equals("关闭")) {
                    holderJiao.mLinearJiaoLiu.setVisibility(View.GONE);
                    holderJiao.mJiaoLiuPinlun.setText("评论");
                }
                // The focus request and keyboard toggle run on both opening and closing, so each
                // tap also flips the soft keyboard's visibility.
                holderJiao.mJiaoLiuEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) holderJiao.mJiaoLiuEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        holderJiao.mJiaoLiuSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = holderJiao.mJiaoLiuEdit.getText().toString();
                // Empty input only shows a prompt; a non-empty comment goes to the server together
                // with this row's holder so the box can be closed on success.
                if (CommonUtility.isEmpty(content)) {
                    Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    getSendJiaoComment(content, data, holderJiao);
                }
            }
        });
        return view;
    }

    /**
     * Converts the gap between now and releasetime, a millisecond timestamp string, into a
     * relative label; for example a gap of 90,061,000 ms gives day 1, hour 1, min 1, s 1 and shows
     * "1天前".
     */
    private void getJiaoTime(JiaoLiuData data, ViewHolderJiao holderJiao) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The current time comes back as a formatted string and is parsed with the same
            // pattern to get epoch milliseconds.
            Date NewTime = df.parse(CommonUtility.getCurrentTime());
            // Only ParseException is caught below; when it is thrown the time text keeps whatever
            // the recycled row showed before.
            long time = NewTime.getTime() - Long.parseLong(data.getReleasetime());
            long day = time / (1000 * 60 * 60 * 24);
            // Each unit subtracts the larger units already counted, leaving only the remainder,
            // e.g. 25 total hours minus 1 day × 24 gives hour 1.
            long hour = (time / (60 * 60 * 1000) - day * 24);
            long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            // Thirty days or more switches to an absolute date formatted by
            // CommonUtility.longDate.
            if (day != 0 && day >= 30) {
                holderJiao.mJiaoLiuTime.setText(CommonUtility.longDate(Long.parseLong(data.getReleasetime())));
            } else if (day != 0 && day < 30) {
                holderJiao.mJiaoLiuTime.setText(day + "天前");
            } else if (hour != 0) {
                holderJiao.mJiaoLiuTime.setText(hour + "小时前");
            } else if (min != 0) {
                holderJiao.mJiaoLiuTime.setText(min + "分前");
            } else {
                // Under one minute the label shows seconds, including "0秒前".
                holderJiao.mJiaoLiuTime.setText(s + "秒前");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * likes is "1" to like and "0" to unlike, sent with the post's barcode; on success the list
     * reloads first and the toast then names the action taken.
     */
    private void getJiaoFabulous(final String likes, JiaoLiuData data) {
        AdvertisingService.getInstance().getLiks(data.getBarcode(), likes, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ReleaseJiaoLiuFragment) {
                    ((ReleaseJiaoLiuFragment) fragment).getJiaoList(true, "0");
                }
                if (likes.equals("1")) {
                    Toast.makeText(context, "点赞成功！", Toast.LENGTH_SHORT).show();
                } else if (likes.equals("0")) {
                    Toast.makeText(context, "取消点赞成功！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String status, String msg) {
                // The failure toast appends the server's message to a message chosen by the
                // requested action.
                if (likes.equals("1")) {
                    Toast.makeText(context, "点赞失败！请稍后重试" + msg, Toast.LENGTH_SHORT).show();
                } else if (likes.equals("0")) {
                    Toast.makeText(context, "取消点赞失败！请稍后重试" + msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the comment with the post's type and barcode; on success the box is closed and the
     * label reset, and the edit text is cleared when getView rebinds the row after the reload.
     */
    private void getSendJiaoComment(final String content, JiaoLiuData data, final ViewHolderJiao holderJiao) {
        AdvertisingService.getInstance().getSendCommentJob(content, data.getType(), data.getBarcode(),
                new CallBack() {
                    @Override
                    public void onSuccess(String result, String msg) throws JSONException {
                        Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                        holderJiao.mLinearJiaoLiu.setVisibility(View.GONE);
                        holderJiao.mJiaoLiuPinlun.setText("评论");
                        Fragment fragment = context.getCurrentFragment();
                        if (fragment instanceof ReleaseJiaoLiuFragment) {
                            ((ReleaseJiaoLiuFragment) fragment).getJiaoList(true, "0");
                        }
                    }

                    @Override
                    public void onError(int status, String msg) {
                        // Errors show only the server's message.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Overwritten each time a menu opens; the delete, collect and follow callbacks dismiss
     * whichever popup this field refers to when they return.
     */
    private PopupWindow popupWindow;

    private void showPopupWindow(View parent, final JiaoLiuData data, final String GuanZhu, final String ShouCang) {
        View view = LayoutInflater.from(context).inflate(R.layout.advertising_adapter_popwindow, null);
        // Fixed width of 300 pixels with wrapped height, anchored below the tapped icon.
        popupWindow = new PopupWindow(view, 300,
                WindowManager.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style_up);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(parent);
        // Focusable and outside-touchable are set after showing, and update() applies them to the
        // visible popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // && binds before ||. Delete is offered when follower and nickname are both null, or when
        // a present nickname equals the signed-in customer's nickname. Otherwise follow and
        // collect are offered instead.
        if (context.getFollower() == null && context.getNickname() == null || context.getNickname() != null && context.getNickname().equals(ApplicationData.mCustomer.getNickname())) {
            view.findViewById(R.id.adapter_guanzhu).setVisibility(View.GONE);
            view.findViewById(R.id.adapter_shoucang).setVisibility(View.GONE);
            view.findViewById(R.id.adapter_delect).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.adapter_guanzhu).setVisibility(View.VISIBLE);
            view.findViewById(R.id.adapter_shoucang).setVisibility(View.VISIBLE);
            view.findViewById(R.id.adapter_delect).setVisibility(View.GONE);
        }
        // Share is hidden in every case in this menu.
        view.findViewById(R.id.adapter_share).setVisibility(View.GONE);
        TextView mGuanZhu = (TextView) view.findViewById(R.id.adapter_guanzhu);
        TextView mShouCang = (TextView) view.findViewById(R.id.adapter_shoucang);
        // Same rule as likes: any non-empty value other than "0" means already followed.
        if (GuanZhu != null && !CommonUtility.isEmpty(GuanZhu) && !GuanZhu.equals("0")) {
            /***
             * 已经关注，点击取消关注
             */
            mGuanZhu.setText("已关注");
        } else {
            mGuanZhu.setText("关注");
        }
        if (ShouCang != null && !CommonUtility.isEmpty(ShouCang) && !ShouCang.equals("0")) {
            mShouCang.setText("已收藏");
        } else {
            mShouCang.setText("收藏");
        }
        // Each click sends the opposite of the state captured at bind time: "0" if already
        // collected, else "1".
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
        // Follow is toggled the same way, against the attention state captured at bind time.
        mGuanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GuanZhu != null && !CommonUtility.isEmpty(GuanZhu) && !GuanZhu.equals("0")) {
                    getAttention(data, "0");
                } else {
                    getAttention(data, "1");
                }
            }
        });
        view.findViewById(R.id.adapter_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除
                getDeletere(data);
            }
        });
    }

    /**
     * Deletes by type and barcode with a fixed third argument of "0"; both outcomes dismiss the
     * popup, and only success reloads the list.
     */
    private void getDeletere(JiaoLiuData data) {
        AdvertisingService.getInstance().getDeletereleas(data.getType(), data.getBarcode(), "0",
                new CallBack() {
                    @Override
                    public void onSuccess(String result, String msg) throws JSONException {
                        Toast.makeText(context, "亲，已经删除成功！", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                        Fragment fragment = context.getCurrentFragment();
                        if (fragment instanceof ReleaseJiaoLiuFragment) {
                            ((ReleaseJiaoLiuFragment) fragment).getJiaoList(true, "0");
                        }
                    }

                    @Override
                    public void onError(int status, String msg) {
                        Toast.makeText(context, "删除失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                    }
                });
    }

    /**
     * num is "1" to collect and "0" to uncollect, keyed by barcode and type; success toasts,
     * dismisses and reloads, failure toasts with the server's reason and dismisses.
     */
    private void getCollect(JiaoLiuData data, final String num) {
        AdvertisingService.getInstance().getCollect(data.getBarcode(), num, data.getType(), new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，已经收藏成功了！", Toast.LENGTH_SHORT).show();
                } else if (num.equals("0")) {
                    Toast.makeText(context, "取消收藏成功！", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ReleaseJiaoLiuFragment) {
                    ((ReleaseJiaoLiuFragment) fragment).getJiaoList(true, "0");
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
     * Follows or unfollows the post's author via isuser rather than the post's barcode; num uses
     * the same "1"/"0" meaning as collect, and callbacks mirror getCollect.
     */
    private void getAttention(JiaoLiuData data, final String num) {
        AdvertisingService.getInstance().getAttention(data.getIsuser(), num, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，已经关注成功了！", Toast.LENGTH_SHORT).show();
                } else if (num.equals("0")) {
                    Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ReleaseJiaoLiuFragment) {
                    ((ReleaseJiaoLiuFragment) fragment).getJiaoList(true, "0");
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
}
