/*
 * Lists the goods of one order on the order detail screen, one ListView row per GoodsList entry,
 * reusing recycled rows through a tagged holder. Each row shows title, package name, quantity, a
 * price that prefers the activity price over the goods price, and a thumbnail from the fixed image
 * host. A click on the row's detail area cuts a shorter product code out of the goods code and
 * opens ProductDetailActivity with it. A null list gives zero rows.
 */
package com.example.guangpinhui.shpmall.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.GoodsList;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

//订单详情界面商品列表适配器
public class OrderDetailItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<GoodsList> list;
    private Context context;

    public OrderDetailItemAdapter(Context context, List<GoodsList> list) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        viewHolder mViewHolder;
        // Inflation and findViewById run only for new rows; recycled rows get their views back
        // from the tag.
        if (view == null) {
            mViewHolder = new viewHolder();
            view = mInflater.inflate(R.layout.adapter_order_detail_item, null);

            mViewHolder.mOrderHeads = (ImageView) view.findViewById(R.id.order_heads);//订单图片
            mViewHolder.mCommodityName = (TextView) view.findViewById(R.id.commodity_name);//商品名称
            mViewHolder.mCommodityColor = (TextView) view.findViewById(R.id.commodity_color);//商品颜色
            mViewHolder.mCommodityNumber = (TextView) view.findViewById(R.id.commodity_number);//商品数量
            mViewHolder.mCommodityMoney = (TextView) view.findViewById(R.id.commodity_money);//商品价格
            mViewHolder.mLinearDetail = (LinearLayout) view.findViewById(R.id.linear_product_detail); //线性布局

            view.setTag(mViewHolder);
        } else {
            mViewHolder = (viewHolder) view.getTag();
        }

        GoodsList data = list.get(i);
        mViewHolder.mCommodityName.setText(data.getGoodstitle());//商品标题详情

        mViewHolder.mCommodityColor.setText(data.getPackagename());
        // The quantity gets an "x" prefix, so 3 items show "x3".
        mViewHolder.mCommodityNumber.setText("x" + data.getGoodsnum());

        // The activity price is used when present and non-empty; otherwise the goods price is
        // used, and both get the 元 suffix.
        if (data.getActprice() == null || CommonUtility.isEmpty(data.getActprice())){
            mViewHolder.mCommodityMoney.setText(data.getGoodsprice() + "元");
        }else {
            mViewHolder.mCommodityMoney.setText(data.getActprice() + "元");
        }

        //加载商品图片
        String url = "http://images.example/system/general/uploadfile/loadimagemin/" + data.getCoverimagecode();
        // The thumbnail URL is the fixed path plus the cover image code, loaded asynchronously
        // into the row's image.
        ImageLoaderUtility.displayImage(context, url, mViewHolder.mOrderHeads);

        //点击跳转到商品详情
        mViewHolder.mLinearDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //从商品编码中截取商品Code
                String goodsCode = list.get(i).getGoodscode();
                // The code joins three fixed ranges: characters 13–14, 29–30 and 32–35, which
                // gives 8 characters. The goods code must be at least 36 characters long, or
                // substring throws StringIndexOutOfBoundsException.
                String code = goodsCode.substring(13, 15) + goodsCode.substring(29, 31) + goodsCode.substring(32, 36);
                //跳转页面
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // ProductDetailActivity receives the code under the "CODE" extra; startActivity is
                // called on the adapter's stored context.
                intent.putExtra("CODE", code);
                context.startActivity(intent);
            }
        });
        return view;
    }

    class viewHolder {
        private ImageView mOrderHeads;//商品头像
        private TextView mCommodityName;//商品名称
        private TextView mCommodityColor; //商品颜色
        private TextView mCommodityNumber; //商品数量
        private TextView mCommodityMoney; //商品价格
        private LinearLayout mLinearDetail; //商品详情
    }
}
