/*
 * Bottom popup for choosing a product spec and quantity before buying. The constructor inflates
 * the layout and fills image, stock and price from the product's base data. If the product has a
 * spec list, it shows that list in a grid through CarSpecAdapter. Tapping a cell reads spec,
 * price, stock and barcode back from that cell's text views. The quantity buttons then use that
 * stock as their limit, and confirm passes the values to the listener. Dismissal calls into
 * ProductDetailActivity, so the context must be that activity.
 */
package com.example.guangpinhui.shpmall.product;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.ProductDetailInfo;
import com.example.guangpinhui.shpmall.product.adapter.CarSpecAdapter;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.widget.CircleImageView;
import com.example.guangpinhui.shpmall.widget.GridViewForScrollView;

import java.lang.ref.WeakReference;

public class BabyPopWindow implements PopupWindow.OnDismissListener, View.OnClickListener, CarSpecAdapter.OnSpecClickListener {
    private PopupWindow popupWindow;
    private Context context;
    private ProductDetailInfo mProductDetail;
    private View view;
    private LinearLayout mAllchoiceLayout;
    private GridViewForScrollView mGridView;
    private CarSpecAdapter carTypesAdapter;
    private ImageView mPopDelect;//关闭弹窗
    private CircleImageView mCarHeard;//车头像
    private EditText mPopNum;//商品数量
    private TextView mExternalColor;//外观颜色
    private TextView mTvPrice;//商品价格
    private TextView mTvStock;//商品库存
    private TextView mPopReduce;//数量减
    private TextView mPopAdd;//数量加
    private TextView mPopOk;//确定
    /**
     * mbarCode, mSpec, mPrice and mStock are set only by a grid tap and stay null until then;
     * confirm checks mSpec to tell whether a spec was picked.
     */
    private String mbarCode;//商品条形码
    private String mSpec;//包装规格
    private String mPrice;//选择的单价
    private String mStock;//选择商品的库存
    /**
     * Held weakly, so the popup does not keep the listener alive by itself.
     */
    private WeakReference<OnPopWindowClickListener> mListener;
    /**
     * 0 means no spec picked, or the picked spec's stock text was empty; the add button then uses
     * the product's total inventory as the limit.
     */
    private int mInventoryNumber;//单一规格库存数量

    public BabyPopWindow(Context context, LinearLayout mAllchoiceLayout, ProductDetailInfo mProductDetail) {
        this.context = context;
        this.mAllchoiceLayout = mAllchoiceLayout;
        this.mProductDetail = mProductDetail;
        view = LayoutInflater.from(context).inflate(R.layout.adapter_popwindow, null);
        initView();
        initData();
        // Created not focusable; showAsDropDown switches focus on after the window is showing.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // ColorDrawable(0) is fully transparent, so the popup shows only its layout's own
        // background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this);
        // Without a spec list, no adapter is set, the grid stays empty and carTypesAdapter stays
        // null.
        if (null != mProductDetail.getBarcodeForListWithPackage()) {
            carTypesAdapter = new CarSpecAdapter(this.context, mProductDetail.getBarcodeForListWithPackage());
            mGridView.setAdapter(carTypesAdapter);
        }
    }

    private void initView() {
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvStock = (TextView) view.findViewById(R.id.tv_stock);
        mPopReduce = (TextView) view.findViewById(R.id.pop_reduce);
        mPopReduce.setOnClickListener(this);
        mPopAdd = (TextView) view.findViewById(R.id.pop_add);
        mPopAdd.setOnClickListener(this);
        mPopNum = (EditText) view.findViewById(R.id.pop_num);
        mPopOk = (TextView) view.findViewById(R.id.pop_ok);
        mPopOk.setOnClickListener(this);
        mPopDelect = (ImageView) view.findViewById(R.id.pop_delect);
        mPopDelect.setOnClickListener(this);
        mCarHeard = (CircleImageView) view.findViewById(R.id.car_head);
        mExternalColor = (TextView) view.findViewById(R.id.external_color);
        mGridView = (GridViewForScrollView) view.findViewById(R.id.grid_types_of);
    }

