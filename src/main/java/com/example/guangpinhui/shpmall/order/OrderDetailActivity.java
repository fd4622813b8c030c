/*
 * Shows one order's detail screen and its action buttons. onCreate reads the "BARCODE" extra and
 * the JSON "ORDERDATA" extra, shows a progress dialog, binds the views, requests the order detail
 * by barcode, and lists the goods from the passed-in order data straight away. When the detail
 * arrives, the address, order fields and store name are filled, and initOrderInfo picks which
 * action buttons are visible from the order's state code or state name. Button clicks then read
 * orderDetailInfo or orderdata to cancel, confirm receipt, or open the refund, payment, logistics
 * and evaluation screens.
 */
package com.example.guangpinhui.shpmall.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.GoodsList;
import com.example.guangpinhui.shpmall.entity.MenberBaseEntity;
import com.example.guangpinhui.shpmall.entity.OrderDataList;
import com.example.guangpinhui.shpmall.entity.OrderDetailInfo;
import com.example.guangpinhui.shpmall.entity.OrderEntity;
import com.example.guangpinhui.shpmall.entity.OrderGoodsList;
import com.example.guangpinhui.shpmall.order.adapter.OrderDetailItemAdapter;
import com.example.guangpinhui.shpmall.service.ProductService;
import com.example.guangpinhui.shpmall.service.ShopCarService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.example.guangpinhui.shpmall.widget.ListViewForScrollView;
import com.google.gson.Gson;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View.OnClickListener {

    private AppTitleBar mAppTitleBar;
    /**
     * Order key from the "BARCODE" extra; it is the only input to the detail request.
     */
    private String barcode;
    private LinearLayout mOrderDetailOperation;
    /**
     * Order summary parsed from the "ORDERDATA" extra; it supplies the goods list, the refund
     * price, and the data forwarded to the logistics and evaluation screens.
     */
    private OrderDataList orderdata;
    private ListViewForScrollView mOrderDetailProductListView;
    private TextView mReceiverNames, mPhone, mReceiverAdress, mNumber, mOrderStatus, mOrderTime, mInvoiceFreight, mActualPayments, mOrderProductPrice, mStoreName;
    private List<OrderGoodsList> list;
    private OrderDetailItemAdapter adapter;
    private ProgressDialog mProgressDialog;
    private Button mCannel;
    /**
     * Set only when the detail request succeeds; the cancel, refund, pay and confirm handlers read
     * their order fields from it.
     */
    private OrderDetailInfo orderDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        barcode = getIntent().getStringExtra("BARCODE");

        try {
            // ParseJsonToObject maps the extra's JSON into an OrderDataList; on a JSONException
            // the trace is printed and orderdata stays null.
            orderdata = ParseJsonToObject.getObject(OrderDataList.class, new JSONObject(getIntent().getStringExtra("ORDERDATA")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is shown before the request and is dismissed in both of getOrderDetail's
        // callbacks.
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();

        initView();

        // The goods list below is built from orderdata, not from this response, so it fills
        // without waiting for the request.
        getOrderDetail();

        adapter = new OrderDetailItemAdapter(this, orderdata.getGoodsList());
        mOrderDetailProductListView.setAdapter(adapter);
    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);

        mOrderDetailOperation = (LinearLayout) findViewById(R.id.order_detail_linear_operation);
        mCannel = (Button) findViewById(R.id.cannel);
        mCannel.setOnClickListener(this);
        // Every action button shares this activity as its click listener; initOrderInfo later
        // decides which of them are visible.
        findViewById(R.id.apply_refult).setOnClickListener(this);
        findViewById(R.id.pay_order).setOnClickListener(this);
        findViewById(R.id.order_evaluate).setOnClickListener(this);
        findViewById(R.id.order_logistics).setOnClickListener(this);
        findViewById(R.id.order_ok).setOnClickListener(this);

        mReceiverNames = (TextView) findViewById(R.id.receiver_names);
        mPhone = (TextView) findViewById(R.id.phone);
        mReceiverAdress = (TextView) findViewById(R.id.receiver_adress);

        mOrderDetailProductListView = (ListViewForScrollView) findViewById(R.id.order_detail_product_linear);

        mNumber = (TextView) findViewById(R.id.number);
        mOrderStatus = (TextView) findViewById(R.id.order_status);
        mOrderTime = (TextView) findViewById(R.id.order_time);
        mInvoiceFreight = (TextView) findViewById(R.id.invoice_freight);
        mActualPayments = (TextView) findViewById(R.id.actual_payments);
        // The invoice_sum view is filled with the goods price in initOrderInfo.
        mOrderProductPrice = (TextView) findViewById(R.id.invoice_sum);

        mStoreName = (TextView) findViewById(R.id.store_name);
    }

    @Override
    public void onTitleClick(int type) {
        // Type 0 is the only title-bar click handled; it closes the screen.
        switch (type) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Every case except logistics and evaluate reads orderDetailInfo, so those buttons rely on
        // the detail response having arrived.
        switch (view.getId()) {
            case R.id.cannel:
                //提交取消订单
                Cannel(orderDetailInfo.getOrderEntity().getBarcode());
                break;
            case R.id.apply_refult:
                Intent refundIntent = new Intent(this, OrderRefundActivity.class);
                // The refund price comes from the passed-in orderdata, while the barcode comes
                // from the detail response.
                refundIntent.putExtra("PICE", orderdata.getGoodsprice());
                refundIntent.putExtra("BARCODE", orderDetailInfo.getOrderEntity().getBarcode());
                startActivity(refundIntent);
                break;
            case R.id.pay_order:
                Intent intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("PICE", orderDetailInfo.getOrderEntity().getGoodsprice());
                intent.putExtra("ORDERBUN", orderDetailInfo.getOrderEntity().getOrderbun());
                intent.putExtra("BARCODE", orderDetailInfo.getOrderEntity().getBarcode());
                // goodsnum arrives as a string and is parsed here; for example "3" becomes 3, and
                // a non-numeric value throws NumberFormatException.
                intent.putExtra("NUMBER", Integer.parseInt(orderDetailInfo.getOrderEntity().getGoodsnum()));
                // The payment name is the first goods title plus a fixed suffix, for example "Tea"
                // becomes "Tea等商品"; it reads index 0 of the detail's goods list.
                intent.putExtra("ORDERNAME", orderDetailInfo.getOrdergoodsList().get(0).getGoodstitle() + "等商品");
                startActivity(intent);
                break;
            case R.id.order_logistics:
                Intent logisticsIntent = new Intent(this, OrderLogisticsActivity.class);
                // The logistics screen gets the first goods item's cover image code under the
                // "ORDER" key.
                logisticsIntent.putExtra("ORDER", orderdata.getGoodsList().get(0).getCoverimagecode());
                startActivity(logisticsIntent);
                break;
            case R.id.order_evaluate:
                Intent evaluateIntent = new Intent(this, OrderEvaluateActivity.class);
                // Serializes orderdata back to JSON so the evaluation screen receives it in the
                // same string form this screen was given.
                evaluateIntent.putExtra("ORDERDATA", ParseJsonToObject.getJsonFromObj(orderdata).toString());
                startActivity(evaluateIntent);
                break;
            case R.id.order_ok:
                // After starting the confirm request, control falls into default, which does
                // nothing further.
                OrderOk(orderDetailInfo.getOrderEntity().getBarcode());
            default:
                break;
        }
    }

    private void getOrderDetail() {
        ShopCarService.getInstance().getOrderDetail(barcode, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                // Gson maps the whole response into OrderDetailInfo; its member, order and units
                // parts feed the three display steps below.
                orderDetailInfo = gson.fromJson(result, OrderDetailInfo.class);
                initAdress(orderDetailInfo.getMenberbaseEntity());
                initOrderInfo(orderDetailInfo.getOrderEntity());
                // Without a units entity a fixed store label is shown instead of a unit name.
                if (orderDetailInfo.getUnitsEntity() == null) {
                    mStoreName.setText("示例商城自营");
                } else {
                    mStoreName.setText(orderDetailInfo.getUnitsEntity().getUnitname());
                }
            }

            @Override
            public void onError(int status, String msg) {
                // Only the dialog is closed and a toast shown; the fields keep their layout
                // defaults and orderDetailInfo stays null.
                mProgressDialog.dismiss();
                Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the text fields, then shows one button set per order state. Branches are tested in
     * order and the first match wins: two compare the state code with fixed values, three compare
     * the state name, the last two compare codes again, and any other state hides the whole
     * operation bar. Each matching branch sets all six buttons explicitly, so no visibility is
     * left over from the layout defaults.
     */
    private void initOrderInfo(OrderEntity order) {
        mNumber.setText(order.getOrderbun());
        mOrderStatus.setText(order.getOrderstatename());
        mOrderTime.setText(order.getOrdertime());
        mInvoiceFreight.setText(order.getSendchargemoney());
        mActualPayments.setText(order.getGoodsprice());
        // Both the actual payment and the product price show getGoodsprice; the freight is
        // displayed separately and is not added in.
        mOrderProductPrice.setText(order.getGoodsprice());
        // This state shows cancel and pay only.
        if (order.getOrderstatecode().equals("U20160414151833K192168001241R14W7715")) {
            mOrderDetailOperation.setVisibility(View.VISIBLE);
            mCannel.setVisibility(View.VISIBLE);
            findViewById(R.id.pay_order).setVisibility(View.VISIBLE);
            findViewById(R.id.apply_refult).setVisibility(View.GONE);
            findViewById(R.id.order_evaluate).setVisibility(View.GONE);
            findViewById(R.id.order_logistics).setVisibility(View.GONE);
            findViewById(R.id.order_ok).setVisibility(View.GONE);
        } else if (order.getOrderstatecode().equals("U20151214105505K192168001241R60W3558")) {
            mOrderDetailOperation.setVisibility(View.VISIBLE);
            mCannel.setVisibility(View.VISIBLE);
            findViewById(R.id.pay_order).setVisibility(View.GONE);
            findViewById(R.id.apply_refult).setVisibility(View.VISIBLE);
            findViewById(R.id.order_evaluate).setVisibility(View.GONE);
            findViewById(R.id.order_logistics).setVisibility(View.GONE);
            findViewById(R.id.order_ok).setVisibility(View.GONE);
        } else if (order.getOrderstatename().equals("未提货取消订单")) {
            mOrderDetailOperation.setVisibility(View.VISIBLE);
            mCannel.setVisibility(View.GONE);
            findViewById(R.id.pay_order).setVisibility(View.GONE);
            findViewById(R.id.apply_refult).setVisibility(View.VISIBLE);
            findViewById(R.id.order_evaluate).setVisibility(View.GONE);
            findViewById(R.id.order_logistics).setVisibility(View.GONE);
            findViewById(R.id.order_ok).setVisibility(View.GONE);
        } else if (order.getOrderstatename().equals("未发货取消订单")) {
            mOrderDetailOperation.setVisibility(View.VISIBLE);
            mCannel.setVisibility(View.GONE);
            findViewById(R.id.pay_order).setVisibility(View.GONE);
            findViewById(R.id.apply_refult).setVisibility(View.VISIBLE);
            findViewById(R.id.order_evaluate).setVisibility(View.GONE);
            findViewById(R.id.order_logistics).setVisibility(View.GONE);
            findViewById(R.id.order_ok).setVisibility(View.GONE);
        } else if (order.getOrderstatename().equals("未收货取消订单")){
            mOrderDetailOperation.setVisibility(View.VISIBLE);
            mCannel.setVisibility(View.GONE);
            findViewById(R.id.pay_order).setVisibility(View.GONE);
            findViewById(R.id.apply_refult).setVisibility(View.VISIBLE);
            findViewById(R.id.order_evaluate).setVisibility(View.GONE);
            findViewById(R.id.order_logistics).setVisibility(View.GONE);
            findViewById(R.id.order_ok).setVisibility(View.GONE);
        }else if (order.getOrderstatecode().equals("U20151214105505K192168001241R62W8475")) {
            mOrderDetailOperation.setVisibility(View.VISIBLE);
            mCannel.setVisibility(View.GONE);
            findViewById(R.id.pay_order).setVisibility(View.GONE);
            findViewById(R.id.apply_refult).setVisibility(View.VISIBLE);
            findViewById(R.id.order_evaluate).setVisibility(View.GONE);
            findViewById(R.id.order_logistics).setVisibility(View.VISIBLE);
            findViewById(R.id.order_ok).setVisibility(View.VISIBLE);
        } else if (order.getOrderstatecode().equals("U20151214105505K192168001241R64W4833")) {
            mOrderDetailOperation.setVisibility(View.VISIBLE);
            mCannel.setVisibility(View.GONE);
            findViewById(R.id.pay_order).setVisibility(View.GONE);
            findViewById(R.id.apply_refult).setVisibility(View.GONE);
            findViewById(R.id.order_evaluate).setVisibility(View.VISIBLE);
            findViewById(R.id.order_logistics).setVisibility(View.GONE);
            findViewById(R.id.order_ok).setVisibility(View.GONE);
        } else {
            mOrderDetailOperation.setVisibility(View.GONE);
        }
    }

    private void initAdress(MenberBaseEntity data) {
        mReceiverNames.setText(data.getUsername());
        mPhone.setText(data.getPhone());
        // Area code and address are joined with no separator, for example "A1" and "Main St" give
        // "A1Main St".
        mReceiverAdress.setText(data.getAreacode() + data.getAddress());
    }

    /**
     * 取消订单
     */
    private void Cannel(String ordercode) {
        // On success the cancel button is disabled, greyed and relabelled as awaiting review
        // rather than hidden; the displayed order state is not reloaded.
        ShopCarService.getInstance().getCannlOrder(ordercode, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(OrderDetailActivity.this, "订单取消成功", Toast.LENGTH_SHORT).show();
                mCannel.setText("等待审核");
                mCannel.setEnabled(false);
                mCannel.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.common_division_line));
            }

            @Override
            public void onError(int status, String msg) {
                // A failure shows a fixed message; the server's msg is not displayed.
                Toast.makeText(OrderDetailActivity.this, "订单取消失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 确认收货
     */
    private void OrderOk(String ordercode) {
        // Toasts use DeviceConfig.context rather than this activity; neither callback changes the
        // buttons or reloads the detail after confirming.
        ProductService.getInstance().getCheckIncome(ordercode, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(DeviceConfig.context, "确认收货成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int status, String msg) {
                Toast.makeText(DeviceConfig.context, "确认收货失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
