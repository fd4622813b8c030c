/*
 * Renders each JiaoLiuData post as a row showing avatar, name, relative release time, comment
 * count, collapsible text, like count and icon, one image or an image grid, existing comments and
 * an inline comment box. Taps on like, send, follow and collect call the AdvertisingService
 * singleton. On success, each such call asks the activity's current fragment to reload through
 * getJiaoList(true, "0"), but only when that fragment is a JiaoLiuFragment. The popupWindow field
 * is shared state: showPopupWindow creates it, and the collect and follow callbacks dismiss it, so
 * those calls depend on a popup having been shown first.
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
import com.example.guangpinhui.shpmall.advertisement.AdvertisingCircleActivity;
import com.example.guangpinhui.shpmall.advertisement.JiaoLiuFragment;
import com.example.guangpinhui.shpmall.entity.JiaoLiuData;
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

/*
* 交流适配器
* */
public class JiaoLiuAdapter extends BaseAdapter{
    /**
     * The hosting activity serves as the Context for inflating, image loading, toasts and starting
     * activities. It also supplies getCurrentFragment, which picks the list to reload after a
     * server change.
     */
    private AdvertisingCircleActivity context;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied, so the caller's later changes to this list show up on the
     * next layout pass.
     */
    private List<JiaoLiuData> list;
    /**
     * Each bound row with several images overwrites this field, so it only holds the grid adapter
     * of the last such row.
     */
    private JiaoLiuImageAdapter adapter;
    /**
     * Each showPopupWindow call replaces this field, and the collect and follow callbacks dismiss
     * whatever popup it holds when they return.
     */
    private PopupWindow popupWindow;
    public JiaoLiuAdapter(AdvertisingCircleActivity context, List<JiaoLiuData> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the list view shows nothing rather than
        // failing.
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int i) {
        return list!=null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    /**
     * Reuses the holder of a recycled row, rebinds every view from the item at position i, and
     * registers fresh listeners on each bind. This way the listeners capture this item's data and
     * this row's holder.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolderJiao holderJiao;
        // Inflation and the findViewById lookups happen once per new row, and the holder is stored
        // in the tag so recycled rows skip them.
        if (view==null){
            holderJiao = new ViewHolderJiao();
            // With a null parent, the root layout params of adapter_jiaoliu are not applied from a
            // parent.
            view = mInflater.inflate(R.layout.adapter_jiaoliu,null);
            holderJiao.mJiaoLiuHead = (CircleImageView) view.findViewById(R.id.jiaoliu_head);//头像
            holderJiao.mJiaoLiuName = (TextView) view.findViewById(R.id.jiaoliu_name);//姓名
            holderJiao.mJiaoLiuTime = (TextView) view.findViewById(R.id.jiaoliu_time);//时间
            holderJiao.mJiaoLiuComment = (TextView) view.findViewById(R.id.jiaoliu_comment);//评论条数
            holderJiao.mJiaoLiuContext = (CollapsibleTextView) view.findViewById(R.id.jiaoliu_content);//内容
            holderJiao.mJiaoLiuImage = (ImageView) view.findViewById(R.id.jiaoliu_image);//图片显示
            holderJiao.mJiaoLiuGridview = (GridViewForScrollView) view.findViewById(R.id.jiaoliu_gridview);//多张图片
            holderJiao.mLinearJiaoLiuZanView = (LinearLayout) view.findViewById(R.id.linear_jiaoliu_zan_view);//点赞
            holderJiao.mJiaoLiuZan = (TextView) view.findViewById(R.id.jiaoliu_zan);
            holderJiao.mJiaoLiuZanView = (ImageView) view.findViewById(R.id.jiaoliu_zan_view);
            holderJiao.mJiaoLiuPop = (ImageView) view.findViewById(R.id.jiaoliu_pop);//更多信息
            holderJiao.mJiaoLiuPinlun = (TextView) view.findViewById(R.id.jiaoliu_pinlun);//评论
            holderJiao.mListJiaoLiuComment = (ListViewForScrollView) view.findViewById(R.id.list_jiaoliu_comment);
            holderJiao.mLinearJiaoLiu = (LinearLayout) view.findViewById(R.id.linear_jiaoliu);
            holderJiao.mJiaoLiuEdit = (EditText) view.findViewById(R.id.jiaoliu_edit);
            holderJiao.mJiaoLiuSend = (Button) view.findViewById(R.id.jiaoliu_send);
            //使用Tag来备份以优化
            view.setTag(holderJiao);
        }else {
            holderJiao = (ViewHolderJiao) view.getTag();
        }
        final JiaoLiuData data = list.get(i);
        // Avatar choice: with no pic, the facecode image is loaded; with pic set but no facecode,
        // pic is loaded; when both are set, pic wins.
        if (data.getPic() == null || CommonUtility.isEmpty(data.getPic())) {
            ImageLoaderUtility.displayHeadImage(context, data.getFacecode(),holderJiao.mJiaoLiuHead);
        }else if (data.getFacecode() == null || CommonUtility.isEmpty(data.getFacecode())){
            ImageLoaderUtility.displayHeadImage(context, data.getPic(),holderJiao.mJiaoLiuHead);
        }else if (data.getFacecode() == null || data.getPic() == null || CommonUtility.isEmpty(data.getFacecode()) || CommonUtility.isEmpty(data.getPic())){
            holderJiao.mJiaoLiuHead.setImageResource(R.mipmap.userhead);
        }else {
            // Both are set: pic is the head image.
            ImageLoaderUtility.displayHeadImage(context, data.getPic(),holderJiao.mJiaoLiuHead);
        }
        // An empty comment list hides the nested list. Otherwise a new ZhaoPinCommentAdapter is
        // built on each bind so a recycled row never shows another post's comments.
        if (data.getCommentlist().size()==0){
            holderJiao.mListJiaoLiuComment.setVisibility(View.GONE);
        }else if (data.getCommentlist().size()>=1){
            holderJiao.mListJiaoLiuComment.setVisibility(View.VISIBLE);
            ZhaoPinCommentAdapter adapter = new ZhaoPinCommentAdapter(context,data.getCommentlist());
            holderJiao.mListJiaoLiuComment.setAdapter(adapter);
        }

        holderJiao.mJiaoLiuName.setText(data.getNickname());//姓名
        getJiaoTime(data, holderJiao);     //时间
        holderJiao.mJiaoLiuComment.setText(data.getCommentnum()+"条评论");       //评论条数
        holderJiao.mJiaoLiuContext.setDesc(data.getContent(), holderJiao.mJiaoLiuContext ,TextView.BufferType.NORMAL);//内容
        holderJiao.mJiaoLiuZan.setText(String.valueOf(data.getLikenum()));//点赞数
        // The comment panel starts closed and empty for each item, also in a recycled row.
        holderJiao.mLinearJiaoLiu.setVisibility(View.GONE);
        // The button label also records the panel state: "评论" means closed and "关闭" means open,
        // and the click listener below reads it back.
        holderJiao.mJiaoLiuPinlun.setText("评论");
        holderJiao.mJiaoLiuEdit.setText("");
        // A null, empty or "0" likestate counts as not liked and shows the plain icon; any other
        // value shows the red one.
        if (data.getLikestate()==null || CommonUtility.isEmpty(data.getLikestate()) || data.getLikestate().equals("0")) {
            holderJiao.mJiaoLiuZanView.setImageResource(R.mipmap.fabulous);
        }else {
            holderJiao.mJiaoLiuZanView.setImageResource(R.mipmap.red_fabulous);
        }
        if (data.getImage() ==null || CommonUtility.isEmpty(data.getImage())){
            holderJiao.mJiaoLiuImage.setVisibility(View.GONE);
            holderJiao.mJiaoLiuGridview.setVisibility(View.GONE);
        }else{
            // The image string is comma separated. For example, "a.jpg" gives one entry and uses
            // the single ImageView, while "a.jpg,b.jpg" gives two and uses the grid.
            String[] ImgArray = data.getImage().split(",");
            List<String> Imagelist = Arrays.asList(ImgArray);
            if (Imagelist.size()==1) {
                holderJiao.mJiaoLiuImage.setVisibility(View.VISIBLE);
                holderJiao.mJiaoLiuGridview.setVisibility(View.GONE);
                for (String s : Imagelist) {
                    ImageLoaderUtility.displayImage(context,s,holderJiao.mJiaoLiuImage);
                }
            }else if (Imagelist.size() > 1){
                holderJiao.mJiaoLiuImage.setVisibility(View.GONE);
                holderJiao.mJiaoLiuGridview.setVisibility(View.VISIBLE);
                // The grid gets a new adapter for this item's images. A one-image or no-image row
                // hides the grid instead of clearing it.
                adapter = new JiaoLiuImageAdapter(context,Imagelist);
                holderJiao.mJiaoLiuGridview.setAdapter(adapter);
            }
        }
        // Opens the big-picture viewer at the tapped index and passes the raw comma-separated
        // image string, not the split list.
        holderJiao.mJiaoLiuGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, ShowBigPictrueActivity.class);
                intent.putExtra("position", i);
                intent.putExtra("imageList", data.getImage());
                context.startActivity(intent);
            }
        });
        //点赞
        holderJiao.mLinearJiaoLiuZanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same not-liked test as the icon decides the request: not liked sends "1" to
                // like, anything else sends "0" to unlike.
                if (data.getLikestate()==null || CommonUtility.isEmpty(data.getLikestate()) || data.getLikestate().equals("0")) {
                    getJiaoFabulous("1", data);
                }else {
                    getJiaoFabulous("0", data);
                }
            }
        });
        //弹窗
        holderJiao.mJiaoLiuPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow and collect states are read when the popup opens, and the popup's
                // buttons keep these values until it is shown again.
                showPopupWindow(holderJiao.mJiaoLiuPop,data,data.getAttentionstate(),data.getCollectstate());
            }
        });
        //评论
        holderJiao.mJiaoLiuPinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the panel between open and closed using the label text as the state.
                if (holderJiao.mJiaoLiuPinlun.getText().toString().equals("评论")) {
                    holderJiao.mLinearJiaoLiu.setVisibility(View.VISIBLE);
                    holderJiao.mJiaoLiuPinlun.setText("关闭");
                }else if (holderJiao.mJiaoLiuPinlun.getText().toString().equals("关闭")) {
                    holderJiao.mLinearJiaoLiu.setVisibility(View.GONE);
                    holderJiao.mJiaoLiuPinlun.setText("评论");
                }
                // Focus is requested and the soft keyboard toggled on both opening and closing,
                // since toggleSoftInput shows a hidden keyboard and hides a shown one.
                holderJiao.mJiaoLiuEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) holderJiao.mJiaoLiuEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        //发送评论
        holderJiao.mJiaoLiuSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = holderJiao.mJiaoLiuEdit.getText().toString();
                // Empty input only shows a prompt, and no request is sent.
                if (CommonUtility.isEmpty(content)){
                    Toast.makeText(context,"请输入评论内容",Toast.LENGTH_SHORT).show();
                }else {
                    getSendJiaoComment(content,data,holderJiao);
                }
            }
        });
        return view;
    }
    /**
     * Gets elapsed time as the current time, parsed from CommonUtility.getCurrentTime in
     * "yyyy-MM-dd HH:mm:ss" form, minus releasetime read as epoch milliseconds. It then splits the
     * difference into day, hour, minute and second parts. For example, 90,061,000 ms gives day 1,
     * hour 25 - 24 = 1, min 1501 - 1440 - 60 = 1 and s 90061 - 86400 - 3600 - 60 = 1, so the text
     * is "1天前".
     */
    private void getJiaoTime(JiaoLiuData data,ViewHolderJiao holderJiao){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date NewTime = df.parse(CommonUtility.getCurrentTime());
            long time = NewTime.getTime() - Long.parseLong(data.getReleasetime());
            long day = time / (1000 * 60 * 60 * 24);
            long hour = time / (1000 * 60 * 60) - day * 24;
            long min = time / (1000 * 60) - day * 24 * 60 - hour * 60;
            long s = time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
            // Picks the largest non-zero unit. Thirty days or more shows the full date from
            // CommonUtility.longDate, and otherwise the text reads days, hours, minutes or seconds
            // ago.
            if (day!=0 && day>=30) {
                holderJiao.mJiaoLiuTime.setText(CommonUtility.longDate(Long.parseLong(data.getReleasetime())));
            }else if(day!=0 && day<30){
                holderJiao.mJiaoLiuTime.setText(day+"天前");
            }else if (hour!=0){
                holderJiao.mJiaoLiuTime.setText(hour+"小时前");
            }else if (min !=0){
                holderJiao.mJiaoLiuTime.setText(min+"分前");
            }else{
                holderJiao.mJiaoLiuTime.setText(s+"秒前");
            }
        } catch (ParseException e) {
            // When parsing fails, the time text is not set, so a recycled row keeps the text it
            // had before.
            e.printStackTrace();
        }
    }
    //点赞
    private void getJiaoFabulous(final String likes, final JiaoLiuData data) {
        // Sends the like ("1") or unlike ("0") request for this post's barcode. The toast text in
        // each callback depends on which value was sent.
        AdvertisingService.getInstance().getLiks(data.getBarcode(), likes, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // The list is only reloaded when the current fragment is a JiaoLiuFragment; any
                // other fragment gets just the toast.
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof JiaoLiuFragment) {
                    ((JiaoLiuFragment) fragment).getJiaoList(true, "0");
                }
                if (likes.equals("1")) {
                    Toast.makeText(context, "点赞成功！", Toast.LENGTH_SHORT).show();
                }else if (likes.equals("0")){
                    Toast.makeText(context, "取消点赞成功！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String status, String msg) {
                if (likes.equals("1")) {
                    Toast.makeText(context, "点赞失败！请稍后重试"+msg, Toast.LENGTH_SHORT).show();
                }else if (likes.equals("0")){
                    Toast.makeText(context, "取消点赞失败！请稍后重试"+msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //发送评论
    private void getSendJiaoComment(String content, final JiaoLiuData data,final ViewHolderJiao holderJiao) {
        // Posts the comment with the post's type and barcode. On success it closes the panel,
        // resets the label to "评论" and asks the fragment to reload.
        AdvertisingService.getInstance().getSendCommentJob(content,data.getType(),data.getBarcode(), new CallBack() {

            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(context,"评论成功",Toast.LENGTH_SHORT).show();
                holderJiao.mLinearJiaoLiu.setVisibility(View.GONE);
                holderJiao.mJiaoLiuPinlun.setText("评论");
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof JiaoLiuFragment) {
                    ((JiaoLiuFragment) fragment).getJiaoList(true, "0");
                }
            }
            @Override
            public void onError(int status, String msg) {
                // On failure the server message is shown as is, and the panel stays open with the
                // typed text.
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /*============利用PopupWindow实现弹窗信息===========*/
    private void showPopupWindow(View parent, final JiaoLiuData data, final String GuanZhu, final String ShouCang){
        View view = LayoutInflater.from(context).inflate(R.layout.advertising_adapter_popwindow,null);
        // The popup is 300 pixels wide and wraps its content height. It is built without focus,
        // and focus is turned on after it is shown.
        popupWindow = new PopupWindow(view,300, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style_up);
        // A background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(parent);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Applies the focusable and outside-touchable changes made after showAsDropDown to the
        // popup that is already showing.
        popupWindow.update();      //刷新状态
        // Share and delete are hidden, leaving only follow and collect in this popup.
        view.findViewById(R.id.adapter_share).setVisibility(View.GONE);      //分享
        view.findViewById(R.id.adapter_delect).setVisibility(View.GONE);     //删除
        final TextView mGuanZhu = (TextView) view.findViewById(R.id.adapter_guanzhu);     //关注
        final TextView mShouCang = (TextView) view.findViewById(R.id.adapter_shoucang);   //收藏
        // A null, empty or "0" state reads as not followed or not collected; any other value shows
        // the done label.
        if (GuanZhu==null || CommonUtility.isEmpty(GuanZhu) || GuanZhu.equals("0")){
            mGuanZhu.setText("关注");
        }else {
            mGuanZhu.setText("已关注");
        }
        if (ShouCang==null || CommonUtility.isEmpty(ShouCang) || ShouCang.equals("0")){
            mShouCang.setText("收藏");
        }else {
            mShouCang.setText("已收藏");
        }
        /*
        * 收藏
        * */
        mShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the state captured when the popup opened: not collected sends "1",
                // and anything else sends "0".
                if (ShouCang==null || CommonUtility.isEmpty(ShouCang) || ShouCang.equals("0")){
                    getCollect(data,"1");
                }else {
                    getCollect(data, "0");
                }
            }
        });
        //关注
        mGuanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuanZhu==null || CommonUtility.isEmpty(GuanZhu) || GuanZhu.equals("0")){
                    getAttention(data,"1");
                }else {
                    getAttention(data,"0");
                }

            }
        });
    }

