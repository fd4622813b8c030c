/*
 * Feeds a list of sale items into a list or grid as rows that each show a title, a price and a
 * cover image, and opens the product detail screen when a row is tapped. The constructor works out
 * a square image size from the screen width once. getView then reuses rows that were already
 * inflated, through a holder kept in each row's tag, and binds the item at the requested position.
 */
package com.example.guangpinhui.shpmall.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.ListSaleDatalist;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

public class StoreSaleAdapter extends BaseAdapter {

	private List<ListSaleDatalist> list;

	private LayoutInflater mInflater;
	// 每个商品的宽度
	private int gvLength;
	private Context context;

	public StoreSaleAdapter(Activity context, List<ListSaleDatalist> list) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		WindowManager windowManager = context.getWindowManager();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// Image side = (screen width − four 6dp gaps) / 2; for example, on a 1080px screen where
		// 6dp becomes 18px, (1080 − 72) / 2 = 504px per image.
		gvLength = (displayMetrics.widthPixels - CommonUtility.dip2px(context, 6) * 4) / 2;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not asked for any position.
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
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;

		// Rows are only inflated when the list has no recycled view to offer; a recycled row
		// already holds its sized image view and its holder in the tag.
		if (view == null) {
			viewHolder = new ViewHolder();

			view = this.mInflater.inflate(R.layout.adapter_store_sale, null);

			viewHolder.mItemTitle = view.findViewById(R.id.item_title);
			viewHolder.mItemContext = view.findViewById(R.id.item_context);
			viewHolder.mItemView = view.findViewById(R.id.item_imageview);
			// The square size is set only on inflate, because recycled rows keep the layout params
			// they got here.
			viewHolder.mItemView.setLayoutParams(new LinearLayout.LayoutParams(gvLength, gvLength));
			viewHolder.mLinearBestSellers = view.findViewById(R.id.linear_best_sellers);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		ListSaleDatalist listSaleDatalist = list.get(i);

		viewHolder.mItemTitle.setText(listSaleDatalist.getGoodstitle());
		viewHolder.mItemContext.setText("商城价：" + listSaleDatalist.getGoodsprice());

		String imagepath = "http://www.storefront.example/system/general/uploadfile/loadimagemin/" + listSaleDatalist.getCoverimagecode();

		// 加载图片
		ImageLoaderUtility.displayImage(context, imagepath, viewHolder.mItemView);

		// The listener is replaced on every bind, so a recycled row opens the item now at position
		// i and not the one it showed before.
		viewHolder.mLinearBestSellers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String barcode = list.get(i).getBarcode();
				// The detail code joins barcode characters 13–14, 29–30 and 32–35, so the barcode
				// must be at least 36 characters long or substring throws.
				String code = barcode.substring(13, 15) + barcode.substring(29, 31) + barcode.substring(32, 36);

				Intent intent = new Intent(context, ProductDetailActivity.class);
				intent.putExtra("CODE", code);
				context.startActivity(intent);
			}
		});

		return view;
	}

	class ViewHolder {
		// 标题
		private TextView mItemTitle;
		// 内容部分
		private TextView mItemContext;
		// 加载图片部分
		private ImageView mItemView;
		private View mLinearBestSellers;

	}

}
