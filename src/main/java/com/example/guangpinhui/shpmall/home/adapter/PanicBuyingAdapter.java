/*
 * Binds DataHotlist deals to list rows showing title, summary, cover image, a discounted price and
 * the struck-through original price. Availability decides the buy button. Items with a goodsnum
 * get a button that opens ProductDetailActivity with a CODE extra cut from the goods code. Other
 * items show the status label and a greyed, unclickable button.
 */
package com.example.guangpinhui.shpmall.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.DataHotlist;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

/**
 * Description： 首页适配器
 */
public class PanicBuyingAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<DataHotlist> list;
    private Context context;

    public PanicBuyingAdapter(Context context, List<DataHotlist> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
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
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_panic_buying, null);
            holder.mPacicImageview = (ImageView) convertView.findViewById(R.id.pacic_imageview);
            holder.mPacicType = (TextView) convertView.findViewById(R.id.pacic_type);
            holder.mPacicContent = (TextView) convertView.findViewById(R.id.pacic_content);
            holder.mPacicContext = (TextView) convertView.findViewById(R.id.pacic_context);
            holder.mPacicPiceOne = (TextView) convertView.findViewById(R.id.pacic_pice_one);
            holder.mPacicPiceTwo = (TextView) convertView.findViewById(R.id.pacic_pice_two);
            holder.mButBuy = (TextView) convertView.findViewById(R.id.but_buy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DataHotlist dataHotlist = list.get(i);
        holder.mPacicContent.setText(dataHotlist.getGoodstitle());
        holder.mPacicContext.setText(dataHotlist.getGoodssummary());
        // The current price is goodsprice minus preferentialprice, both parsed as floats; for
        // example, "99" and "20.5" give 78.5, shown as "￥78.5元". A null price throws
        // NullPointerException and a non-numeric one throws NumberFormatException while binding.
        Float pice = Float.parseFloat(dataHotlist.getGoodsprice()) - Float.parseFloat(dataHotlist.getPreferentialprice());
        holder.mPacicPiceOne.setText("￥" + pice + "元");
        holder.mPacicPiceTwo.setText("￥" + dataHotlist.getGoodsprice() + "元");
        // setPaintFlags replaces the whole flag set with strike-through alone, and this is
        // reapplied on every bind.
        holder.mPacicPiceTwo.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The cover image URL is a fixed load path followed by the coverimagecode.
        ImageLoaderUtility.displayImage(context, "http://www.mall.example/system/general/uploadfile/loadimagemin/" +
                dataHotlist.getCoverimagecode(), holder.mPacicImageview);
        // A null goodsnum marks the item unavailable: status label shown, button greyed and made
        // unclickable. A recycled row gets the buy button's own colour back.
        if (dataHotlist.getGoodsnum() == null) {
            holder.mPacicType.setVisibility(View.VISIBLE);
            holder.mButBuy.setBackgroundResource(R.drawable.background_color_unselected);
            holder.mButBuy.setClickable(false);
        } else {
            holder.mPacicType.setVisibility(View.GONE);
            holder.mButBuy.setBackgroundResource(R.color.colorPrimary);
            // Set anew on each bind so the listener uses this row's position; it reads list when
            // clicked.
            holder.mButBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = list.get(i).getGoodscode();
                    // The detail CODE joins characters 13–14, 29–30 and 32–35 of goodscode into an
                    // 8-character string. A code shorter than 36 characters makes substring throw
                    // StringIndexOutOfBoundsException on click.
                    String codeName = code.substring(13, 15) + code.substring(29, 31) + code.substring(32, 36);
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("CODE", codeName);
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {

        private ImageView mPacicImageview;
        private TextView mPacicType;            //状态
        private TextView mPacicContent;         //标题
        private TextView mPacicContext;         //内容
        private TextView mPacicPiceOne;         //现价
        private TextView mPacicPiceTwo;         //原价
        /**
         * Buy button whose background and clickability are reset from goodsnum on every bind.
         */
        private TextView mButBuy;
    }
}
