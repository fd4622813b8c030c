/*
 * Adapts a list of Collectdata records into rows of a list view. Each row uses one of four
 * layouts, chosen by the view type. The framework asks getCount for the row total, reads the four
 * types from getViewTypeCount, and then calls getView once per visible position. On first use
 * getView inflates the layout for the row's type, looks up its child views once and stores them in
 * the matching holder class as a keyed tag, so a recycled row can fetch them again without another
 * findViewById pass. The adapter reads its list through the reference it keeps; it never copies
 * it.
 */
package com.example.guangpinhui.shpmall.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.Collectdata;
import com.example.guangpinhui.shpmall.widget.CircleImageView;
import com.example.guangpinhui.shpmall.widget.CollapsibleTextView;
import com.example.guangpinhui.shpmall.widget.GridViewForScrollView;
import com.example.guangpinhui.shpmall.widget.ListViewForScrollView;

import java.util.List;

public class ReleaseAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and used for every row inflated in getView.
     */
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Backing data, kept by reference, so getCount and getItem see any later changes made through
     * that list. It may be null; both of those methods then treat the adapter as empty.
     */
    private List<Collectdata> list;

    public ReleaseAdapter(Context context, List<Collectdata> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing rather than throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null only when the list itself is null; a position outside the list still
        // reaches List.get and throws.
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if items are inserted or removed.
        return i;
    }

    /**
     * 获取viewType类型数
     */
    public int getViewTypeCount(){
        // The list view keeps a separate recycle pool for each type, so every value from
        // getItemViewType must fall in the range 0 to 3. A convertView is only handed back for a
        // position of the same type.
        return 4;
    }

    /**
     * 由viewType获取View的类型（item的布局）
     */
    public int getItemViewType(int position){
        // BaseAdapter's own implementation returns 0 for every position, so as written each row
        // takes the case 0 branches below.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means the framework has no recycled row of this type, so the layout is
        // inflated and its holder is filled once. Otherwise the holder stored on the row earlier
        // is read back.
        if (view == null){
            //Viewholder的创建，设置tag
            switch (getItemViewType(i)){
                // Case 0 builds the jiaoliu row. Its holder has a single image view and a grid
                // view side by side, along with a collapsible text view for the body.
                case 0:
                    ViewHolderJiao holderJiao = new ViewHolderJiao();
                    // With a null root, inflate returns the layout's own top view, unattached. The
                    // list view attaches it itself after getView returns.
                    view = mInflater.inflate(R.layout.adapter_jiaoliu, null);
                    holderJiao.mJiaoLiuHead = view.findViewById(R.id.jiaoliu_head);
                    holderJiao.mJiaoLiuName = view.findViewById(R.id.jiaoliu_name);
                    holderJiao.mJiaoLiuTime = view.findViewById(R.id.jiaoliu_time);
                    holderJiao.mJiaoLiuComment = view.findViewById(R.id.jiaoliu_comment);
                    holderJiao.mJiaoLiuContext = view.findViewById(R.id.jiaoliu_content);
                    holderJiao.mJiaoLiuImage = view.findViewById(R.id.jiaoliu_image);
                    holderJiao.mJiaoLiuGridview = view.findViewById(R.id.jiaoliu_gridview);
                    holderJiao.mLinearJiaoLiuZanView = view.findViewById(R.id.linear_jiaoliu_zan_view);
                    holderJiao.mJiaoLiuZan = view.findViewById(R.id.jiaoliu_zan);
                    holderJiao.mJiaoLiuZanView = view.findViewById(R.id.jiaoliu_zan_view);
                    holderJiao.mJiaoLiuPop = view.findViewById(R.id.jiaoliu_pop);
                    holderJiao.mJiaoLiuPinlun = view.findViewById(R.id.jiaoliu_pinlun);
                    holderJiao.mLinearJiaoLiu = view.findViewById(R.id.linear_jiaoliu);
                    holderJiao.mJiaoLiuEdit = view.findViewById(R.id.jiaoliu_edit);
                    holderJiao.mJiaoLiuSend = view.findViewById(R.id.jiaoliu_send);
                    // setTag with a key keeps each holder under its own resource id. The reuse
                    // branch must read it back with the same id, because getTag with a different
                    // key returns null. On Android the key must be a resource id.
                    view.setTag(R.id.tag_jiaoliu,holderJiao);
                    break;
                // Case 1 builds the zhaopin row, which adds salary and a nested comment list that
                // the jiaoliu row lacks.
                case 1:
                    ViewHolderZhao holderZhao = new ViewHolderZhao();
                    view = mInflater.inflate(R.layout.adapter_zhaopin, null);
                    holderZhao.mZhaoPinHead = view.findViewById(R.id.zhaopin_head);
                    holderZhao.mZhaoPinName = view.findViewById(R.id.zhaopin_name);
                    holderZhao.mZhaoPinTime = view.findViewById(R.id.zhaopin_time);
                    holderZhao.mZhaoPinComment = view.findViewById(R.id.zhaopin_comment);
                    holderZhao.mZhaoPinPop = view.findViewById(R.id.zhaopin_pop);
                    // The popup icon of this row type is hidden once, when the row is created.
                    // Because recycling only hands back rows of the same type, it stays hidden on
                    // reuse.
                    holderZhao.mZhaoPinPop.setVisibility(View.GONE);
                    holderZhao.mLinearZhaopinView = view.findViewById(R.id.linear_zhaopin_view);
                    holderZhao.mZhaoPinPost = view.findViewById(R.id.zhaopin_post);
                    holderZhao.mZhaoPinAdress = view.findViewById(R.id.zhaopin_adress);
                    holderZhao.mZhaoPinSalary = view.findViewById(R.id.zhaopin_salary);
                    holderZhao.mZhaoPinPhone = view.findViewById(R.id.zhaopin_phone);
                    holderZhao.mZhaoPinContent = view.findViewById(R.id.zhaopin_content);
                    holderZhao.mLinearZhaoZanView = view.findViewById(R.id.linear_zhao_zan_view);
                    holderZhao.mZhaoPinZan = view.findViewById(R.id.zhaopin_zan);
                    holderZhao.mZhaoPinZanView = view.findViewById(R.id.zhaopin_zan_view);
                    holderZhao.mZhaoPinPinLun = view.findViewById(R.id.zhaopin_pinlun);
                    holderZhao.mLinearZhaoPin = view.findViewById(R.id.linear_zhaopin);
                    holderZhao.mZhaoPinEdit = view.findViewById(R.id.zhaopin_edit);
                    holderZhao.mZhaoPinSend = view.findViewById(R.id.zhaopin_send);
                    holderZhao.mListViewZhaoComment = view.findViewById(R.id.list_zhaopin_comment);
                    // The key tag_zhaopin must match the one read in the reuse branch for type 1.
                    view.setTag(R.id.tag_zhaopin,holderZhao);
                    break;
                // Case 2 builds the qiuzhi row: post, address, phone and content, with no salary
                // field, plus its own comment list.
                case 2:
                    ViewHolderQiu holderQiu = new ViewHolderQiu();
                    view = mInflater.inflate(R.layout.adapter_qiuzhi, null);
                    holderQiu.mQiuZhihead = view.findViewById(R.id.qiuzhi_head);
                    holderQiu.mQiuZhiName = view.findViewById(R.id.qiuzhi_name);
                    holderQiu.mQiuZhiTime = view.findViewById(R.id.qiuzhi_time);
                    holderQiu.mQiuZhiComment = view.findViewById(R.id.qiuzhi_comment);
                    holderQiu.mQiuZhiPop = view.findViewById(R.id.qiuzhi_pop);
                    holderQiu.mLinearQiuZhiView = view.findViewById(R.id.linear_qiuzhi_view);
                    holderQiu.mQiuZhiPost = view.findViewById(R.id.qiuzhi_post);
                    holderQiu.mQiuZhiAdress = view.findViewById(R.id.qiuzhi_adress);
                    holderQiu.mQiuZhiPhone = view.findViewById(R.id.qiuzhi_phone);
                    holderQiu.mQiuZhiContent = view.findViewById(R.id.qiuzhi_content);
                    holderQiu.mLinearQiuZanView = view.findViewById(R.id.linear_qiu_zan_view);
                    holderQiu.mQiuZhiZan = view.findViewById(R.id.qiuzhi_zan);
                    holderQiu.mQiuZhiZanView = view.findViewById(R.id.qiuzhi_zan_view);
                    holderQiu.mQiuZhipinLun = view.findViewById(R.id.qiuzhi_pinlun);
                    holderQiu.mLinearQiuZhi = view.findViewById(R.id.linear_qiuzhi);
                    holderQiu.mQiuZhiEdit = view.findViewById(R.id.qiuzhi_edit);
                    holderQiu.mQiuZhiSend = view.findViewById(R.id.qiuzhi_send);
                    holderQiu.mListViewQiuComment = view.findViewById(R.id.list_qiuzhi_comment);
                    // The key tag_qiuzhi must match the one read in the reuse branch for type 2.
                    view.setTag(R.id.tag_qiuzhi,holderQiu);
                    break;
                // Case 3 builds the ershou row, with introduction, price, condition and phone
                // fields and a comment list.
                case 3:
                    ViewHolderShou holderShou = new ViewHolderShou();
                    view = mInflater.inflate(R.layout.adapter_ershou, null);
                    holderShou.mErShouHead = view.findViewById(R.id.ershou_head);
                    holderShou.mErShouName = view.findViewById(R.id.ershou_name);
                    holderShou.mErShouTime = view.findViewById(R.id.ershou_time);
                    holderShou.mErShouComment = view.findViewById(R.id.ershou_comment);
                    holderShou.linearErShouView = view.findViewById(R.id.linear_ershou_view);
                    holderShou.mErShouIntroduce = view.findViewById(R.id.ershou_introduce);
                    holderShou.mErShouMoney = view.findViewById(R.id.ershou_money);
                    holderShou.mErShouDegree = view.findViewById(R.id.ershou_degree);
                    holderShou.mErShouPhone = view.findViewById(R.id.ershou_phone);
                    holderShou.mErShouContent = view.findViewById(R.id.ershou_content);
                    holderShou.linearErShouZanView = view.findViewById(R.id.linear_ershou_zan_view);
                    holderShou.mErShouZan = view.findViewById(R.id.ershou_zan);
                    holderShou.mErShouZanView = view.findViewById(R.id.ershou_zan_view);
                    holderShou.mErShouPinlun = view.findViewById(R.id.ershou_pinlun);
                    holderShou.mErShouPop = view.findViewById(R.id.ershou_pop);
                    holderShou.linearErShou = view.findViewById(R.id.linear_ershou);
                    holderShou.mErShouEdit = view.findViewById(R.id.ershou_edit);
                    holderShou.mErShouSend = view.findViewById(R.id.ershou_send);
                    holderShou.listErShouComment = view.findViewById(R.id.list_ershou_comment);
                    break;
                default:
                    break;
            }
        }else {
            //View被利用了 Viewholder根据tag取出来
            switch (getItemViewType(i)){
                case 0:
                    ViewHolderJiao holderJiao = (ViewHolderJiao) view.getTag(R.id.tag_jiaoliu);
                    break;
                case 1:
                    ViewHolderZhao holderZhao = (ViewHolderZhao) view.getTag(R.id.tag_zhaopin);
                    break;
                case 2:
                    ViewHolderQiu holderQiu = (ViewHolderQiu) view.getTag(R.id.tag_qiuzhi);
                    break;
                case 3:
                    // Reads the type 3 holder under tag_ershou; the create branch for case 3 above
                    // stores no tag.
                    ViewHolderShou holderShou = (ViewHolderShou) view.getTag(R.id.tag_ershou);
                    break;
                default:
                    break;
            }

        }
        // A third dispatch on the same type, placed after the holder is set up for both the new
        // and the recycled row. It binds nothing yet.
        switch (getItemViewType(i)){
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
        }
        // The returned row is either the newly inflated layout or the recycled view the framework
        // passed in.
        return view;
    }

    /**
     * Holder for type 0 rows. It caches the views found under the jiaoliu ids so binding code can
     * reach them without searching the view tree again.
     */
    class ViewHolderJiao{
        private CircleImageView mJiaoLiuHead;
        private TextView mJiaoLiuName;
        private TextView mJiaoLiuTime;//发帖时间
        private TextView mJiaoLiuComment;
        private CollapsibleTextView mJiaoLiuContext;
        private ImageView mJiaoLiuImage;//一张图
        private GridViewForScrollView mJiaoLiuGridview;//多张图
        /**
         * The layout that holds the like view and the comment-count views for this row.
         */
        private LinearLayout mLinearJiaoLiuZanView;//点赞和点评的内容
        private TextView mJiaoLiuZan;
        private ImageView mJiaoLiuZanView;
        private ImageView mJiaoLiuPop;//弹窗
        private TextView mJiaoLiuPinlun;
        /**
         * The edit area: a container holding the input box and the send button below it.
         */
        private LinearLayout mLinearJiaoLiu;//编辑界面
        private EditText mJiaoLiuEdit;
        private Button mJiaoLiuSend;
    }

    /**
     * Holder for type 1 rows, filled in case 1 of getView and stored under tag_zhaopin.
     */
    class ViewHolderZhao{

        private CircleImageView mZhaoPinHead;//头像
        private TextView mZhaoPinName;//用户名
        private TextView mZhaoPinTime;//时间
        private TextView mZhaoPinComment;//评论
        private ImageView mZhaoPinPop;//弹窗

        private LinearLayout mLinearZhaopinView;
        private TextView mZhaoPinPost;//岗位
        private TextView mZhaoPinAdress;//地址
        private TextView mZhaoPinSalary;//工资
        private TextView mZhaoPinPhone;//电话
        private TextView mZhaoPinContent;//内容
        private LinearLayout mLinearZhaoZanView;
        private TextView mZhaoPinZan;//赞
        private ImageView mZhaoPinZanView;//点赞
        private TextView mZhaoPinPinLun;//评论
        private LinearLayout mLinearZhaoPin;
        private EditText mZhaoPinEdit;//编辑框
        private Button mZhaoPinSend;//发送
        /**
         * A list view meant to sit inside the scrolling row, used to show this post's comments.
         */
        private ListViewForScrollView mListViewZhaoComment;
    }

    /**
     * Holder for type 2 rows, filled in case 2 of getView and stored under tag_qiuzhi. It has the
     * same shape as the type 1 holder but no salary field.
     */
    class ViewHolderQiu{

        private CircleImageView mQiuZhihead;//头像
        private TextView mQiuZhiName;//用户名
        private TextView mQiuZhiTime;//时间
        private TextView mQiuZhiComment;//评论数
        private ImageView mQiuZhiPop;//弹窗

        private LinearLayout mLinearQiuZhiView;
        private TextView mQiuZhiPost;//岗位
        private TextView mQiuZhiAdress;//地址
        private TextView mQiuZhiPhone;//电话
        private TextView mQiuZhiContent;//内容
        private LinearLayout mLinearQiuZanView;//赞
        private TextView mQiuZhiZan;
        private ImageView mQiuZhiZanView;
        private TextView mQiuZhipinLun;//评论
        private LinearLayout mLinearQiuZhi;
        private EditText mQiuZhiEdit;//评论框
        private Button mQiuZhiSend;//发送
        private ListViewForScrollView mListViewQiuComment;
    }

    /**
     * Holder for type 3 rows, filled in case 3 of getView. Its field names drop the m prefix for
     * the three containers and the comment list.
     */
    class ViewHolderShou{

        private CircleImageView mErShouHead;//头像
        private TextView mErShouName;//用户名
        private TextView mErShouTime;//日期
        private TextView mErShouComment;//点评
        private LinearLayout linearErShouView;
        private TextView mErShouIntroduce;//介绍
        private TextView mErShouMoney;//价格
        private TextView mErShouDegree;//成色
        private TextView mErShouPhone;//电话
        private TextView mErShouContent;//正文内容
        private LinearLayout linearErShouZanView;
        private TextView mErShouZan;
        private ImageView mErShouZanView;
        private TextView mErShouPinlun;
        private ImageView mErShouPop;//弹窗
        /**
         * The edit area container that holds mErShouEdit and mErShouSend.
         */
        private LinearLayout linearErShou;
        private EditText mErShouEdit;
        private Button mErShouSend;
        private ListViewForScrollView listErShouComment;
    }
}
