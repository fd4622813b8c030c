/*
 * Binds a list of ErShouData entries to rows for MineReleaseActivity and wires each row's buttons
 * to AdvertisingService requests. getView fills one row from its entry: avatar, relative release
 * time, details, masked phone, like state and nested comment list. Like, comment, collect,
 * attention and delete each send a request, and on success ask the activity's current
 * ReleaseErShouFragment, if it is one, to reload through getSendList(true, "0"). Row icons and
 * labels therefore change only after that reload, not when the click happens. The popupWindow
 * field is set by showPopupWindow and later dismissed by the collect, attention and delete
 * callbacks, so those calls assume a menu has been shown.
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
import com.example.guangpinhui.shpmall.advertisement.ErShouDetailActivity;
import com.example.guangpinhui.shpmall.advertisement.adapter.ZhaoPinCommentAdapter;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.ErShouData;
import com.example.guangpinhui.shpmall.mine.MineReleaseActivity;
import com.example.guangpinhui.shpmall.mine.ReleaseErShouFragment;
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

/**
 * Across this adapter a state string that is null, empty or "0" means off, and any other value
 * means on; each toggle sends "0" or "1" to flip it.
 */
public class ReleaseErShouAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Kept as MineReleaseActivity rather than a plain Context because the callbacks call
     * getCurrentFragment to trigger a reload, and the menu calls getNickname.
     */
    private MineReleaseActivity context;
    private List<ErShouData> list;
    /**
     * Holds only the most recently shown menu; if a second menu opens before an earlier request
     * answers, the earlier callback dismisses the newer menu.
     */
    private PopupWindow popupWindow;

    /**
     * The field points at the caller's list object, so later changes to that list show up at the
     * next notifyDataSetChanged or rebind.
     */
    public ReleaseErShouAdapter(MineReleaseActivity context, List<ErShouData> list) {
        this.mInflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so ids describe places in the list, not particular
        // entries.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolderShou holderShou;
        // Child views are looked up once per inflated row and kept in the holder; a recycled view
        // gets its holder back from the tag set below.
        if (view == null) {
            holderShou = new ViewHolderShou();
            view = mInflater.inflate(R.layout.adapter_ershou, null);
            holderShou.mErShouHead = (CircleImageView) view.findViewById(R.id.ershou_head);
            holderShou.mErShouName = (TextView) view.findViewById(R.id.ershou_name);
            holderShou.mErShouTime = (TextView) view.findViewById(R.id.ershou_time);
            holderShou.mErShouComment = (TextView) view.findViewById(R.id.ershou_comment);
            holderShou.linearErShouView = (LinearLayout) view.findViewById(R.id.linear_ershou_view);
            holderShou.mErShouIntroduce = (TextView) view.findViewById(R.id.ershou_introduce);
            holderShou.mErShouMoney = (TextView) view.findViewById(R.id.ershou_money);
            holderShou.mErShouDegree = (TextView) view.findViewById(R.id.ershou_degree);
            holderShou.mErShouPhone = (TextView) view.findViewById(R.id.ershou_phone);
            holderShou.mErShouContent = (TextView) view.findViewById(R.id.ershou_content);
            holderShou.linearErShouZanView = (LinearLayout) view.findViewById(R.id.linear_ershou_zan_view);
            holderShou.mErShouZan = (TextView) view.findViewById(R.id.ershou_zan);
            holderShou.mErShouZanView = (ImageView) view.findViewById(R.id.ershou_zan_view);
            holderShou.mErShouPinlun = (TextView) view.findViewById(R.id.ershou_pinlun);
            holderShou.mErShouPop = (ImageView) view.findViewById(R.id.ershou_pop);
            holderShou.linearErShou = (LinearLayout) view.findViewById(R.id.linear_ershou);
            holderShou.mErShouEdit = (EditText) view.findViewById(R.id.ershou_edit);
            holderShou.mErShouSend = (Button) view.findViewById(R.id.ershou_send);
            holderShou.listErShouComment = (ListViewForScrollView) view.findViewById(R.id.list_ershou_comment);

            view.setTag(holderShou);
        } else {
            holderShou = (ViewHolderShou) view.getTag();
        }
        // The entry's values and lambdas are bound fresh on every call, so handlers from a
        // recycled row's earlier entry are always replaced.
        final ErShouData data = list.get(i);
        // If pic is non-empty, pic is loaded whether or not facecode is set, because the inner
        // test can't pass once both outer tests have. facecode is loaded only when pic is null or
        // empty.
        if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
            if (data.getFacecode() != null&&!CommonUtility.isEmpty(data.getFacecode())) {
                if (data.getFacecode() == null || data.getPic() == null || CommonUtility.isEmpty(data.getFacecode()) || CommonUtility.isEmpty(data.getPic())) {
                    holderShou.mErShouHead.setImageResource(R.mipmap.userhead);
                } else {
                    ImageLoaderUtility.displayHeadImage(context, data.getPic(), holderShou.mErShouHead);
                }
            } else {
                ImageLoaderUtility.displayHeadImage(context, data.getPic(), holderShou.mErShouHead);
            }
        } else {
            ImageLoaderUtility.displayHeadImage(context, data.getFacecode(), holderShou.mErShouHead);
        }
        // getCommentlist must not be null here. An empty list hides the nested list. Otherwise a
        // new ZhaoPinCommentAdapter is set, so a recycled row never keeps another entry's
        // comments.
        if (data.getCommentlist().size() == 0) {
            holderShou.listErShouComment.setVisibility(View.GONE);
        } else if (data.getCommentlist().size() >= 1) {
            holderShou.listErShouComment.setVisibility(View.VISIBLE);
            ZhaoPinCommentAdapter adapter = new ZhaoPinCommentAdapter(context, data.getCommentlist());
            holderShou.listErShouComment.setAdapter(adapter);
        }
        holderShou.mErShouName.setText(data.getNickname());
        getErShouTime(data, holderShou);
        // The count is shown as-is with a fixed suffix, e.g. 3 becomes "3条评论".
        holderShou.mErShouComment.setText(data.getCommentnum() + "条评论");
        holderShou.mErShouIntroduce.setText(data.getProductname() + "," + data.getTitle());
        holderShou.mErShouMoney.setText(data.getProductprice());
        holderShou.mErShouDegree.setText(data.getExtent());
        // The phone number is shown only after passing through hidePhone.
        holderShou.mErShouPhone.setText(CommonUtility.hidePhone(data.getPhone()));
        holderShou.mErShouContent.setText(data.getContent());
        holderShou.mErShouZan.setText(String.valueOf(data.getLikenum()));
        // Liked means a non-null, non-empty value other than "0". For example "1" shows the red
        // icon, while null, "" and "0" show the plain one.
        if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
            holderShou.mErShouZanView.setImageResource(R.mipmap.red_fabulous);
        } else {
            holderShou.mErShouZanView.setImageResource(R.mipmap.fabulous);
        }
        //详情
        holderShou.linearErShouView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ErShouDetailActivity.class);
                // The entry goes to the detail screen as JSON text under the "data" extra rather
                // than as an object reference.
                intent.putExtra("data", ParseJsonToObject.getJsonFromObj(data).toString());
                context.startActivity(intent);
            }
        });
        //点赞
        holderShou.linearErShouZanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the opposite of the state captured at bind time: liked sends "0",
                // otherwise "1". The icon and count keep their old values until the list reloads.
                if (data.getLikestate() != null && !CommonUtility.isEmpty(data.getLikestate()) && !data.getLikestate().equals("0")) {
                    getErShouFabulous("0", data);
                } else {
                    getErShouFabulous("1", data);
                }
            }


        });
        //弹出菜单
        holderShou.mErShouPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The states passed in are the values at bind time, and the menu picks its labels
                // and toggle values from them.
                showPopupWindow(holderShou.mErShouPop, data, data.getAttentionstate(), data.getCollectstate());
            }
        });
        // A recycled row starts with its comment box closed and empty.
        holderShou.linearErShou.setVisibility(View.GONE);
        holderShou.mErShouPinlun.setText("评论");
        holderShou.mErShouEdit.setText("");
        //评论
        holderShou.mErShouPinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text holds the open or closed state of the comment box. "评论" opens it
                // and relabels to "关闭", and "关闭" closes it again. Any other text changes nothing
                // but focus and keyboard.
                if (holderShou.mErShouPinlun.getText().toString().equals("评论")) {
                    holderShou.linearErShou.setVisibility(View.VISIBLE);
                    holderShou.mErShouPinlun.setText("关闭");
                } else if (holderShou.mErShouPinlun.getText().toString().equals("关闭")) {
                    holderShou.linearErShou.setVisibility(View.GONE);
                    holderShou.mErShouPinlun.setText("评论");
                }
                // toggleSoftInput flips the keyboard's current visibility rather than setting it,
                // so this one call shows the keyboard on open and hides it on close.
                holderShou.mErShouEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) holderShou.mErShouEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        holderShou.mErShouSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = holderShou.mErShouEdit.getText().toString();
                // Text that CommonUtility.isEmpty rejects only raises a toast, and no request is
                // made.
                if (CommonUtility.isEmpty(content)) {
                    Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    getSendErShouComment(content, data, holderShou);
                }
            }
        });
        return view;
    }

    /**
     * likes is "1" to like or "0" to unlike. It is final so the callback can pick the matching
     * message.
     */
    private void getErShouFabulous(final String likes, ErShouData data) {
        AdvertisingService.getInstance().getLiks(data.getBarcode(), likes, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // Only a ReleaseErShouFragment is reloaded. With any other current fragment,
                // success shows the toast and the list stays as it was.
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ReleaseErShouFragment){
                    ((ReleaseErShouFragment)fragment).getSendList(true, "0");
                }
                // Only "1" and "0" have messages. The row's click handler never passes anything
                // else.
                if (likes.equals("1")) {
                    Toast.makeText(context, "点赞成功！", Toast.LENGTH_SHORT).show();
                } else if (likes.equals("0")) {
                    Toast.makeText(context, "取消点赞成功！", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String status, String msg) {
                if (likes.equals("1")) {
                    // The service message is appended directly after the retry text.
                    Toast.makeText(context, "点赞失败！请稍后重试" + msg, Toast.LENGTH_SHORT).show();
                } else if (likes.equals("0")) {
                    Toast.makeText(context, "取消点赞失败！请稍后重试" + msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The holder is passed in so the callback can close this row's comment box once the server
     * accepts the comment.
     */
    private void getSendErShouComment(String content, ErShouData data, final ViewHolderShou holderShou) {
        // The item is identified by its type together with its barcode.
        AdvertisingService.getInstance().getSendCommentJob(content, data.getType(), data.getBarcode(), new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                holderShou.linearErShou.setVisibility(View.GONE);
                // The label is reset along with the box so the next tap reopens it. The typed text
                // stays in the field until the row is bound again, and getView then clears it.
                holderShou.mErShouPinlun.setText("评论");
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ReleaseErShouFragment){
                    ((ReleaseErShouFragment)fragment).getSendList(true, "0");
                }
            }

            @Override
            public void onError(int status, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void getErShouTime(ErShouData data, ViewHolderShou holderShou) {
        // The current time comes from getCurrentTime as text and is parsed back with this pattern.
        // If the text doesn't match, a ParseException is logged and the time label keeps whatever
        // it showed before.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//通过格式化输出日期

        try {
            Date NewTime = df.parse(CommonUtility.getCurrentTime());
            //毫秒ms
            long diff = NewTime.getTime() - Long.parseLong(data.getReleasetime());
            // Worked example with diff = 93,784,000 ms: seconds = 93,784 % 60 = 4, minutes = 1,563
            // % 60 = 3, hours = 26 (not wrapped), days = 1, so the label reads "1天前".
            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000);
            long diffDays = diff / (24 * 60 * 60 * 1000);
            // The first matching rule wins. 30 days or more shows the absolute date from longDate,
            // and 1–29 days shows days. Under a day, hours can only be 0–23, e.g. 5,400,000 ms
            // gives "1小时前". 90,000 ms gives "1分前", and anything under 60,000 ms shows seconds.
            if (diffDays != 0 && diffDays >= 30) {
                holderShou.mErShouTime.setText(CommonUtility.longDate(Long.parseLong(data.getReleasetime())));
            } else if (diffDays != 0 && diffDays < 30) {
                holderShou.mErShouTime.setText(diffDays + "天前");
            } else if (diffHours != 0) {
                holderShou.mErShouTime.setText(diffHours + "小时前");
            } else if (diffMinutes != 0) {
                holderShou.mErShouTime.setText(diffMinutes + "分前");
            } else {
                holderShou.mErShouTime.setText(diffSeconds + "秒前");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one inflated row's child views. It is stored with setTag so a recycled row skips the
     * lookups in getView.
     */
    class ViewHolderShou {
        private CircleImageView mErShouHead;
        private TextView mErShouName, mErShouTime, mErShouComment, mErShouMoney, mErShouContent, mErShouZan, mErShouPinlun, mErShouIntroduce, mErShouDegree, mErShouPhone;
        private EditText mErShouEdit;
        private ImageView mErShouPop, mErShouZanView;
        private Button mErShouSend;
        private ListViewForScrollView listErShouComment;
        private LinearLayout linearErShouView, linearErShouZanView, linearErShou;
    }

    /**
     * The two state strings set the menu labels and the values the toggles send. They are captured
     * when the menu opens, so tapping the same entry twice in one menu sends the same value both
     * times.
     */
    private void showPopupWindow(View view, final ErShouData data, final String GuanZhu, final String ShouCang) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.advertising_adapter_popwindow, null);
        //创建并显示popWindow
        popupWindow = new PopupWindow(contentView, 300, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style_up);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // The share entry is hidden every time this menu opens.
        contentView.findViewById(R.id.adapter_share).setVisibility(View.GONE);
        final TextView mGuanZhu = (TextView) contentView.findViewById(R.id.adapter_guanzhu);
        final TextView mShouCang = (TextView) contentView.findViewById(R.id.adapter_shoucang);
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
        // If the activity's nickname is non-null and differs from the signed-in customer's, follow
        // and collect are shown and delete is hidden. The same nickname, or a null one, shows only
        // delete. ApplicationData.mCustomer is read only when the activity's nickname is non-null.
        if (context.getNickname() != null && !context.getNickname().equals(ApplicationData.mCustomer.getNickname())) {
            contentView.findViewById(R.id.adapter_guanzhu).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.adapter_shoucang).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.adapter_delect).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.adapter_guanzhu).setVisibility(View.GONE);
            contentView.findViewById(R.id.adapter_shoucang).setVisibility(View.GONE);
            contentView.findViewById(R.id.adapter_delect).setVisibility(View.VISIBLE);
        }
        //点击收藏
        mShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same on/off rule as likes: a currently-on state sends "0", otherwise
                // "1".
                if (ShouCang != null && !CommonUtility.isEmpty(ShouCang) && !ShouCang.equals("0")) {
                    getCollect(data,"0");
                } else {
                    getCollect(data,"1");
                }

            }
        });
        //点击关注
        mGuanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GuanZhu != null && !CommonUtility.isEmpty(GuanZhu) && !GuanZhu.equals("0")) {
                    getAttention(data,"0");
                } else {
                    getAttention(data,"1");
                }
            }
        });
        //点击删除
        contentView.findViewById(R.id.adapter_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion runs at once on tap, with no confirmation step.
                getDeletere(data);
            }
        });
    }
    //删除
    private void getDeletere(ErShouData data) {
        // Success and failure both dismiss the shared popup, but only success reloads the list.
        AdvertisingService.getInstance().getDeletereleas(data.getType(), data.getBarcode(), "0", new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(context, "亲，已经删除成功！", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ReleaseErShouFragment){
                    ((ReleaseErShouFragment)fragment).getSendList(true, "0");
                }
            }

            @Override
            public void onError(int status, String msg) {
                Toast.makeText(context, "删除失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
    }
    //收藏
    private void getCollect(ErShouData data,final String num){
        // The argument order here is barcode, num, type, unlike getDeletere, which passes type
        // before barcode.
        AdvertisingService.getInstance().getCollect(data.getBarcode(),num,data.getType(), new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，已经收藏成功了！", Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")){
                    Toast.makeText(context, "取消收藏成功！", Toast.LENGTH_SHORT).show();
                }
                // The popup is dismissed before the reload, and the failure path dismisses it as
                // well.
                popupWindow.dismiss();
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ReleaseErShouFragment){
                    ((ReleaseErShouFragment)fragment).getSendList(true, "0");
                }
            }

            @Override
            public void onError(String status, String msg) {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，收藏失败了，请稍后重试" + "失败原因:" + msg, Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")){
                    Toast.makeText(context, "亲，取消收藏失败了，请稍后重试" + "失败原因:" + msg, Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
    }
    private void getAttention(ErShouData data,final String num) {
        // The request is keyed by getIsuser() rather than by the barcode the other calls use. num
        // chooses between following ("1") and unfollowing ("0").
        AdvertisingService.getInstance().getAttention(data.getIsuser(), num, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，已经关注成功了！", Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")){
                    Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof ReleaseErShouFragment){
                    ((ReleaseErShouFragment)fragment).getSendList(true, "0");
                }
            }

            @Override
            public void onError(String status, String msg) {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，关注失败了，请稍后重试" + "失败原因:" + msg, Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")){
                    Toast.makeText(context, "亲，取消关注失败了，请稍后重试" + "失败原因:" + msg, Toast.LENGTH_SHORT).show();
                }
                // Failure also closes the menu, so a retry means reopening it from the row, with
                // the same captured state.
                popupWindow.dismiss();
            }
        });
    }
}