    private void initData() {
        ImageLoaderUtility.displayImage(context, "http://shop.example/system/general/uploadfile/loadimagemin/" + mProductDetail.getBase().getCoverimagecode(), mCarHeard);
        mTvStock.setText(mProductDetail.getBase().getInventorynum());
        mTvPrice.setText(mProductDetail.getBase().getGoodsprice());
        // The chosen values are read from the tapped cell's rendered text views, not from the data
        // list, so they follow whatever the adapter wrote there. setSeclection plus
        // notifyDataSetChanged redraws the grid so the picked cell is highlighted.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                carTypesAdapter.setSeclection(position);
                carTypesAdapter.notifyDataSetChanged();
                TextView mSpecs = (TextView) view.findViewById(R.id.text_item);
                TextView mPice = (TextView) view.findViewById(R.id.text_pice);
                TextView mStocks = (TextView) view.findViewById(R.id.text_stock);
                TextView mBarcode = (TextView) view.findViewById(R.id.text_barcode);
                mSpec = mSpecs.getText().toString();
                mPrice = mPice.getText().toString();
                mStock = mStocks.getText().toString();
                mbarCode = mBarcode.getText().toString();
                // 所选规格的库存，为空时按0算，即按商品总库存限制
                mInventoryNumber = CommonUtility.isEmpty(mStock) ? 0 : Integer.parseInt(mStock);
                mExternalColor.setText(mSpec);
                mTvPrice.setText(mPrice);
                mTvStock.setText(mStock);
            }
        });
    }

    @Override
    public void onSpecClick(String price, String inventorynum) {
        mTvPrice.setText(price);
        mTvStock.setText(inventorynum);

    }

    public void showAsDropDown(View parent, int xoffset, int yoffset) {
        // Shown at a fixed place in parent's window with Gravity.LEFT and the given offsets, not
        // anchored below a view. Focus and outside touch are set afterwards, and update() applies
        // them to the window that is already showing.
        popupWindow.showAtLocation(parent, Gravity.LEFT, xoffset, yoffset);
        //使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public int getPopupWindowHeight() {
        // measure(0, 0) passes UNSPECIFIED for both sides, giving the content's natural height,
        // which can be read before the popup is shown.
        popupWindow.getContentView().measure(0, 0);
        return popupWindow.getContentView().getMeasuredHeight();
    }

    @Override
    public void onClick(View view) {
        // 数量清空或填0时按最少的1件算
        String typed = mPopNum.getText().toString();
        // Parsed on every click, including close. Examples: "" gives 1, "0" or "-2" give 1, "3"
        // gives 3; text that is not a number throws NumberFormatException.
        int botNum = CommonUtility.isEmpty(typed) ? 1 : Math.max(Integer.parseInt(typed), 1);
        switch (view.getId()) {
            case R.id.pop_delect:
                dissmiss();
                break;
            case R.id.pop_reduce:
                // Example: quantity 3 becomes "2"; at 1 only a toast is shown and the field keeps
                // its text.
                if (botNum != 1) {
                    mPopNum.setText(String.valueOf(--botNum));
                } else {
                    Toast.makeText(context, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pop_add:
                // With no spec limit, the total inventory from the base data is the cap. Example:
                // inventory "10" and quantity 10 gives a toast and no change, while quantity 9
                // becomes 10.
                if ((mInventoryNumber == 0)) {
                    if (botNum >= Integer.parseInt(mProductDetail.getBase().getInventorynum())) {
                        Toast.makeText(context, "不能超过库存数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mPopNum.setText(String.valueOf(++botNum));
                } else {
                    // Example: spec stock 4 with quantity 6 typed in gives a toast and resets the
                    // field to 4; quantity 3 becomes 4.
                    if (botNum >= mInventoryNumber) {
                        Toast.makeText(context, "不能超过库存数量", Toast.LENGTH_SHORT).show();
                        mPopNum.setText(String.valueOf(mInventoryNumber));
                    } else {
                        mPopNum.setText(String.valueOf(++botNum));
                    }
                }
                break;
            case R.id.pop_ok:
                // Confirm needs a grid tap first. It passes the clamped quantity, at least 1, and
                // true to the listener, then closes the popup whether or not a listener is set.
                if (mSpec == null) {
                    Toast.makeText(context, R.string.please_choose, Toast.LENGTH_SHORT).show();
                } else {
                    if (mListener != null) {
                        mListener.get().OnPopWindowClick(mbarCode, mSpec, mPrice, mStock, botNum, true);
                    }
                    dissmiss();
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        // 添加pop窗口关闭事件
        ((ProductDetailActivity) context).setBackgroundBlack(mAllchoiceLayout, 1);
    }

    public void setOnPopWindowClickListener(OnPopWindowClickListener listener) {
        mListener = new WeakReference<>(listener);
    }

    /**
     * Receives the picked barcode, spec text (as color), unit price, spec stock, quantity and a
     * flag that is always true here.
     */
    public interface OnPopWindowClickListener {
        void OnPopWindowClick(String barcode, String color, String price, String stock, int num, boolean show);
    }
}
