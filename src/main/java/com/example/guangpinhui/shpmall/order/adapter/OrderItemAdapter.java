/*
 * Renders each order as a row showing shop, status, counts and totals, with a nested list of its
 * goods built by ProductItemAdapter and a row of action buttons. getView picks which buttons are
 * visible from the order's state code, and falls back to its state name for three cancellation
 * states. It also stores the row position in every button's tag. The adapter is the click listener
 * for those buttons: onClick reads the tag back to find the order, then either opens an activity
 * with order fields as extras or calls a service to cancel or confirm receipt. Those service
 * callbacks notify the registered OnRefreshOrderChangeListener on success so the owner can reload
 * the list, and show a toast either way.
 */
package com.example.guangpinhui.shpmall.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.GoodsList;
import com.example.guangpinhui.shpmall.entity.OrderDataList;
import com.example.guangpinhui.shpmall.order.OrderEvaluateActivity;
import com.example.guangpinhui.shpmall.order.OrderLogisticsActivity;
import com.example.guangpinhui.shpmall.order.OrderPayActivity;
import com.example.guangpinhui.shpmall.order.OrderRefundActivity;
import com.example.guangpinhui.shpmall.service.ProductService;
import com.example.guangpinhui.shpmall.service.ShopCarService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.ListViewForScrollView;

import java.util.List;

import org.json.JSONException;

