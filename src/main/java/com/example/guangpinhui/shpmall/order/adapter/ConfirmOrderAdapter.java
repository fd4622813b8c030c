/*
 * Shows the cart items on the order confirmation screen as ListView rows. Each row shows a title,
 * an optional package line, a price, a quantity and a thumbnail, and reuses recycled views through
 * a tagged holder. The thumbnail URL is built from the item's cover image code on a fixed image
 * host, and ImageLoaderUtility loads it. A null list gives zero rows, and getItem then returns
 * null.
 */
package com.example.guangpinhui.shpmall.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.shoppingCartList;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

public class ConfirmOrderAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<shoppingCartList> list;
    private Context context;

    public ConfirmOrderAdapter(Context context, List<shoppingCartList> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder mViewHolder;
        // New rows are inflated only when there is no recycled view to reuse; otherwise the holder
        // saved in the tag gives the child views directly.
        if (view == null) {
            mViewHolder = new viewHolder();
            view = mInflater.inflate(R.layout.adapter_confirmorder, null);

            mViewHolder.mConfirmName = (TextView) view.findViewById(R.id.confirm_name);
            mViewHolder.mConfirmHead = (ImageView) view.findViewById(R.id.confirm_head);
            mViewHolder.mSelectColor = (TextView) view.findViewById(R.id.select_color);
            mViewHolder.mConfirmPrice = (TextView) view.findViewById(R.id.confirm_price);
            mViewHolder.mConfirmNumber = (TextView) view.findViewById(R.id.confirm_number);
            mViewHolder.mBodyColor = (LinearLayout) view.findViewById(R.id.ll_body_color);

            view.setTag(mViewHolder);
        } else {
            mViewHolder = (viewHolder) view.getTag();
        }

        shoppingCartList data = list.get(i);
        mViewHolder.mConfirmName.setText(data.getGoodstitle());

        // The package row is hidden only when packagename is null; an empty string still shows the
        // row with blank text.
        if (data.getPackagename() == null) {
            mViewHolder.mBodyColor.setVisibility(View.GONE);
        } else {
            mViewHolder.mBodyColor.setVisibility(View.VISIBLE);
            mViewHolder.mSelectColor.setText(data.getPackagename());
        }

        // A non-empty activity price wins and gets the 元 suffix, so "99" shows "99元"; otherwise
        // packageprice is shown as stored, with no suffix added.
        if (data.getActprice() == null || CommonUtility.isEmpty(data.getActprice())) {
            mViewHolder.mConfirmPrice.setText(data.getPackageprice());
        } else {
            mViewHolder.mConfirmPrice.setText(data.getActprice() + "元");
        }

        // The quantity gets an "x" prefix, so 2 items show "x2".
        mViewHolder.mConfirmNumber.setText("x" + data.getGoodsnum());
        //动态加载图片
        String url = "http://images.example/system/general/uploadfile/loadimagemin/" + data.getCoverimagecode();
        // The URL is the fixed thumbnail path plus the cover image code.
        ImageLoaderUtility.displayImage(context, url, mViewHolder.mConfirmHead);

        return view;
    }

    /**
     * Holder for one row's child views, attached as the row's tag so that recycled rows skip
     * inflation and lookups.
     */
    class viewHolder {
        private TextView mConfirmName;  //品牌名称
        private ImageView mConfirmHead; //品牌横向头像
        private TextView mSelectColor;  //选择机身颜色
        private TextView mConfirmPrice; //产品价格
        private TextView mConfirmNumber; //产品数量
        private LinearLayout mBodyColor; //隐藏机身颜色
    }
}
