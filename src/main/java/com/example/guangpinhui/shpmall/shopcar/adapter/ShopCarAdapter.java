/*
 * Binds each cart line to a row with quantity buttons, an edit mode, a delete action and a tick
 * box, and keeps the checkout totals in views owned by the hosting screen. The list, the all-check
 * box, the buy button and the sum text are all passed in and written directly. Ticks are stored in
 * each line's iscleck flag, so they survive row recycling. Quantity changes and deletes go to
 * ShopCarService, and on success the adapter calls OnRefreshDataChangeListener so the host reloads
 * the list. cartNotifyDataSetChanged recomputes the ticked count and sum, and
 * getmProductInfoCheckedList collects the ticked lines for checkout.
 */
package com.example.guangpinhui.shpmall.shopcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.shoppingCartList;
import com.example.guangpinhui.shpmall.product.StoreDetailActivity;
import com.example.guangpinhui.shpmall.service.ShopCarService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ShopCarAdapter extends BaseAdapter {
	/**
	 * 适配器所要引用的成员变量
	 */
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * The host's own list object; the host clears and refills it, then notifies this adapter.
	 */
	private ArrayList<shoppingCartList> list;
	private TextView shoppingCartSumTextView;
	/**
	 * Ticked item count and price sum, written only by cartNotifyDataSetChanged and read by the
	 * host at checkout.
	 */
	private int mCartSum;
	private float mCartSumPrice;
	private CheckBox shoppingCartAllCheck;
	/**
	 * Holds the buy button passed in; its label carries the ticked item count.
	 */
	private Button checkCountTextView;
	/**
	 * Reused buffer returned by getmProductInfoCheckedList; each call clears and refills this same
	 * object.
	 */
	private ArrayList<shoppingCartList> codeList;
	private OnRefreshDataChangeListener mListener;
	//用户选中的CheckBox的集合
	private List<CheckBox> cleckBoxList;
	private int number;

	public ShopCarAdapter(Context context,
						  CheckBox shoppingCartAllCheck,
						  Button checkCountTextView,
						  TextView totalPriceTextView,
						  ArrayList<shoppingCartList> mShoppingCartInfoList) {

		this.shoppingCartAllCheck=shoppingCartAllCheck;
		this.context=context;
		this.checkCountTextView=checkCountTextView;
		// The labels start at zero until the first cartNotifyDataSetChanged.
		this.checkCountTextView.setText(context.getString(R.string.shopping_cart_account)+"(0)");
		mCartSumPrice=0f;
		mCartSum=0;
		this.shoppingCartSumTextView=totalPriceTextView;
		shoppingCartSumTextView.setText(context.getString(R.string.rmb)+"0");
		list=mShoppingCartInfoList;
		mInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		codeList=new ArrayList<shoppingCartList>();
		cleckBoxList=new ArrayList<CheckBox>();
    }
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView simply shows no rows.
		return list != null?list.size():0;
	}

	@Override
	public Object getItem(int position) {

		return list != null?list.get(position):null;

	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public  float getmCartSumPrice(){
		return mCartSumPrice;
	}
	public int getmCartSum(){
		return  mCartSum;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final viewHolder holder;
		// Rows are recycled: child views are looked up once and cached in a viewHolder tag.
		// Everything below, including the click listeners, is rebound on every call, so each
		// listener captures the row's current position.
		if (null == convertView){
			holder = new viewHolder();
			convertView = mInflater.inflate(R.layout.adapter_shoppingcart_product_item, null);
			holder.mStoreName = (TextView) convertView.findViewById(R.id.store_name); //商店名称
			holder.mProductEdit = (TextView) convertView.findViewById(R.id.product_edit);//编辑
			holder.mProductText = (TextView) convertView.findViewById(R.id.product_text);//商品名称
			holder.mProductPage = (TextView) convertView.findViewById(R.id.product_page);//包装
			holder.mCheckRadio = (CheckBox) convertView.findViewById(R.id.service_market_product_radio);//是否选中
			holder.mProductImage = (ImageView) convertView.findViewById(R.id.product_radio_image);//商品图片
			holder.mNumberSubtract = (TextView) convertView.findViewById(R.id.number_subtract_textview);//减存数量
			holder.mNumberTextview = (EditText) convertView.findViewById(R.id.number_textview); //商品数量
			// The quantity field can't be typed into until Edit is tapped, so the plus and minus
			// buttons are the usual way to change it.
			holder.mNumberTextview.setFocusableInTouchMode(false);
			holder.mNumberAddTextview = (TextView) convertView.findViewById(R.id.number_add_textview);//加商品数量
			holder.mProductPrice = (TextView) convertView.findViewById(R.id.product_price);//商品价格
			holder.mProductOk = (TextView) convertView.findViewById(R.id.product_ok);//完成
			holder.mProductDelect = (TextView) convertView.findViewById(R.id.product_delect);//删除
			convertView.setTag(holder);
		}else {
			holder = (viewHolder) convertView.getTag();
		}
		final shoppingCartList data=list.get(position);

		holder.mProductText.setText(data.getGoodstitle());
		holder.mProductPage.setText(data.getPackagename());
		holder.mNumberTextview.setText(data.getGoodsnum());
		// The activity price wins when it is non-empty, otherwise the package price is used;
		// cartNotifyDataSetChanged applies the same rule, so the row and the total agree.
		if (data.getActprice() != null&&!CommonUtility.isEmpty(data.getActprice())){
			holder.mProductPrice.setText("￥" + data.getActprice() + " 元");
		}else {
			holder.mProductPrice.setText("￥" + data.getPackageprice() + " 元");
		}
		ImageLoaderUtility.displayImage(context,
				"http://www.shop.example/system/general/uploadfile/loadimagemin/" +
				data.getCoverimagecode(),holder.mProductImage);
		if (data.getShopName()!=null){
			holder.mStoreName.setText(data.getShopName());
		}else {
			holder.mStoreName.setText("示例商城自营");
		}
		holder.mStoreName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the line at click time; a null shop user code means the line has no store
				// page, so a toast is shown instead.
				String usercode =list.get(position).getShopusercode();
				if (usercode!=null){
					Intent intent = new Intent(context,StoreDetailActivity.class);
					intent.putExtra("USERCODE",usercode);
					context.startActivity(intent);
				}else {
					Toast.makeText(context,"亲，这是示例商城自营的商品，没有店铺的哦！",Toast.LENGTH_SHORT).show();
				}
			}
		});
		getSubtract(position,holder);
		getAddNumber(position, holder);
		holder.mProductEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Edit mode shows Delete and Done, makes the field typeable, puts the cursor at
				// its end and toggles the soft keyboard.
				holder.mProductDelect.setVisibility(View.VISIBLE);
				holder.mProductEdit.setVisibility(View.GONE);
				holder.mProductOk.setVisibility(View.VISIBLE);
				holder.mNumberTextview.setFocusableInTouchMode(true);
				holder.mNumberTextview.requestFocus();
				holder.mNumberTextview.setSelection(holder.mNumberTextview.length());
				//调用系统输入法
				InputMethodManager inputManager = (InputMethodManager) holder.mNumberTextview
						.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		holder.mProductOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				holder.mProductDelect.setVisibility(View.GONE);
				holder.mProductEdit.setVisibility(View.VISIBLE);
				holder.mProductOk.setVisibility(View.GONE);
				// Leaving edit mode locks the field again, whatever the outcome of the stock check
				// below.
				holder.mNumberTextview.setFocusableInTouchMode(false);
				// Done accepts a quantity equal to stock. An empty field or 0 counts as the least
				// quantity, 1.
				String typed = holder.mNumberTextview.getText().toString();
				int number = CommonUtility.isEmpty(typed) ? 1 : Math.max(Integer.parseInt(typed), 1);
				int inventornumber = Integer.parseInt(list.get(position).getInventorynum());
				// With stock 5, typing 6 only shows a toast and leaves 6 on screen without
				// reaching the server; typing 0 becomes 1 and is sent.
				if (number>inventornumber){
					Toast.makeText(context,"购物车的商品不能超过库存数量哦！",Toast.LENGTH_SHORT).show();
				}else {
					String barcode = list.get(position).getBarcode();
					// The field is updated at once; the server reply then triggers the host's
					// reload, which rebinds the row with the stored quantity.
					getNumber(String.valueOf(number), barcode);
					holder.mNumberTextview.setText(String.valueOf(number));
				}
			}
		});
		delectProuct(position,holder);
		//实现checkbox多选的代码。复用的条目先按本条数据显示勾选状态
		holder.mCheckRadio.setOnCheckedChangeListener(null);
		holder.mCheckRadio.setChecked(data.iscleck());
		holder.mCheckRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {// 选中
					list.get(position).setIscleck(true);
				} else {//没选中
					list.get(position).setIscleck(false);
				}
				// Stops at the first unticked line, so the all-check box mirrors whether every
				// line is ticked.
				boolean iscleck=true;
				for (int i=0;i<list.size();i++){
					if (!list.get(i).iscleck()){
						iscleck=false;
						break;
					}
				}
				shoppingCartAllCheck.setChecked(iscleck);
				// Passes true so the rows redraw along with the new totals.
				cartNotifyDataSetChanged(true,holder);
			}
		});
		return convertView;
	}
	/**
	 * 重新计算选中商品的数量和总金额
	 * @param isNotifyData 是否刷新列表
	 * @param holder 当前条目的holder
	 */
	public void cartNotifyDataSetChanged(boolean isNotifyData,viewHolder holder) {
		if (isNotifyData) {
			notifyDataSetChanged();
		}
		int tempNumber = 0;
		float tempPrice = 0f;
		for (shoppingCartList pi : list) {
			if (pi.iscleck()) {
				// Example: ticked lines of 2 at 12.5 and 1 at 3 give a count of 3 and a sum of
				// 28.00; unticked lines add nothing.
				tempNumber += Integer.parseInt(pi.getGoodsnum());
				if (pi.getActprice()!=null&&!CommonUtility.isEmpty(pi.getActprice())){
					tempPrice += Float.parseFloat(pi.getGoodsnum()) * Float.parseFloat(pi.getActprice());
				}else {
					tempPrice += Float.parseFloat(pi.getGoodsnum()) * Float.parseFloat(pi.getPackageprice());
				}
			}
		}
		// The label caps at 99+, but mCartSum keeps the exact count for checkout.
		if (tempNumber<=99){
			checkCountTextView.setText(context.getString(R.string.shopping_cart_account) + "(" + tempNumber + ")");
		}else {
			checkCountTextView.setText(context.getString(R.string.shopping_cart_account)+"(99+)");
		}
		mCartSumPrice = tempPrice;
		mCartSum = tempNumber;
		// String.format gives two decimals, using the default locale's decimal mark.
		shoppingCartSumTextView.setText(context.getString(R.string.rmb) + String.format("%.2f", tempPrice));
	}
	/**
	 * 支付的时候调用,得到选择要支付的数据
	 */
	public ArrayList<shoppingCartList> getmProductInfoCheckedList() {
		// Clears and refills the shared codeList, so a caller holding an earlier result sees it
		// change on the next call.
		codeList.clear();
		for (shoppingCartList data : list) {
			if (data.iscleck()) {
				codeList.add(data);
			}
		}
		// 取消全选按钮
		shoppingCartAllCheck.setChecked(false);
		// Both the reload path and doBuy call this, so the all-check box ends up cleared even when
		// every line is still ticked.
		return codeList;
	}
	//删除商品
    private void delectProuct(final int position, final viewHolder holder) {
		holder.mProductDelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the barcode and goods code are sent. On success the host is asked to reload
				// and the row leaves edit mode; an error changes nothing on screen.
				String barcode = list.get(position).getBarcode();
				final String goodsCode=list.get(position).getGoodscode();
				shoppingCartList data=new shoppingCartList();
				data.setBarcode(barcode);
				data.setGoodscode(goodsCode);
				ShopCarService.getInstance().getDelectCar(data, new CallBack() {
					@Override
					public void onSuccess(String result, String msg) throws JSONException {
						if (mListener!=null){
							mListener.OnRefreshDataChange();
						}
						holder.mProductDelect.setVisibility(View.GONE);
						holder.mProductEdit.setVisibility(View.VISIBLE);
						holder.mProductOk.setVisibility(View.GONE);
					}

					@Override
					public void onError(int status, String msg) {

					}
				});
			}
		});
	}
    //增加该购物车的商品的数量
	private void getAddNumber(final int position, final viewHolder holder) {
		holder.mNumberAddTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 数量清空或填0时按最少的1件算
				String typed = holder.mNumberTextview.getText().toString();
				int number = CommonUtility.isEmpty(typed) ? 1 : Math.max(Integer.parseInt(typed), 1);
				int inventornumber = Integer.parseInt(list.get(position).getInventorynum());
				// Plus stops at stock: with stock 5, a shown 4 becomes 5 and a shown 5 only shows
				// a toast, whereas Done accepts 5 directly.
				if (number>=inventornumber){
					Toast.makeText(context,"购物车的商品不能超过库存数量哦！",Toast.LENGTH_SHORT).show();
				}else {
					String barcode = list.get(position).getBarcode();
					number++;
					getNumber(String.valueOf(number), barcode);
					holder.mNumberTextview.setText(String.valueOf(number));
				}
			}
		});
	}

	/**
	 * 更新该购物车的商品的数量
	 * @param number 新的数量
	 * @param barCodde 商品条码
	 */
	private void getNumber(String number,String barCodde) {
		// The update request is a new line carrying only the new quantity, as text, and the
		// barcode.
		shoppingCartList data=new shoppingCartList();
		data.setGoodsnum(number);
		data.setBarcode(barCodde);
		ShopCarService.getInstance().getUpdateNumber(data, new CallBack() {
			@Override
			public void onSuccess(String result, String msg) throws JSONException {
				if (mListener!=null){
					mListener.OnRefreshDataChange();
				}
			}

			@Override
			public void onError(int status, String msg) {
				// On failure the server's message is shown, but the row keeps the number already
				// written into it until the next reload.
				Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
			}
		});
	}
	//减少改购物车的商品数量
	private void getSubtract(final int position, final viewHolder holder) {
		holder.mNumberSubtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 数量清空或填0时按最少的1件算
				String typed = holder.mNumberTextview.getText().toString();
				int number = CommonUtility.isEmpty(typed) ? 1 : Math.max(Integer.parseInt(typed), 1);
				// 1 is the floor: 2 becomes 1, while 1, an empty field or 0 only show a toast.
				if (number!=1){
					String barcode = list.get(position).getBarcode();
					number--;
					getNumber(String.valueOf(number), barcode);
					holder.mNumberTextview.setText(String.valueOf(number));
				}else {
					Toast.makeText(context,"购物车的商品不能少于一件哦！",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Cached row views, stored as the row's tag so that getView finds them without searching the
	 * layout again.
	 */
	public static class  viewHolder{
		public TextView mStoreName, mProductText, mProductPage, mProductEdit,mNumberSubtract,mNumberAddTextview,
				mProductPrice, mProductOk, mProductDelect;
		public EditText mNumberTextview;
		public ImageView mProductImage;
		public CheckBox mCheckRadio;
	}

	/**
	 * 设置数据变化更新ShoppingCartFragment数据
	 * @param listener 数据变化监听
	 */
	public void setOnRefreshDataChangeListener(OnRefreshDataChangeListener listener) {
		// The fragment registers itself here; with no listener set, updates and deletes still
		// reach the server but nothing reloads.
		mListener = listener;
	}

	/**
	 * 数据变化监听
	 */
	public interface OnRefreshDataChangeListener {
		/**
		 * Called after each successful quantity update or delete.
		 */
		void OnRefreshDataChange();
	}
}
