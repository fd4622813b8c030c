/*
 * Fills the newest-products grid on the shop page. Each card shows a square cover image, the title
 * and the mall price, and tapping it opens the product page. The image size is worked out once
 * from the screen width when the adapter is built. The click handler turns the item's barcode into
 * the short code that the product page receives in its CODE extra.
 */
package com.example.guangpinhui.shpmall.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.listComDatalist;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

/**
 * 店铺界面最新商品adapter
 */

public class StoreComAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater mInflater;

    private List<listComDatalist> list;

    /**
     * Width and height, in pixels, given to each cover image so the two-column grid shows square
     * tiles.
     */
    private int gvLength;

    public StoreComAdapter(Activity context, List<listComDatalist> list) {

        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        //设置GridView中控件的宽度
        DisplayMetrics matrix = context.getResources().getDisplayMetrics();
        Display display = context.getWindowManager().getDefaultDisplay();
        display.getMetrics(matrix);
        // Screen width less four 6dp gaps, halved for two columns: if 6dp is 18 px on a 720 px
        // screen, (720 - 72) / 2 = 324.
        gvLength = (matrix.widthPixels - CommonUtility.dip2px(context, 6) * (2 + 2)) / 2;

    }

    @Override
    public int getCount() {
        return null != list ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null != list ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.adapter_store_com, null);
            holder.mItemTitle = (TextView) view.findViewById(R.id.item_title);
            holder.mItemContext = (TextView) view.findViewById(R.id.item_context);
            holder.mItemView = (ImageView) view.findViewById(R.id.item_imageview);
            // Applied only to newly inflated rows; recycled rows already carry these layout
            // params.
            holder.mItemView.setLayoutParams(new LinearLayout.LayoutParams(gvLength, gvLength));
            holder.mLinearBestSellers = view.findViewById(R.id.linear_best_sellers);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        listComDatalist data = list.get(i);
        holder.mItemTitle.setText(data.getGoodstitle());
        holder.mItemContext.setText("商城价：" + data.getGoodsprice());
        ImageLoaderUtility.displayImage(context, "http://www.mall.example/system/general/uploadfile/loadimagemin/" + data.getCoverimagecode(), holder.mItemView);
        // Rebound on each getView so the click uses the current position i, which matters once
        // views are recycled.
        holder.mLinearBestSellers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String barcode = list.get(i).getBarcode();
                // Joins three fixed slices of the barcode, indices 13-14, 29-30 and 32-35, into an
                // eight-character code. A barcode shorter than 36 characters makes substring
                // throw.
                String code = barcode.substring(13, 15) + barcode.substring(29, 31) + barcode.substring(32, 36);
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("CODE", code);
                context.startActivity(intent);
            }
        });

        return view;
    }

    class ViewHolder {
        private TextView mItemTitle;
        private TextView mItemContext;
        private ImageView mItemView;
        private View mLinearBestSellers;
    }
}
