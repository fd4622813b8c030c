/*
 * Lists a product's package specs as rows showing the package name. One selected row is
 * highlighted with a red outline and the rest get a gray one. The caller picks the row with
 * setSeclection and must then refresh the list for the change to be drawn, since the setter only
 * stores the index. Price, stock and barcode are bound to each row but kept hidden.
 */
package com.example.guangpinhui.shpmall.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.ListWithPackageInfo;
import com.example.guangpinhui.shpmall.utility.CommonUtility;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 车销界面模块显示
 */

public class CarSpecAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater mInflater;

    private List<ListWithPackageInfo> list;

    /**
     * Index of the highlighted row. -1 matches no position, so nothing is highlighted at first.
     */
    private int clickTemp = -1;

    /**
     * Sized from the list at construction; its entries are filled by position only as each row is
     * drawn.
     */
    private ListWithPackageInfo[] mPackageArr;

    /**
     * Held weakly so the adapter does not keep the listener alive after its owner is gone.
     */
    private WeakReference<OnSpecClickListener> mListener;

    public void setSeclection(int position) {
        clickTemp = position;
    }

    public CarSpecAdapter(Context context, List<ListWithPackageInfo> list) {

        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        mPackageArr = new ListWithPackageInfo[list.size()];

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
            view = mInflater.inflate(R.layout.adapter_item, null);
            holder.mTextItem = (TextView) view.findViewById(R.id.text_item);
            holder.mTextPice = (TextView) view.findViewById(R.id.text_pice);
            holder.mTextStock = (TextView) view.findViewById(R.id.text_stock);
            holder.mTextBarcode = (TextView) view.findViewById(R.id.text_barcode);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        ListWithPackageInfo data = list.get(i);
        holder.mTextItem.setText(data.getPackagename());


        // The activity price wins when present: actprice "9.9" with packageprice "12" shows 9.9,
        // and a null or empty actprice shows 12.
        if (null == data.getActprice() || CommonUtility.isEmpty(data.getActprice())) {
            holder.mTextPice.setText(data.getPackageprice());
        } else {
            holder.mTextPice.setText(data.getActprice());
        }

        holder.mTextStock.setText(data.getInventorynum());
        holder.mTextBarcode.setText(data.getBarcode());
        holder.mTextPice.setVisibility(View.GONE);
        holder.mTextStock.setVisibility(View.GONE);
        holder.mTextBarcode.setVisibility(View.GONE);
        mPackageArr[i] = list.get(i);

        if (clickTemp == i) {
            holder.mTextItem.setBackgroundResource(R.drawable.red_line_shape);
        } else {
            holder.mTextItem.setBackgroundResource(R.drawable.gray_line_shape);
        }

        return view;
    }

    class ViewHolder {
        TextView mTextItem;
        TextView mTextPice;
        TextView mTextStock;
        TextView mTextBarcode;
    }

    // 开放出的点击接口
    public interface OnSpecClickListener {
        void onSpecClick(String text, String barcode);
    }

    public void setOnSpecClickListener(OnSpecClickListener listener) {
        mListener = new WeakReference<>(listener);
    }
}
