/*
 * Lists the goods of one order inside an order row, showing title, package name, quantity, price
 * and a cover image fetched by image code. Each row's detail area opens OrderDetailActivity for
 * the whole order, passing the order's barcode and the order serialized to JSON, so every goods
 * row of an order leads to the same detail screen.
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
import com.example.guangpinhui.shpmall.entity.OrderDataList;
import com.example.guangpinhui.shpmall.order.OrderDetailActivity;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;

import java.util.List;

public class ProductItemAdapter extends BaseAdapter{
    private Context context;
    private List<GoodsList> list;
    private LayoutInflater mInflater;
    /**
     * The order these goods belong to; every row's click opens this order, not the goods item that
     * was clicked.
     */
    private OrderDataList orderDataList;

    public ProductItemAdapter(Context context, List<GoodsList> list, OrderDataList dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.orderDataList = dataList;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewholder;
        // Views are looked up only for new rows; recycled rows reuse the holder kept in their tag.
        if (convertView == null) {
            viewholder = new viewHolder();
            convertView = mInflater.inflate(R.layout.adapter_order_product_item, null);

            viewholder.mOrderHeads = (ImageView) convertView.findViewById(R.id.order_heads);
            viewholder.mCommodityName = (TextView) convertView.findViewById(R.id.commodity_name);
            viewholder.mCommodityColor = (TextView) convertView.findViewById(R.id.commodity_color);
            viewholder.mCommodityNumber = (TextView) convertView.findViewById(R.id.commodity_number);
            viewholder.mCommodityMoney = (TextView) convertView.findViewById(R.id.commodity_money);
            viewholder.mLinearDetail = (LinearLayout) convertView.findViewById(R.id.linear_product_detail);
            convertView.setTag(viewholder);
        } else {
            viewholder = (viewHolder) convertView.getTag();
        }

        GoodsList datas = list.get(position);

        viewholder.mCommodityName.setText(datas.getGoodstitle());
        viewholder.mCommodityColor.setText(datas.getPackagename());
        // The quantity gets an x prefix, so a count of 2 shows as x2.
        viewholder.mCommodityNumber.setText("x" + datas.getGoodsnum());

        // The activity price wins when it is non-null and non-empty, otherwise the regular goods
        // price shows; for example an activity price 89 with goods price 99 shows 89 followed by
        // the currency character.
        if (datas.getActprice() != null && !CommonUtility.isEmpty(datas.getActprice())) {
            viewholder.mCommodityMoney.setText(datas.getActprice() + "元");
        } else {
            viewholder.mCommodityMoney.setText(datas.getGoodsprice() + "元");
        }

        // The image address is a fixed base path followed by the goods item's cover image code.
        ImageLoaderUtility.displayImage(context, "http://shop.example/system/general/uploadfile/loadimagemin/" + datas.getCoverimagecode(), viewholder.mOrderHeads);

        // A new listener replaces the old one on each bind, so a recycled row never opens a
        // previous order.
        viewholder.mLinearDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail = new Intent(context, OrderDetailActivity.class);
                detail.putExtra("BARCODE", orderDataList.getBarcode());
                detail.putExtra("ORDERDATA", ParseJsonToObject.getJsonFromObj(orderDataList).toString());
                context.startActivity(detail);
            }
        });

        return convertView;
    }

    /**
     * Holder for one goods row's views, kept as the row view's tag.
     */
    class viewHolder {
        private ImageView mOrderHeads;
        private TextView mCommodityName;
        private TextView mCommodityColor;
        private TextView mCommodityNumber;
        private TextView mCommodityMoney;
        private LinearLayout mLinearDetail;
    }
}
