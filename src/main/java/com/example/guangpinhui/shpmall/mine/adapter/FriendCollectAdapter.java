/*
 * Backs a ListView of collected items, where each Collectdata's layout field picks one of five row
 * layouts numbered 0 to 4. getView inflates a row or reuses a recycled one, and keeps the row's
 * child views in a holder stored under a tag key for that type. It then binds text, a head image,
 * a relative release time and click handlers that open detail screens. Each row's pop icon opens a
 * popup built by showPopupWindow, whose one visible entry calls getCollect to send the un-collect
 * request through AdvertisingService. On success the registered OnRefreshCollectChangeListener is
 * called so the owner can reload the list, and the shared popupWindow field lets the request
 * callbacks dismiss the popup that was shown.
 */
package com.example.guangpinhui.shpmall.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.guangpinhui.shpmall.advertisement.ErShouDetailActivity;
import com.example.guangpinhui.shpmall.advertisement.QiuZhiDetailActivity;
import com.example.guangpinhui.shpmall.advertisement.ZhaoPinDetailActivity;
import com.example.guangpinhui.shpmall.advertisement.adapter.JiaoLiuImageAdapter;
import com.example.guangpinhui.shpmall.entity.Collectdata;
import com.example.guangpinhui.shpmall.news.NewsDetailActivity;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallStringBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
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
 * Holds no per-row state beyond the holders kept in view tags; the popupWindow and adapter fields
 * are shared by all rows and overwritten on each use.
 */