public class OrderItemAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Orders backing the rows, held by reference from the caller; a null list makes getCount
     * report zero rows.
     */
    private List<OrderDataList> list;
    private LayoutInflater mInflater;
    /**
     * Optional; when it is null, a successful cancel or confirm only shows its toast and nothing
     * triggers a reload.
     */
    private OnRefreshOrderChangeListener mListener;


    /**
     * The callbacks read this field when the service answers, so a listener set after a request
     * was sent still receives that request's success.
     */
    public void setOnRefreshOrderChangeListener(OnRefreshOrderChangeListener listener) {
        mListener = listener;
    }

    public OrderItemAdapter(Context context, List<OrderDataList> list) {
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
        // The position doubles as the id, so an id follows the row slot rather than a particular
        // order when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and wire a row only when there is no recycled view; recycled rows keep both the
        // holder in their tag and the adapter as their buttons' listener.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_order_item, null);

            viewHolder.mStoreName = (TextView) convertView.findViewById(R.id.store_name);
            viewHolder.mOrderStatu = (TextView) convertView.findViewById(R.id.order_statu);
            viewHolder.mTextSum = (TextView) convertView.findViewById(R.id.text_sum);
            viewHolder.mPriceSum = (TextView) convertView.findViewById(R.id.price_sum);
            viewHolder.mFreightPrice = (TextView) convertView.findViewById(R.id.freight_price);

            viewHolder.mStoreProductItem = (ListViewForScrollView) convertView.findViewById(R.id.store_product_item);
            viewHolder.mLinearOperation = (LinearLayout) convertView.findViewById(R.id.linear_operation);
            viewHolder.mCannel = (Button) convertView.findViewById(R.id.cannel);
            viewHolder.mCannel.setOnClickListener(this);
            viewHolder.mApplyRefult = (Button) convertView.findViewById(R.id.apply_refult);
            viewHolder.mApplyRefult.setOnClickListener(this);
            viewHolder.mPayOrder = (Button) convertView.findViewById(R.id.pay_order);
            viewHolder.mPayOrder.setOnClickListener(this);
            viewHolder.mOrderDelect = (Button) convertView.findViewById(R.id.order_delect);
            viewHolder.mOrderDelect.setOnClickListener(this);
            viewHolder.mOrderEvaluate = (Button) convertView.findViewById(R.id.order_evaluate);
            viewHolder.mOrderEvaluate.setOnClickListener(this);
            viewHolder.mOrderLogistics = (Button) convertView.findViewById(R.id.order_logistics);
            viewHolder.mOrderLogistics.setOnClickListener(this);
            viewHolder.mOrderOK = (Button) convertView.findViewById(R.id.order_ok);
            viewHolder.mOrderOK.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Everything from here runs on every bind, new or recycled, so each text and visibility
        // must be set each time to overwrite the previous order's values.
        OrderDataList datas = list.get(position);

        // A fresh ProductItemAdapter is built on each bind, given this order's goods plus the
        // order itself so its rows can open the order detail.
        ProductItemAdapter productItemAdapter = new ProductItemAdapter(context, datas.getGoodsList(), datas);
        viewHolder.mStoreProductItem.setAdapter(productItemAdapter);

        // A null shop name shows a fixed store label instead.
        if (datas.getShopName() == null) {
            viewHolder.mStoreName.setText("示例商城自营");
        } else {
            viewHolder.mStoreName.setText(datas.getShopName());
        }
        viewHolder.mOrderStatu.setText(datas.getOrderstatename());
        // Count and totals are shown as the strings the order carries; the count is parsed to an
        // int only when paying.
        viewHolder.mTextSum.setText(datas.getGoodsnum());
        viewHolder.mPriceSum.setText(datas.getGoodsprice());
        viewHolder.mFreightPrice.setText(datas.getSendchargemoney());
        // show the actions allowed for the order's state code or state name
        if (datas.getOrderstatecode().equals("U20160414151833K192168001241R14W7715")) {
            // For this state code only Cancel and Pay show; every other button is hidden.
            viewHolder.mLinearOperation.setVisibility(View.VISIBLE);
            viewHolder.mCannel.setVisibility(View.VISIBLE);
            viewHolder.mPayOrder.setVisibility(View.VISIBLE);
            viewHolder.mApplyRefult.setVisibility(View.GONE);
            viewHolder.mOrderDelect.setVisibility(View.GONE);
            viewHolder.mOrderEvaluate.setVisibility(View.GONE);
            viewHolder.mOrderLogistics.setVisibility(View.GONE);
            viewHolder.mOrderOK.setVisibility(View.GONE);
        } else if (datas.getOrderstatecode().equals("U20151214105505K192168001241R60W3558")) {
            // This state code shows Cancel alone.
            viewHolder.mLinearOperation.setVisibility(View.VISIBLE);
            viewHolder.mCannel.setVisibility(View.VISIBLE);
            viewHolder.mPayOrder.setVisibility(View.GONE);
            viewHolder.mApplyRefult.setVisibility(View.GONE);
            viewHolder.mOrderDelect.setVisibility(View.GONE);
            viewHolder.mOrderEvaluate.setVisibility(View.GONE);
            viewHolder.mOrderLogistics.setVisibility(View.GONE);
            viewHolder.mOrderOK.setVisibility(View.GONE);
            //未提货取消订单
        } else if (datas.getOrderstatename().equals("未提货取消订单")) {
            // This and the next two branches match by display name rather than code, and each
            // shows only the refund button; the code checks above run first, so an order matching
            // one of the first two codes never reaches them.
            viewHolder.mLinearOperation.setVisibility(View.VISIBLE);
            viewHolder.mCannel.setVisibility(View.GONE);
            viewHolder.mPayOrder.setVisibility(View.GONE);
            viewHolder.mApplyRefult.setVisibility(View.VISIBLE);
            viewHolder.mOrderDelect.setVisibility(View.GONE);
            viewHolder.mOrderEvaluate.setVisibility(View.GONE);
            viewHolder.mOrderLogistics.setVisibility(View.GONE);
            viewHolder.mOrderOK.setVisibility(View.GONE);
            //未发货取消订单
        } else if (datas.getOrderstatename().equals("未发货取消订单")) {
            // Same button set as the previous branch, for a different cancellation name.
            viewHolder.mLinearOperation.setVisibility(View.VISIBLE);
            viewHolder.mCannel.setVisibility(View.GONE);
            viewHolder.mPayOrder.setVisibility(View.GONE);
            viewHolder.mApplyRefult.setVisibility(View.VISIBLE);
            viewHolder.mOrderDelect.setVisibility(View.GONE);
            viewHolder.mOrderEvaluate.setVisibility(View.GONE);
            viewHolder.mOrderLogistics.setVisibility(View.GONE);
            viewHolder.mOrderOK.setVisibility(View.GONE);
            //未收货取消订单
        } else if (datas.getOrderstatename().equals("未收货取消订单")) {
            // Third name-matched cancellation state, again showing only refund.
            viewHolder.mLinearOperation.setVisibility(View.VISIBLE);
            viewHolder.mCannel.setVisibility(View.GONE);
            viewHolder.mPayOrder.setVisibility(View.GONE);
            viewHolder.mApplyRefult.setVisibility(View.VISIBLE);
            viewHolder.mOrderDelect.setVisibility(View.GONE);
            viewHolder.mOrderEvaluate.setVisibility(View.GONE);
            viewHolder.mOrderLogistics.setVisibility(View.GONE);
            viewHolder.mOrderOK.setVisibility(View.GONE);
        } else if (datas.getOrderstatecode().equals("U20151214105505K192168001241R62W8475")) {
            // This state code shows refund, logistics and confirm receipt together; confirm routes
            // to OrderOk.
            viewHolder.mLinearOperation.setVisibility(View.VISIBLE);
            viewHolder.mCannel.setVisibility(View.GONE);
            viewHolder.mPayOrder.setVisibility(View.GONE);
            viewHolder.mApplyRefult.setVisibility(View.VISIBLE);
            viewHolder.mOrderDelect.setVisibility(View.GONE);
            viewHolder.mOrderEvaluate.setVisibility(View.GONE);
            viewHolder.mOrderLogistics.setVisibility(View.VISIBLE);
            viewHolder.mOrderOK.setVisibility(View.VISIBLE);
        } else if (datas.getOrderstatecode().equals("U20151214105505K192168001241R64W4833")) {
            // This state code shows only Evaluate.
            viewHolder.mLinearOperation.setVisibility(View.VISIBLE);
            viewHolder.mCannel.setVisibility(View.GONE);
            viewHolder.mPayOrder.setVisibility(View.GONE);
            viewHolder.mOrderDelect.setVisibility(View.GONE);
            viewHolder.mApplyRefult.setVisibility(View.GONE);
            viewHolder.mOrderEvaluate.setVisibility(View.VISIBLE);
            viewHolder.mOrderLogistics.setVisibility(View.GONE);
            viewHolder.mOrderOK.setVisibility(View.GONE);
        } else {
            // Any other state hides the whole button row; the buttons inside keep whatever
            // visibility a previous bind left, which is not seen while the row is gone.
            viewHolder.mLinearOperation.setVisibility(View.GONE);
        }

        // Tags are reset on every bind so a recycled button points at its current row; onClick
        // unboxes each tag as an Integer position.
        viewHolder.mCannel.setTag(position);
        viewHolder.mApplyRefult.setTag(position);
        viewHolder.mPayOrder.setTag(position);
        viewHolder.mOrderDelect.setTag(position);
        viewHolder.mOrderEvaluate.setTag(position);
        viewHolder.mOrderLogistics.setTag(position);
        viewHolder.mOrderOK.setTag(position);

        return convertView;
    }

    /**
     * Per-row cache of child views, stored as the row view's tag so findViewById runs only when a
     * row is first inflated.
     */
    class ViewHolder {
        private TextView mStoreName;
        private TextView mOrderStatu;
        private TextView mTextSum;
        private TextView mPriceSum;
        private TextView mFreightPrice;
        private LinearLayout mLinearOperation;
        private Button mCannel;
        private Button mApplyRefult;
        private Button mPayOrder;
        private Button mOrderDelect;
        private Button mOrderEvaluate;
        private Button mOrderLogistics;
        private Button mOrderOK;
        private ListViewForScrollView mStoreProductItem;

    }

    @Override
    public void onClick(View v) {

        // Unboxes the position stored by getView; the buttons share this one listener, and the
        // switch below tells them apart by view id.
        int position = (int) v.getTag();
        final OrderDataList data = list.get(position);

        switch (v.getId()) {
            case R.id.cannel:
                Cannel(data.getBarcode());
                break;
            case R.id.apply_refult:
                Intent refult = new Intent(context, OrderRefundActivity.class);
                // The refund screen receives the order's goods price and barcode as string extras.
                refult.putExtra("PICE", data.getGoodsprice());
                refult.putExtra("BARCODE", data.getBarcode());
                context.startActivity(refult);
                break;
            case R.id.pay_order:
                Intent payorder = new Intent(context, OrderPayActivity.class);
                payorder.putExtra("PICE", data.getGoodsprice());
                payorder.putExtra("ORDERBUN", data.getOrderbun());
                payorder.putExtra("BARCODE", data.getBarcode());
                // The goods count is parsed from its string form so the pay screen gets an int
                // extra; the display name is the first goods title followed by a fixed suffix.
                payorder.putExtra("NUMBER", Integer.parseInt(data.getGoodsnum()));
                payorder.putExtra("ORDERNAME", data.getGoodsList().get(0).getGoodstitle() + "等商品");
                context.startActivity(payorder);
                break;
            case R.id.order_logistics:
                Intent logistics = new Intent(context, OrderLogisticsActivity.class);
                // The logistics screen receives the first goods item's cover image code under the
                // ORDER key.
                logistics.putExtra("ORDER", data.getGoodsList().get(0).getCoverimagecode());
                context.startActivity(logistics);
                break;
            case R.id.order_evaluate:
                Intent evaluate = new Intent(context, OrderEvaluateActivity.class);
                // The whole order is serialized to JSON text so the evaluate screen can rebuild it
                // from a single string extra.
                evaluate.putExtra("ORDERDATA", ParseJsonToObject.getJsonFromObj(data).toString());
                context.startActivity(evaluate);
                break;
            case R.id.order_ok:
                OrderOk(data.getBarcode());
                break;
        }

    }

    /**
     * Asks the server to cancel the order with this barcode; the outcome arrives through the
     * CallBack, and on success the listener, if any, is told to refresh before the toast shows.
     */
    private void Cannel(String ordercode) {
        ShopCarService.getInstance().getCannlOrder(ordercode, new CallBack() {

            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // The refresh is the only way a cancelled order changes on screen, since the
                // adapter never edits its own list.
                if (mListener != null) {
                    mListener.OnRefreshOrderChangeListener();
                }
                Toast.makeText(context, "订单取消成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String msg) {
                // Failure shows a retry toast and leaves the list as it is; the code and message
                // are not used.
                Toast.makeText(context, "订单取消失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as Cancel, but calls ProductService.getCheckIncome with the barcode to confirm
     * receipt of the order.
     */
    private void OrderOk(String ordercode) {
        ProductService.getInstance().getCheckIncome(ordercode, new CallBack() {

            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (mListener != null) {
                    mListener.OnRefreshOrderChangeListener();
                }
                Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, "确认收货失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Implemented by the screen that owns the list; called after a successful cancel or confirm so
     * it can reload orders.
     */
    public interface OnRefreshOrderChangeListener {
        void OnRefreshOrderChangeListener();
    }
}
