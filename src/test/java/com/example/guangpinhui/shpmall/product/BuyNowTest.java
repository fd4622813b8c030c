/*
 * Robolectric tests of buying straight from a product page. The buyNow helper logs in, opens the
 * banner cloth page, picks its second spec at quantity 3 in the spec popup, and builds the order
 * screen from the intent the page started. One test switches the address through the address list
 * and picks a delivery mode before submitting; the other continues into the pay screen and tries
 * both payment channels.
 */
package com.example.guangpinhui.shpmall.product;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.mine.MineAdressActivity;
import com.example.guangpinhui.shpmall.order.OrderPayActivity;
import com.example.guangpinhui.shpmall.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BuyNowTest extends ServerTestCase {

    private static final String BANNER_CLOTH = "51222001";

    /** Buys 3 of the second spec of the banner cloth with "buy now"; returns the order page. */
    private ActivityController<ProductOrderActivity> buyNow() {
        login("zhangsan", "123456");
        ProductDetailActivity page = ProductPageTest.open(BANNER_CLOTH);
        click(page, R.id.confirm_purchase);
        ProductPageTest.chooseSpec(1);
        // Two adds from the popup's starting quantity of 1 make the 3 pieces the tests expect.
        ProductPageTest.popupClick(R.id.pop_add);
        ProductPageTest.popupClick(R.id.pop_add);
        ProductPageTest.popupClick(R.id.pop_ok);
        ActivityController<ProductOrderActivity> order = Robolectric.buildActivity(ProductOrderActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        waitForServer();
        return order;
    }

    @Test
    public void buyNowWithAnotherAddressSavesTheOrderAtTheServersPrice() {
        ActivityController<ProductOrderActivity> controller = buyNow();
        ProductOrderActivity order = controller.get();
        assertEquals("张三", text(order, R.id.receiver_name));
        assertEquals("安徽省合肥市庐阳区长江中路1号", text(order, R.id.shipping_address));
        assertEquals("33.00元", text(order, R.id.letter_intent));
        click(order, R.id.submit_orders);
        // Submit is refused until a delivery mode is chosen.
        assertEquals("亲，请选择配送方式哦!", ShadowToast.getTextOfLatestToast());

        click(order, R.id.linear_adress);
        Intent toChooser = shadowOf(order).getNextStartedActivity();
        MineAdressActivity chooser = Robolectric.buildActivity(MineAdressActivity.class, toChooser).setup().get();
        waitForServer();
        ListView addresses = (ListView) chooser.findViewById(R.id.my_adress_list);
        // Picks the second saved address. The chooser's result intent is handed back to the order
        // screen as a RESULT_OK answer to the intent that started the chooser.
        addresses.getChildAt(1).findViewById(R.id.my_address_layour).performClick();
        shadowOf(order).receiveResult(toChooser, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Pausing and resuming after the result runs the screen's resume path, which the address
        // assertion below relies on.
        controller.pause().resume();
        waitForServer();
        assertEquals("广东省广州市天河区天河路100号", text(order, R.id.shipping_address));

        click(order, R.id.delivery_mode);
        MaterialDialog delivery = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 2 of the delivery dialog is selected before the dialog is accepted.
        delivery.setSelectedIndex(2);
        confirmDialog();
        assertEquals("指定物流", text(order, R.id.delivery_mode));
        click(order, R.id.submit_orders);
        waitForServer();
        Intent toPay = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());
        // The pay screen gets the total, the piece count and the goods title, and the order screen
        // finishes once it hands off.
        assertEquals("33.00", toPay.getStringExtra("PICE"));
        assertEquals(3, toPay.getIntExtra("NUMBER", 0));
        assertEquals("户外喷绘布 3.2米", toPay.getStringExtra("ORDERNAME"));
        assertEquals(true, order.isFinishing());
    }

    @Test
    public void bothPaymentChannelsLeaveTheOrderUnpaidAndSaySo() {
        ProductOrderActivity order = buyNow().get();
        click(order, R.id.delivery_mode);
        confirmDialog();
        click(order, R.id.submit_orders);
        waitForServer();
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        assertEquals("33.00元", text(pay, R.id.pay_order_price));
        assertEquals("3", text(pay, R.id.pay_order_number));

        click(pay, R.id.pay_alipay);
        // Waited for rather than asserted at once, because the payment result arrives
        // asynchronously.
        waitUntil(() -> "支付未完成，订单仍待付款".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the WeChat check cannot pass on the toast the Alipay step left.
        ShadowToast.reset();

        click(pay, R.id.pay_wechat);
        waitForServer();
        Intent toWeiXin = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), toWeiXin.getComponent().getClassName());
        // Building the WeChat entry activity from that intent delivers the payment result. The pay
        // screen then reports that payment is not done and stays open.
        Robolectric.buildActivity(WXPayEntryActivity.class, toWeiXin).setup();
        waitUntil(() -> pay.getString(R.string.pay_not_done).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, pay.isFinishing());
    }
}