    //收藏
    private void getCollect(final JiaoLiuData data, final String num) {
        // Toggles collection for this post by barcode and type. Both outcomes dismiss the popup,
        // and only success reloads the list.
        AdvertisingService.getInstance().getCollect(data.getBarcode(), num, data.getType(), new CallStringBack() {
            @Override
            public void onSuccess(String result,String msg) throws JSONException {
                if (num.equals("1")) {
                    Toast.makeText(context, "亲，已经收藏成功了！", Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")){
                    Toast.makeText(context, "取消收藏成功！", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();     //退出弹窗
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof JiaoLiuFragment) {      //匹配fragment
                    ((JiaoLiuFragment) fragment).getJiaoList(true, "0");
                }
            }

            @Override
            public void onError(String status,String msg) {
                if (num.equals("1")){
                    Toast.makeText(context,"亲，收藏失败了，请稍后重试失败原因:"+msg,Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")){
                    Toast.makeText(context,"亲，取消收藏失败了，请稍后重试失败原因:"+msg,Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
    }
    //关注
    private void getAttention(final JiaoLiuData data, final String num) {
        // Follows or unfollows the user given by isuser, not the post's barcode. Both outcomes
        // dismiss the popup, and only success reloads the list.
        AdvertisingService.getInstance().getAttention(data.getIsuser(),num,new CallStringBack() {
            @Override
            public void onSuccess(String result,String msg) throws JSONException {
                if (num.equals("1")){
                    Toast.makeText(context,"亲，已经关注成功了！",Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")){
                    Toast.makeText(context,"取消关注成功！",Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
                Fragment fragment = context.getCurrentFragment();
                if (fragment instanceof JiaoLiuFragment) {
                    ((JiaoLiuFragment) fragment).getJiaoList(true, "0");
                }
            }
            @Override
            public void onError(String status,String msg) {
                if (num.equals("1")){
                    Toast.makeText(context,"亲，关注失败了，请稍后重试失败原因:"+msg,Toast.LENGTH_SHORT).show();
                }else if (num.equals("0")){
                    Toast.makeText(context,"亲，取消关注失败了，请稍后重试失败原因:"+msg,Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Holds the row's child views, found once at inflation, so rebinding a recycled row skips the
     * lookups.
     */
    class ViewHolderJiao{
        private CircleImageView mJiaoLiuHead;   //头像
        private TextView mJiaoLiuName;          //姓名
        private TextView mJiaoLiuTime;          //时间
        private TextView mJiaoLiuComment;       //评论条数
        private CollapsibleTextView mJiaoLiuContext;    //内容
        private ImageView mJiaoLiuImage;       //单张图片
        private GridViewForScrollView mJiaoLiuGridview;        //多张图片
        private LinearLayout mLinearJiaoLiuZanView; //点赞
        private TextView mJiaoLiuZan;           //点赞数
        private ImageView mJiaoLiuZanView;       //点赞形式
        private ImageView mJiaoLiuPop;          //弹窗
        private TextView mJiaoLiuPinlun;        //评论
        private ListViewForScrollView mListJiaoLiuComment;        //评论列表
        private LinearLayout mLinearJiaoLiu;    //评论框
        private EditText mJiaoLiuEdit;          //评论框
        private Button mJiaoLiuSend;            //评论发送

    }
}