public class FriendCollectAdapter extends BaseAdapter {
    /**
     * Created once from the Activity in the constructor and reused to inflate every row.
     */
    private LayoutInflater mInflater;
    /**
     * An Activity because row clicks start activities from it and show toasts and popups with it.
     */
    private Activity context;
    /**
     * Held by reference as passed in, not copied. getCount and getItem tolerate null, but
     * getItemViewType and getView index it directly, so a null list works only while getCount
     * reports 0 and no row is requested.
     */
    private List<Collectdata> list;
    /**
     * Shared by all rows: each bind of a type 3 row with several images replaces it with a new
     * JiaoLiuImageAdapter, so it refers only to the grid bound most recently.
     */
    private JiaoLiuImageAdapter adapter;
    public FriendCollectAdapter(Activity context, List<Collectdata> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }
    /**
     * Optional; getCollect checks it for null, so an owner that never registers one just gets no
     * refresh after a successful request.
     */
    private OnRefreshCollectChangeListener mListener;
    public void setOnRefreshCollectChangeListener(OnRefreshCollectChangeListener listener) {
        mListener = listener;
    }
    @Override
    public int getCount() {
        // Returning 0 for a null list keeps the ListView from requesting any row.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // An index outside the list throws from List.get; null is returned only when the list
        // itself is null.
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when an item before a position is removed.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the cases 0 to 4 handled in getView. ListView keeps a separate recycle pool
        // for each type, which is why a reused view always carries the holder tag for its own
        // type.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout string must parse as an integer from 0 to 4. A non-numeric value throws
        // NumberFormatException, and a number outside that range matches no case in getView.
        return Integer.parseInt(list.get(position).getLayout());
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // data and i are final so the listeners created during binding can capture them. Every
        // bind sets fresh listeners, which replace those a recycled view kept from its previous
        // item.
        final Collectdata data = list.get(i);
        final int type = getItemViewType(i);
        // Only the holder that matches type is assigned; the other four stay null and are never
        // read for this row.
        ViewHolderZhao mZhao = null;
        ViewHolderQiu mQiu = null;
        ViewHolderShou mShou = null;
        ViewHolderJiao mJiao = null;
        ViewHolderZiXun mZiXun = null;

        // A null view means there is nothing to recycle, so the layout for this type is inflated
        // and its children are looked up once. Otherwise the holder saved in the tag is reused.
        if (view == null) {
            switch (type) {
                //招聘
                case 0:
                    mZhao = new ViewHolderZhao();
                    // Inflated with a null parent, so the inflater does not apply the root layout
                    // params from the XML.
                    view = mInflater.inflate(R.layout.adapter_zhaopin, null);
                    mZhao.mZhaoPinHead = (CircleImageView) view.findViewById(R.id.zhaopin_head);
                    mZhao.mZhaoPinName = (TextView) view.findViewById(R.id.zhaopin_name);
                    mZhao.mZhaoPinTime = (TextView) view.findViewById(R.id.zhaopin_time);
                    mZhao.mZhaoPinComment = (TextView) view.findViewById(R.id.zhaopin_comment);
                    // The comment label, the rele area and the line container get their visibility
                    // once, at inflation. Binding never changes them, so recycled rows keep these
                    // settings. Types 1 to 3 do the same.
                    mZhao.mZhaoPinComment.setVisibility(View.GONE);
                    mZhao.mZhaoPinPop = (ImageView) view.findViewById(R.id.zhaopin_pop);
                    mZhao.mLinearZhaopinView = (LinearLayout) view.findViewById(R.id.linear_zhaopin_view);
                    mZhao.mZhaoPinPost = (TextView) view.findViewById(R.id.zhaopin_post);
                    mZhao.mZhaoPinAdress = (TextView) view.findViewById(R.id.zhaopin_adress);
                    mZhao.mZhaoPinSalary = (TextView) view.findViewById(R.id.zhaopin_salary);
                    mZhao.mZhaoPinPhone = (TextView) view.findViewById(R.id.zhaopin_phone);
                    mZhao.mZhaoPinContent = (TextView) view.findViewById(R.id.zhaopin_content);
                    view.findViewById(R.id.zhao_rele).setVisibility(View.GONE);
                    view.findViewById(R.id.linear_line_zhao).setVisibility(View.VISIBLE);
                    mZhao.mLinearZhaoZanView = (LinearLayout) view.findViewById(R.id.linear_zhao_zan_view);
                    mZhao.mZhaoPinZan = (TextView) view.findViewById(R.id.zhaopin_zan);
                    mZhao.mZhaoPinZanView = (ImageView) view.findViewById(R.id.zhaopin_zan_view);
                    mZhao.mZhaoPinPinLun = (TextView) view.findViewById(R.id.zhaopin_pinlun);
                    mZhao.mLinearZhaoPin = (LinearLayout) view.findViewById(R.id.linear_zhaopin);
                    mZhao.mZhaoPinEdit = (EditText) view.findViewById(R.id.zhaopin_edit);
                    mZhao.mZhaoPinSend = (Button) view.findViewById(R.id.zhaopin_send);
                    mZhao.mListViewZhaoComment = (ListViewForScrollView) view.findViewById(R.id.list_zhaopin_comment);
                    // setTag(int, Object) stores the holder under a key for this type. The key
                    // must match the one read back for the same type in the reuse branch.
                    view.setTag(R.id.tag_zhaopin, mZhao);
                    break;
                case 1:
                    mQiu = new ViewHolderQiu();
                    view = mInflater.inflate(R.layout.adapter_qiuzhi, null);
                    mQiu.mQiuZhihead = (CircleImageView) view.findViewById(R.id.qiuzhi_head);
                    mQiu.mQiuZhiName = (TextView) view.findViewById(R.id.qiuzhi_name);
                    mQiu.mQiuZhiTime = (TextView) view.findViewById(R.id.qiuzhi_time);
                    mQiu.mQiuZhiComment = (TextView) view.findViewById(R.id.qiuzhi_comment);
                    mQiu.mQiuZhiComment.setVisibility(View.GONE);
                    mQiu.mQiuZhiPop = (ImageView) view.findViewById(R.id.qiuzhi_pop);
                    mQiu.mLinearQiuZhiView = (LinearLayout) view.findViewById(R.id.linear_qiuzhi_view);
                    mQiu.mQiuZhiPost = (TextView) view.findViewById(R.id.qiuzhi_post);
                    mQiu.mQiuZhiAdress = (TextView) view.findViewById(R.id.qiuzhi_adress);
                    mQiu.mQiuZhiPhone = (TextView) view.findViewById(R.id.qiuzhi_phone);
                    mQiu.mQiuZhiContent = (TextView) view.findViewById(R.id.qiuzhi_content);
                    view.findViewById(R.id.qiu_rele).setVisibility(View.GONE);
                    view.findViewById(R.id.linear_line_qiu).setVisibility(View.VISIBLE);
                    mQiu.mLinearQiuZanView = (LinearLayout) view.findViewById(R.id.linear_qiu_zan_view);
                    mQiu.mQiuZhiZan = (TextView) view.findViewById(R.id.qiuzhi_zan);
                    mQiu.mQiuZhiZanView = (ImageView) view.findViewById(R.id.qiuzhi_zan_view);
                    mQiu.mQiuZhipinLun = (TextView) view.findViewById(R.id.qiuzhi_pinlun);
                    mQiu.mLinearQiuZhi = (LinearLayout) view.findViewById(R.id.linear_qiuzhi);
                    mQiu.mQiuZhiEdit = (EditText) view.findViewById(R.id.qiuzhi_edit);
                    mQiu.mQiuZhiSend = (Button) view.findViewById(R.id.qiuzhi_send);
                    mQiu.mListViewQiuComment = (ListViewForScrollView) view.findViewById(R.id.list_qiuzhi_comment);
                    view.setTag(R.id.tag_qiuzhi, mQiu);
                    break;
                case 2:
                    mShou = new ViewHolderShou();
                    view = mInflater.inflate(R.layout.adapter_ershou, null);
                    mShou.mErShouHead = (CircleImageView) view.findViewById(R.id.ershou_head);
                    mShou.mErShouName = (TextView) view.findViewById(R.id.ershou_name);
                    mShou.mErShouTime = (TextView) view.findViewById(R.id.ershou_time);
                    mShou.mErShouComment = (TextView) view.findViewById(R.id.ershou_comment);
                    mShou.mErShouComment.setVisibility(View.GONE);
                    mShou.linearErShouView = (LinearLayout) view.findViewById(R.id.linear_ershou_view);
                    mShou.mErShouIntroduce = (TextView) view.findViewById(R.id.ershou_introduce);
                    mShou.mErShouMoney = (TextView) view.findViewById(R.id.ershou_money);
                    mShou.mErShouDegree = (TextView) view.findViewById(R.id.ershou_degree);
                    mShou.mErShouPhone = (TextView) view.findViewById(R.id.ershou_phone);
                    mShou.mErShouContent = (TextView) view.findViewById(R.id.ershou_content);
                    view.findViewById(R.id.shou_rele).setVisibility(View.GONE);
                    view.findViewById(R.id.linear_line_shou).setVisibility(View.VISIBLE);
                    mShou.linearErShouZanView = (LinearLayout) view.findViewById(R.id.linear_ershou_zan_view);
                    mShou.mErShouZan = (TextView) view.findViewById(R.id.ershou_zan);
                    mShou.mErShouZanView = (ImageView) view.findViewById(R.id.ershou_zan_view);
                    mShou.mErShouPinlun = (TextView) view.findViewById(R.id.ershou_pinlun);
                    mShou.mErShouPop = (ImageView) view.findViewById(R.id.ershou_pop);
                    mShou.linearErShou = (LinearLayout) view.findViewById(R.id.linear_ershou);
                    mShou.mErShouEdit = (EditText) view.findViewById(R.id.ershou_edit);
                    mShou.mErShouSend = (Button) view.findViewById(R.id.ershou_send);
                    mShou.listErShouComment = (ListViewForScrollView) view.findViewById(R.id.list_ershou_comment);
                    view.setTag(R.id.tag_ershou, mShou);
                    break;
                case 3:
                    mJiao = new ViewHolderJiao();
                    view = mInflater.inflate(R.layout.adapter_jiaoliu, null);
                    mJiao.mJiaoLiuHead = (CircleImageView) view.findViewById(R.id.jiaoliu_head);
                    mJiao.mJiaoLiuName = (TextView) view.findViewById(R.id.jiaoliu_name);
                    mJiao.mJiaoLiuTime = (TextView) view.findViewById(R.id.jiaoliu_time);
                    mJiao.mJiaoLiuComment = (TextView) view.findViewById(R.id.jiaoliu_comment);
                    mJiao.mJiaoLiuComment.setVisibility(View.GONE);
                    mJiao.mJiaoLiuContext = (CollapsibleTextView) view.findViewById(R.id.jiaoliu_content);
                    mJiao.mJiaoLiuImage = (ImageView) view.findViewById(R.id.jiaoliu_image);
                    mJiao.mJiaoLiuGridview = (GridViewForScrollView) view.findViewById(R.id.jiaoliu_gridview);
                    view.findViewById(R.id.jiao_rele).setVisibility(View.GONE);
                    view.findViewById(R.id.linear_line_jiao).setVisibility(View.VISIBLE);
                    mJiao.mLinearJiaoLiuZanView = (LinearLayout) view.findViewById(R.id.linear_jiaoliu_zan_view);
                    mJiao.mJiaoLiuZan = (TextView) view.findViewById(R.id.jiaoliu_zan);
                    mJiao.mJiaoLiuZanView = (ImageView) view.findViewById(R.id.jiaoliu_zan_view);
                    mJiao.mJiaoLiuPop = (ImageView) view.findViewById(R.id.jiaoliu_pop);
                    mJiao.mJiaoLiuPinlun = (TextView) view.findViewById(R.id.jiaoliu_pinlun);
                    mJiao.mListJiaoLiuComment = (ListViewForScrollView) view.findViewById(R.id.list_jiaoliu_comment);
                    mJiao.mLinearJiaoLiu = (LinearLayout) view.findViewById(R.id.linear_jiaoliu);
                    mJiao.mJiaoLiuEdit = (EditText) view.findViewById(R.id.jiaoliu_edit);
                    mJiao.mJiaoLiuSend = (Button) view.findViewById(R.id.jiaoliu_send);
                    view.setTag(R.id.tag_jiaoliu, mJiao);
                    break;
                case 4:
                    mZiXun = new ViewHolderZiXun();
                    view = mInflater.inflate(R.layout.adapter_zixun, null);
                    mZiXun.mZixunHead = (CircleImageView) view.findViewById(R.id.zixun_head);
                    mZiXun.mZixunName = (TextView) view.findViewById(R.id.zixun_name);
                    mZiXun.mZixunTime = (TextView) view.findViewById(R.id.zixun_time);
                    // Unlike types 0 to 3, the type 4 comment label keeps the visibility set in
                    // its layout.
                    mZiXun.mZixunComment = (TextView) view.findViewById(R.id.zixun_comment);
                    mZiXun.mZixunPop = (ImageView) view.findViewById(R.id.zixun_pop);
                    mZiXun.mZixunImage = (ImageView) view.findViewById(R.id.zixun_image);
                    mZiXun.mZixunContext = (TextView) view.findViewById(R.id.zixun_context);
                    mZiXun.mLinearZixunDetail = (LinearLayout) view.findViewById(R.id.linear_new_detail);
                    view.findViewById(R.id.xun_rele).setVisibility(View.GONE);
                    view.findViewById(R.id.linear_line_xun).setVisibility(View.VISIBLE);
                    mZiXun.mLinearZixunZanView = (LinearLayout) view.findViewById(R.id.linear_zixun_zan_view);
                    mZiXun.mZixunZan = (TextView) view.findViewById(R.id.zixun_zan);
                    mZiXun.mZixunZanView = (ImageView) view.findViewById(R.id.zixun_zan_view);
                    mZiXun.mZixunPinlun = (TextView) view.findViewById(R.id.zixun_pinlun);
                    mZiXun.mLinearZixun = (LinearLayout) view.findViewById(R.id.linear_zixun);
                    mZiXun.mZixunEdit = (EditText) view.findViewById(R.id.zixun_edit);
                    mZiXun.mZixunSend = (Button) view.findViewById(R.id.zixun_send);
                    mZiXun.mListZixunComment = (ListViewForScrollView) view.findViewById(R.id.list_zixun_comment);
                    // The tag_zizun key written here is the same key read back for type 4 in the
                    // reuse branch.
                    view.setTag(R.id.tag_zizun, mZiXun);
                    break;
            }
        } else {
            // Each cast relies on the recycled view having been created for the same type. The
            // per-type recycle pool behind getViewTypeCount and getItemViewType ensures this.
            switch (type) {
                case 0:
                    mZhao = (ViewHolderZhao) view.getTag(R.id.tag_zhaopin);
                    break;
                case 1:
                    mQiu = (ViewHolderQiu) view.getTag(R.id.tag_qiuzhi);
                    break;
                case 2:
                    mShou = (ViewHolderShou) view.getTag(R.id.tag_ershou);
                    break;
                case 3:
                    mJiao = (ViewHolderJiao) view.getTag(R.id.tag_jiaoliu);
                    break;
                case 4:
                    mZiXun = (ViewHolderZiXun) view.getTag(R.id.tag_zizun);
                    break;
            }
        }
        // Binding runs for new and reused views alike, so every value written here overwrites what
        // the previous item left on a recycled view.
        switch (type) {
            //招聘
            case 0:
                // When pic is empty, facecode is loaded as the head image. When pic is set, pic is
                // loaded whether or not facecode is set. The same selection is repeated for types
                // 1 to 3.
                if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
                    if (data.getFacecode() != null && !CommonUtility.isEmpty(data.getFacecode())) {
                        if (data.getFacecode() == null || data.getPic() == null || CommonUtility.isEmpty(data.getFacecode()) || CommonUtility.isEmpty(data.getPic())) {
                            mZhao.mZhaoPinHead.setImageResource(R.mipmap.userhead);
                        } else {
                            ImageLoaderUtility.displayHeadImage(context, data.getPic(), mZhao.mZhaoPinHead);
                        }
                    } else {
                        ImageLoaderUtility.displayHeadImage(context, data.getPic(), mZhao.mZhaoPinHead);
                    }
                } else {
                    ImageLoaderUtility.displayHeadImage(context, data.getFacecode(), mZhao.mZhaoPinHead);
                }
                // Writes the relative time into the holder and expects releasetime as epoch
                // milliseconds in decimal text.
                getZhaoTime(data, mZhao);
                mZhao.mZhaoPinName.setText(data.getContact());
                mZhao.mZhaoPinPost.setText(data.getPost());
                mZhao.mZhaoPinAdress.setText(data.getWorkaddress());
                mZhao.mZhaoPinSalary.setText(data.getSalarylevel());
                mZhao.mZhaoPinPhone.setText(CommonUtility.hidePhone(data.getPhone()));
                mZhao.mZhaoPinContent.setText(data.getContent());
                final ViewHolderZhao finalHolderZhao = mZhao;
                // The popup gets data.getCollectstate() as read at click time, not at bind time.
                mZhao.mZhaoPinPop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopupWindow(finalHolderZhao.mZhaoPinPop, data, data.getCollectstate());
                    }
                });
                mZhao.mLinearZhaopinView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ZhaoPinDetailActivity.class);
                        // The whole item is serialised to JSON with ParseJsonToObject and passed
                        // as a string under "JOBZHAO", so the detail activity must read that key.
                        // Types 1 and 2 do the same under "JOBQIU" and "data".
                        intent.putExtra("JOBZHAO", ParseJsonToObject.getJsonFromObj(data).toString());
                        context.startActivity(intent);
                    }
                });
                break;
            case 1:
                // Uses the same head selection as type 0. This layout binds post, address, phone
                // and content, but has no salary field.
                if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
                    if (data.getFacecode() != null && !CommonUtility.isEmpty(data.getFacecode())) {
                        if (data.getFacecode() == null || data.getPic() == null || CommonUtility.isEmpty(data.getFacecode()) || CommonUtility.isEmpty(data.getPic())) {
                            mQiu.mQiuZhihead.setImageResource(R.mipmap.userhead);
                        } else {
                            ImageLoaderUtility.displayHeadImage(context, data.getPic(), mQiu.mQiuZhihead);
                        }
                    } else {
                        ImageLoaderUtility.displayHeadImage(context, data.getPic(), mQiu.mQiuZhihead);
                    }
                } else {
                    ImageLoaderUtility.displayHeadImage(context, data.getFacecode(), mQiu.mQiuZhihead);
                }
                // Same relative-time rule as type 0, written to this holder's time view.
                getQiuTime(data, mQiu);
                mQiu.mQiuZhiName.setText(data.getContact());
                mQiu.mQiuZhiPost.setText(data.getPost());
                mQiu.mQiuZhiAdress.setText(data.getWorkaddress());
                mQiu.mQiuZhiPhone.setText(CommonUtility.hidePhone(data.getPhone()));
                mQiu.mQiuZhiContent.setText(data.getContent());
                final ViewHolderQiu finalHolderQiu = mQiu;
                mQiu.mQiuZhiPop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopupWindow(finalHolderQiu.mQiuZhiPop, data, data.getCollectstate());
                    }
                });
                mQiu.mLinearQiuZhiView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, QiuZhiDetailActivity.class);
                        intent.putExtra("JOBQIU", ParseJsonToObject.getJsonFromObj(data).toString());
                        context.startActivity(intent);
                    }
                });
                break;
            case 2:
                if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
                    if (data.getFacecode() != null && !CommonUtility.isEmpty(data.getFacecode())) {
                        if (data.getFacecode() == null || data.getPic() == null || CommonUtility.isEmpty(data.getFacecode()) || CommonUtility.isEmpty(data.getPic())) {
                            mShou.mErShouHead.setImageResource(R.mipmap.userhead);
                        } else {
                            ImageLoaderUtility.displayHeadImage(context, data.getPic(), mShou.mErShouHead);
                        }
                    } else {
                        ImageLoaderUtility.displayHeadImage(context, data.getPic(), mShou.mErShouHead);
                    }
                } else {
                    ImageLoaderUtility.displayHeadImage(context, data.getFacecode(), mShou.mErShouHead);
                }
                // Types 2 and 3 take the display name from nickname, while types 0 and 1 use
                // contact.
                mShou.mErShouName.setText(data.getNickname());
                getErShouTime(data, mShou);
                // String concatenation turns a null productname or title into the text "null" in
                // the introduction line.
                mShou.mErShouIntroduce.setText(data.getProductname() + "," + data.getTitle());
                mShou.mErShouMoney.setText(data.getProductprice());
                mShou.mErShouDegree.setText(data.getExtent());
                mShou.mErShouPhone.setText(CommonUtility.hidePhone(data.getPhone()));
                mShou.mErShouContent.setText(data.getContent());
                final ViewHolderShou finalHolderShou = mShou;
                mShou.mErShouPop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopupWindow(finalHolderShou.mErShouPop, data, data.getCollectstate());
                    }
                });
                mShou.linearErShouView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ErShouDetailActivity.class);
                        intent.putExtra("data", ParseJsonToObject.getJsonFromObj(data).toString());
                        context.startActivity(intent);
                    }
                });
                break;
            case 3:
                if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
                    if (data.getFacecode() != null && !CommonUtility.isEmpty(data.getFacecode())) {
                        if (data.getFacecode() == null || data.getPic() == null || CommonUtility.isEmpty(data.getFacecode()) || CommonUtility.isEmpty(data.getPic())) {
                            mJiao.mJiaoLiuHead.setImageResource(R.mipmap.userhead);
                        } else {
                            ImageLoaderUtility.displayHeadImage(context, data.getPic(), mJiao.mJiaoLiuHead);
                        }
                    } else {
                        ImageLoaderUtility.displayHeadImage(context, data.getPic(), mJiao.mJiaoLiuHead);
                    }
                } else {
                    ImageLoaderUtility.displayHeadImage(context, data.getFacecode(), mJiao.mJiaoLiuHead);
                }
                mJiao.mJiaoLiuName.setText(data.getNickname());
                getJiaoTime(data, mJiao);
                // CollapsibleTextView.setDesc takes the text, the view itself and
                // BufferType.NORMAL.
                mJiao.mJiaoLiuContext.setDesc(data.getContent(), mJiao.mJiaoLiuContext, TextView.BufferType.NORMAL);
                final ViewHolderJiao finalHolderJiao = mJiao;
                mJiao.mJiaoLiuPop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopupWindow(finalHolderJiao.mJiaoLiuPop, data, data.getCollectstate());
                    }
                });
                // The image field holds comma-separated paths. A null or empty value hides both
                // the single image view and the grid.
                if (data.getImage() != null && !CommonUtility.isEmpty(data.getImage())) {
                    String img = data.getImage();
                    // For example, "a.jpg,b.jpg" splits into two entries and takes the grid
                    // branch. "a.jpg" gives one entry and the single-image branch, and so does
                    // "a.jpg," because split drops trailing empty strings.
                    List<String> Imagelist = Arrays.asList(img.split(","));
                    if (Imagelist.size() == 1) {
                        mJiao.mJiaoLiuImage.setVisibility(View.VISIBLE);
                        mJiao.mJiaoLiuGridview.setVisibility(View.GONE);
                        // The loop runs once, since this branch is entered only when the list has
                        // exactly one entry.
                        for (String s : Imagelist) {
                            ImageLoaderUtility.displayImage(context, s, mJiao.mJiaoLiuImage);
                        }
                    } else if (Imagelist.size() > 1) {
                        mJiao.mJiaoLiuImage.setVisibility(View.GONE);
                        mJiao.mJiaoLiuGridview.setVisibility(View.VISIBLE);
                        // A new grid adapter is built on every bind of a multi-image row, over the
                        // fixed-size list from Arrays.asList.
                        adapter = new JiaoLiuImageAdapter(context, Imagelist);
                        mJiao.mJiaoLiuGridview.setAdapter(adapter);
                    }
                } else {
                    mJiao.mJiaoLiuImage.setVisibility(View.GONE);
                    mJiao.mJiaoLiuGridview.setVisibility(View.GONE);
                }
                // Set whether or not the grid is visible. The clicked grid position is passed
                // along with the whole comma-separated string, not the split list.
                mJiao.mJiaoLiuGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(context, ShowBigPictrueActivity.class);
                        intent.putExtra("position", i);
                        intent.putExtra("imageList", data.getImage());
                        context.startActivity(intent);
                    }
                });
                break;
            case 4:
                // getIsuser must be non-null here. A match with the fixed identifier, or a null or
                // empty nickname, shows the same fixed display name; any other item shows its
                // nickname.
                if (data.getIsuser().equals("U20111019152014K192168001108R12W4185")) {
                    mZiXun.mZixunName.setText("示例商城");
                } else {
                    if (data.getNickname() != null && !CommonUtility.isEmpty(data.getNickname())) {
                        mZiXun.mZixunName.setText(data.getNickname());
                    } else {
                        mZiXun.mZixunName.setText("示例商城");
                    }
                }
                // Unlike types 0 to 3, this relative time comes from a releasetime in a packed
                // date-time pattern; see getZiXunTime.
                getZiXunTime(data, mZiXun);
                // The title image path is appended to a fixed server address prefix, so a null
                // path puts the text "null" at the end of the address.
                ImageLoaderUtility.displayImage(context, "http://www.shop.example/system/general/uploadfile/loadimage/" + data.getTitleimageurl(), mZiXun.mZixunImage);
                mZiXun.mZixunContext.setText(data.getTitle());
                final ViewHolderZiXun finalHolderZiXun = mZiXun;
                mZiXun.mZixunPop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopupWindow(finalHolderZiXun.mZixunPop, data, data.getCollectstate());
                    }
                });
                mZiXun.mLinearZixunDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the item at position i when clicked instead of the captured data.
                        // If the list changed after binding, the extras come from whichever item
                        // now sits at i.
                        String codename = list.get(i).getBarcode();
                        String title = list.get(i).getTitle();
                        String url = list.get(i).getTitleimageurl();
                        Intent intent = new Intent(context, NewsDetailActivity.class);
                        intent.putExtra("codename", codename);
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                break;
        }
        // If the type matched no case and no recycled view was given, view is still null here.
        return view;
    }

    /**
     * Subtracts releasetime, read as epoch milliseconds, from the current time, then splits the
     * gap into whole days and the hours, minutes and seconds left over. Only ParseException is
     * caught, so a releasetime that is not a number throws NumberFormatException out of getView.
     * getQiuTime, getErShouTime and getJiaoTime repeat this for their own holders.
     */
    private void getZhaoTime(Collectdata data, ViewHolderZhao mZhao) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The current time comes as text in the "yyyy-MM-dd HH:mm:ss" pattern, so the parsed
            // Date has whole seconds.
            Date NewTime = df.parse(CommonUtility.getCurrentTime());
            long time = NewTime.getTime() - Long.parseLong(data.getReleasetime());
            // Worked example: a gap of 90,061,000 ms gives day 1, then hour 25-24=1, min
            // 1501-1440-60=1 and s 90061-86400-3600-60=1. Because day is nonzero, the row shows 1
            // followed by the days-ago suffix.
            long day = time / (24 * 60 * 60 * 1000);
            long hour = (time / (60 * 60 * 1000) - day * 24);
            long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            // A gap of 30 days or more shows the absolute release date from
            // CommonUtility.longDate. From 1 to 29 days shows the day count, and under one day
            // shows the first nonzero of hours, minutes or seconds. A releasetime more than a day
            // ahead of now gives a negative day, which takes the days-ago branch.
            if (day != 0 && day >= 30) {
                mZhao.mZhaoPinTime.setText(CommonUtility.longDate(Long.parseLong(data.getReleasetime())));
            } else {
                if (day != 0 && day < 30) {
                    mZhao.mZhaoPinTime.setText(day + "天前");
                } else {
                    // For example, a gap of 5,400,000 ms gives day 0 and hour 1, so the row shows
                    // 1 with the hours-ago suffix; the 30 leftover minutes are not shown.
                    if (hour != 0) {
                        mZhao.mZhaoPinTime.setText(hour + "小时前");
                    } else {
                        if (min != 0) {
                            mZhao.mZhaoPinTime.setText(min + "分前");
                        } else {
                            mZhao.mZhaoPinTime.setText(s + "秒前");
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same calculation and thresholds as getZhaoTime, written to the Qiu holder's time view.
     */
    private void getQiuTime(Collectdata data, ViewHolderQiu mQiu) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date NewTime = df.parse(CommonUtility.getCurrentTime());
            long time = NewTime.getTime() - Long.parseLong(data.getReleasetime());
            long day = time / (24 * 60 * 60 * 1000);
            long hour = (time / (60 * 60 * 1000) - day * 24);
            long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            if (day != 0 && day >= 30) {
                mQiu.mQiuZhiTime.setText(CommonUtility.longDate(Long.parseLong(data.getReleasetime())));
            } else {
                if (day != 0 && day < 30) {
                    mQiu.mQiuZhiTime.setText(day + "天前");
                } else {
                    if (hour != 0) {
                        mQiu.mQiuZhiTime.setText(hour + "小时前");
                    } else {
                        if (min != 0) {
                            mQiu.mQiuZhiTime.setText(min + "分前");
                        } else {
                            mQiu.mQiuZhiTime.setText(s + "秒前");
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same calculation and thresholds as getZhaoTime, written to the Shou holder's time view.
     */
    private void getErShouTime(Collectdata data, ViewHolderShou mShou) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date NewTime = df.parse(CommonUtility.getCurrentTime());
            long time = NewTime.getTime() - Long.parseLong(data.getReleasetime());
            long day = time / (24 * 60 * 60 * 1000);
            long hour = (time / (60 * 60 * 1000) - day * 24);
            long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            if (day != 0 && day >= 30) {
                mShou.mErShouTime.setText(CommonUtility.longDate(Long.parseLong((data.getReleasetime()))));
            } else {
                if (day != 0 && day < 30) {
                    mShou.mErShouTime.setText(day + "天前");
                } else {
                    if (hour != 0) {
                        mShou.mErShouTime.setText(hour + "小时前");
                    } else {
                        if (min != 0) {
                            mShou.mErShouTime.setText(min + "分前");
                        } else {
                            mShou.mErShouTime.setText(s + "秒前");
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same calculation and thresholds as getZhaoTime, written to the Jiao holder's time view.
     */
    private void getJiaoTime(Collectdata data, ViewHolderJiao mJiao) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date NewTime = df.parse(CommonUtility.getCurrentTime());
            long time = NewTime.getTime() - Long.parseLong(data.getReleasetime());
            long day = time / (24 * 60 * 60 * 1000);
            long hour = (time / (60 * 60 * 1000) - day * 24);
            long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            if (day != 0 && day >= 30) {
                mJiao.mJiaoLiuTime.setText(CommonUtility.longDate(Long.parseLong(data.getReleasetime())));
            } else {
                if (day != 0 && day < 30) {
                    mJiao.mJiaoLiuTime.setText(day + "天前");
                } else {
                    if (hour != 0) {
                        mJiao.mJiaoLiuTime.setText(hour + "小时前");
                    } else {
                        if (min != 0) {
                            mJiao.mJiaoLiuTime.setText(min + "分前");
                        } else {
                            mJiao.mJiaoLiuTime.setText(s + "秒前");
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same thresholds as getZhaoTime, except that releasetime is a fourteen-digit "yyyyMMddHHmmss"
     * string parsed with df2, not a millisecond count.
     */
    private void getZiXunTime(Collectdata data, ViewHolderZiXun mZiXun) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date NewTime = df.parse(CommonUtility.getCurrentTime());
            // A releasetime that does not fit the pattern raises ParseException, caught below, and
            // the time view keeps its old text.
            Date OldTime = df2.parse(data.getReleasetime());
            long time = NewTime.getTime() - OldTime.getTime();
            long day = time / (24 * 60 * 60 * 1000);
            long hour = (time / (60 * 60 * 1000) - day * 24);
            long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            if (day != 0 && day >= 30) {
                // The absolute date uses the milliseconds of the parsed release time, since
                // releasetime here is not a number.
                mZiXun.mZixunTime.setText(CommonUtility.longDate(OldTime.getTime()));
            } else {
                if (day != 0 && day < 30) {
                    mZiXun.mZixunTime.setText(day + "天前");
                } else {
                    if (hour != 0) {
                        mZiXun.mZixunTime.setText(hour + "小时前");
                    } else {
                        if (min != 0) {
                            mZiXun.mZixunTime.setText(min + "分前");
                        } else {
                            mZiXun.mZixunTime.setText(s + "秒前");
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the children of a type 0 row so a rebind skips findViewById. Rows of other types use
     * their own holder classes under different tag keys.
     */
    class ViewHolderZhao {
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
        private ListViewForScrollView mListViewZhaoComment;
        private LinearLayout mLinearZhaoPin;
        private EditText mZhaoPinEdit;
        private Button mZhaoPinSend;
    }

    /**
     * Child views of a type 2 row, saved under tag_ershou.
     */
    class ViewHolderShou {
        private CircleImageView mErShouHead;
        private TextView mErShouName;
        private TextView mErShouTime;
        private TextView mErShouComment;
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
        private ListViewForScrollView listErShouComment;
        private LinearLayout linearErShou;
        private EditText mErShouEdit;
        private Button mErShouSend;
    }

    /**
     * Child views of a type 1 row, saved under tag_qiuzhi.
     */
    class ViewHolderQiu {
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
        private ListViewForScrollView mListViewQiuComment;
        private LinearLayout mLinearQiuZhi;
        private EditText mQiuZhiEdit;
        private Button mQiuZhiSend;
    }

    /**
     * Child views of a type 3 row, including both the single image view and the grid, of which
     * binding shows at most one.
     */
    class ViewHolderJiao {
        private CircleImageView mJiaoLiuHead;
        private TextView mJiaoLiuName;
        private TextView mJiaoLiuTime;
        private TextView mJiaoLiuComment;
        private CollapsibleTextView mJiaoLiuContext;
        private ImageView mJiaoLiuImage;
        private GridViewForScrollView mJiaoLiuGridview;
        private LinearLayout mLinearJiaoLiuZanView;
        private TextView mJiaoLiuZan;
        private ImageView mJiaoLiuZanView;
        private ImageView mJiaoLiuPop;
        private TextView mJiaoLiuPinlun;
        private ListViewForScrollView mListJiaoLiuComment;
        private LinearLayout mLinearJiaoLiu;
        private EditText mJiaoLiuEdit;
        private Button mJiaoLiuSend;
    }

    /**
     * Child views of a type 4 row, saved under tag_zizun.
     */
    class ViewHolderZiXun {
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
        private ListViewForScrollView mListZixunComment;
        private LinearLayout mLinearZixun;
        private EditText mZixunEdit;
        private Button mZixunSend;
    }
    /**
     * Refers to the popup created most recently. The getCollect callbacks dismiss whatever this
     * field points to when the response arrives.
     */
    private PopupWindow popupWindow;
    /**
     * Builds a new popup on every call, 300 pixels wide and as tall as its content, non-focusable
     * at construction, with a transparent background so outside touches can reach it.
     */
    private void showPopupWindow(View parent, final Collectdata data, final String ShouCang) {
        View view = LayoutInflater.from(context).inflate(R.layout.advertising_adapter_popwindow, null);
        popupWindow = new PopupWindow(view, 300, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style_up);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown under the pop icon before focus and outside-touch are set. update() then applies
        // those flags to the popup already on screen.
        popupWindow.showAsDropDown(parent);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // The share, delete and guanzhu entries are hidden, leaving the shoucang entry as the only
        // visible choice.
        view.findViewById(R.id.adapter_share).setVisibility(View.GONE);
        view.findViewById(R.id.adapter_delect).setVisibility(View.GONE);
        TextView mGuanZhu = (TextView) view.findViewById(R.id.adapter_guanzhu);
        mGuanZhu.setVisibility(View.GONE);
        TextView mShouCang = (TextView) view.findViewById(R.id.adapter_shoucang);
        // ShouCang must be non-null. The value "1" marks an item that is currently collected and
        // relabels the entry; any other value keeps the label from the layout.
        if (ShouCang.equals("1")) {
            mShouCang.setText("取消收藏");
        }
        mShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only state "1" sends a request, asking for the new state "0". For any other
                // state the tap does nothing and the popup stays open.
                if (ShouCang.equals("1")) {
                    getCollect(data, "0");
                }
            }
        });
    }

    /**
     * Sends circlecode, num and type through the AdvertisingService singleton. Both outcomes show
     * a toast and dismiss the popup, but only success notifies the listener so the owner can
     * refresh the list.
     */
    private void getCollect(final Collectdata data, String num) {
        AdvertisingService.getInstance().getCollect(data.getCirclecode(), num, data.getType(), new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // The success text is fixed to the cancel-collect message; it does not depend on
                // num.
                Toast.makeText(context, "取消收藏成功！", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                if (mListener!=null){
                    mListener.OnRefreshCollectChangeListener();
                }
            }

            @Override
            public void onError(String status, String msg) {
                // The failure toast appends the msg returned by the service; no refresh is
                // triggered, so the row keeps its current state.
                Toast.makeText(context, "亲，取消收藏失败了，请稍后重试失败原因:" + msg, Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
    }
    /**
     * A single no-argument callback named like the interface itself; the only call is after a
     * successful request in getCollect.
     */
    public interface OnRefreshCollectChangeListener{
        abstract void OnRefreshCollectChangeListener();
    }
}
