/*
 * Robolectric tests of the order screens against the test server. Before each test a member logs
 * in and the order list opens; helpers then turn a tab index into its rows, their status labels,
 * the first row with a given label, or the labels of the buttons a row shows. A row click runs the
 * main looper and returns the intent the list started, and the test builds that intent into the
 * next activity. Tests that change an order on the server re-read the tabs afterwards to see the
 * change.
 */
package com.example.guangpinhui.shpmall.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.GuangPinHuiApplication;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.product.AllCommentActivity;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;
import com.example.guangpinhui.shpmall.product.ProductPageTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends ServerTestCase {

    /**
     * Action button ids, in the order shownButtons reports them; the expected strings in
     * eachStateShowsItsButtons follow this order, so cancel comes before pay.
     */
    private static final int[] BUTTONS = {R.id.cannel, R.id.pay_order, R.id.apply_refult, R.id.order_evaluate, R.id.order_logistics, R.id.order_ok};

    private MyOrderActivity orders;

    @Before
    public void openMyOrders() {
        login("zhangsan", "123456");
        orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitForServer();
    }

    /**
     * Switches the pager to the index and idles the main looper so the switch's pending work runs.
     * Then returns the pull-to-refresh list inside that page's fragment view.
     */
    private PullToRefreshListView tab(int tab) {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return findList(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
    }

    /** The rows of a tab (0 all ... 4 awaiting evaluation), pulled down to refresh. */
    private List<View> rows(int tab) {
        return refreshedRows(tab(tab));
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.order_statu)).getText().toString();
    }

    private List<String> states(int tab) {
        List<String> states = new ArrayList<>();
        for (View row : rows(tab)) {
            states.add(state(row));
        }
        return states;
    }

    /**
     * Scans a freshly refreshed tab for the first row whose label equals state. When none matches
     * it throws an AssertionError naming the state rather than returning null, so a missing order
     * reads as a clear failure.
     */
    private View row(int tab, String state) {
        for (View row : rows(tab)) {
            if (state.equals(state(row))) {
                return row;
            }
        }
        throw new AssertionError("no order " + state);
    }

    /**
     * Joins, in BUTTONS order, the text of each button that is visible and whose direct parent is
     * visible too, so a VISIBLE button inside a hidden container is not counted. Example: an
     * unpaid row gives cancel, a space, then pay; a row with nothing shown gives the empty string.
     */
    private static String shownButtons(View row) {
        StringBuilder shown = new StringBuilder();
        for (int id : BUTTONS) {
            View button = row.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && ((View) button.getParent()).getVisibility() == View.VISIBLE) {
                shown.append(((TextView) button).getText()).append(' ');
            }
        }
        return shown.toString().trim();
    }

    /**
     * Clicks the view inside row and runs the looper so the click's work completes. Returns the
     * next intent started from the order list, or null when none was started.
     */
    private Intent clickIn(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(orders).getNextStartedActivity();
    }

    @Test
    public void eachTabListsOnlyItsStateAndAllIsOnePage() {
        // The all tab holds six orders; tabs 1 to 4 each hold exactly one, whose label matches the
        // tab.
        assertEquals(6, rows(0).size());
        assertEquals(Arrays.asList("待付款"), states(1));
        assertEquals(Arrays.asList("待发货"), states(2));
        assertEquals(Arrays.asList("待收货"), states(3));
        assertEquals(Arrays.asList("待评价"), states(4));
        // Pulling up asks for the tab's next page; the end-of-data toast shows its one order was
        // the whole list.
        pullUp(tab(4));
        assertEquals("亲，已经没有数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadsLeaveEachTabPullableAndReachNoScreenLeft() {
        // With the server down every load fails. Each tab is pulled twice, so the second pull
        // proves the first failure left the list able to refresh again.
        server.stop();
        for (int i = 0; i < 5; i++) {
            PullToRefreshListView list = tab(i);
            for (int pull = 0; pull < 2; pull++) {
                // Cleared each round so the assertion can only match a toast from this pull.
                ShadowToast.reset();
                pull(list, 400);
                waitForServer();
                assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
            }
        }
        // each tab's load still on its way when the user leaves the screen
        GuangPinHuiApplication.getRequestQueue().stop();
        // Each screen opens on tab i through the INDEX extra and is destroyed while its load sits
        // in the stopped queue, so teardown runs with a request still outstanding.
        for (int i = 0; i < 5; i++) {
            Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("INDEX", i)).setup().pause().stop().destroy();
        }
        // Restarting lets those requests run after their screens are gone; waiting makes any error
        // in handling the late failures surface within this test.
        GuangPinHuiApplication.getRequestQueue().start();
        waitForServer();
    }

    @Test
    public void eachStateShowsItsButtons() {
        String cancel = orders.getString(R.string.cancel_order), pay = orders.getString(R.string.pay_order),
                refund = orders.getString(R.string.apply_refund), evaluate = orders.getString(R.string.evaluate_order),
                logistics = orders.getString(R.string.view_logistics), receipt = orders.getString(R.string.confirm_receipt);
        // Rows come from the all tab. Its six rows cover the six labels checked here, so it holds
        // exactly one order of each state.
        assertEquals(cancel + " " + pay, shownButtons(row(0, "待付款")));
        assertEquals(cancel, shownButtons(row(0, "待发货")));
        assertEquals(refund + " " + logistics + " " + receipt, shownButtons(row(0, "待收货")));
        assertEquals(evaluate, shownButtons(row(0, "待评价")));
        assertEquals(refund, shownButtons(row(0, "未发货取消订单")));
        assertEquals("", shownButtons(row(0, "已完成")));
    }

    @Test
    public void cancelledUnpaidOrderLeavesTheUnpaidTabAndCannotBeCancelledAgain() {
        View unpaid = row(1, "待付款");
        // Clicked twice before waiting for the server; the two toasts checked below show one click
        // succeeding and the other failing.
        unpaid.findViewById(R.id.cannel).performClick();
        unpaid.findViewById(R.id.cannel).performClick();
        waitForServer();
        assertEquals(true, ShadowToast.showedToast("订单取消成功") && ShadowToast.showedToast("订单取消失败，请稍后重试"));
        // The unpaid tab is now empty and the all tab shows exactly one cancelled order, so the
        // repeated click changed nothing more.
        assertEquals(new ArrayList<String>(), states(1));
        assertEquals(1, java.util.Collections.frequency(states(0), "已取消"));
    }

    @Test
    public void receiptMovesTheOrderOnToEvaluation() {
        row(3, "待收货").findViewById(R.id.order_ok).performClick();
        waitForServer();
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // The order leaves the receipt tab and joins the evaluation tab, which now lists its
        // earlier order plus this one.
        assertEquals(new ArrayList<String>(), states(3));
        assertEquals(Arrays.asList("待评价", "待评价"), states(4));
    }

    @Test
    public void detailShowsTheOrderWithTheButtonsOfItsState() {
        ListView goods = (ListView) row(2, "待发货").findViewById(R.id.store_product_item);
        // Renders the first goods row through the adapter and clicks its product area; the intent
        // this starts from the order list opens the detail screen.
        Intent toDetail = clickIn(goods.getAdapter().getView(0, null, goods), R.id.linear_product_detail);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
        waitForServer();
        assertEquals("待发货", text(detail, R.id.order_status));
        assertEquals("88.00", text(detail, R.id.actual_payments));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.apply_refult).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.pay_order).getVisibility());
        click(detail, R.id.apply_refult);
        assertEquals(toDetail.getStringExtra("BARCODE"), shadowOf(detail).getNextStartedActivity().getStringExtra("BARCODE"));
    }

    @Test
    public void refundIsSentOnceWithItsPhotoAndTheOrderShowsIt() throws Exception {
        Intent toRefund = clickIn(row(3, "待收货"), R.id.apply_refult);
        OrderRefundActivity refund = Robolectric.buildActivity(OrderRefundActivity.class, toRefund).setup().get();
        assertEquals("56000.00元", text(refund, R.id.refund_pice));
        type(refund, R.id.refund_content, "机器外壳破损");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // Writes 20000 bytes to a file in the cache directory; the picker result below returns its
        // path.
        Files.write(photo.toPath(), new byte[20000]);
        ((GridView) refund.findViewById(R.id.grid_image)).performItemClick(null, 0, 0);
        // Answers the activity started by the grid's first cell with RESULT_OK, isTakePhoto true
        // and the file's path, so the refund screen receives one photo.
        shadowOf(refund).receiveResult(shadowOf(refund).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("isTakePhoto", true).putExtra("images_path", photo.getPath()));
        click(refund, R.id.submint_refund);
        waitForServer();
        assertEquals("退款成功,请等候商家处理", ShadowToast.getTextOfLatestToast());
        // A successful refund closes the screen, and the all tab then shows exactly one refunding
        // order.
        assertEquals(true, refund.isFinishing());
        assertEquals(1, java.util.Collections.frequency(states(0), "退款中"));
        // the photo reached the server, which serves what it keeps
        assertEquals(200, ((HttpURLConnection) new URL(server.uri() + "/upload/U0.jpg").openConnection()).getResponseCode());
    }

    @Test
    public void evaluationSendsEachRowsTextAndTypeAnonymouslyToTheProductsComments() {
        OrderEvaluateActivity evaluate = Robolectric.buildActivity(OrderEvaluateActivity.class, clickIn(row(4, "待评价"), R.id.order_evaluate)).setup().get();
        // Title index 1 submits. The toasts below show the checks run in this order: text first,
        // then the good or bad choice, then the star ratings.
        titleClick(evaluate, 1);
        assertEquals("您还未输入评论的内容！", ShadowToast.getTextOfLatestToast());
        ViewGroup goods = (ViewGroup) evaluate.findViewById(R.id.linear_list);
        ((EditText) goods.getChildAt(0).findViewById(R.id.evaluate_context)).setText("装订模块一般");
        ((EditText) goods.getChildAt(1).findViewById(R.id.evaluate_context)).setText("布料不错");
        titleClick(evaluate, 1);
        assertEquals("您还未对商品评价", ShadowToast.getTextOfLatestToast());
        ((RadioButton) goods.getChildAt(0).findViewById(R.id.order_evaluation)).setChecked(true);
        titleClick(evaluate, 1);
        assertEquals("您还未完成对商品的评分", ShadowToast.getTextOfLatestToast());
        ((RadioButton) goods.getChildAt(1).findViewById(R.id.order_bad)).setChecked(true);
        for (int bar : new int[]{R.id.rating_bar1, R.id.rating_bar2, R.id.rating_bar3}) {
            ((RatingBar) evaluate.findViewById(bar)).setRating(4);
        }
        titleClick(evaluate, 1);
        waitForServer();
        assertEquals(true, evaluate.isFinishing());

        // The printer's page now counts 5 comments, one more than the 4 ProductPageTest sees. The
        // next two assertions tie each row's text to a different goods code.
        ProductDetailActivity page = ProductPageTest.open(ProductPageTest.PRINTER);
        assertEquals("5", text(page, R.id.commont_number));
        assertEquals("U20150912101552K192168001241R13W6716", server.comment("装订模块一般"));
        assertEquals("U20150912101552K192168001241R15W4315", server.comment("布料不错"));
        click(page, R.id.all_comment);
        AllCommentActivity all = Robolectric.buildActivity(AllCommentActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitForServer();
        ListView comments = (ListView) all.findViewById(R.id.all_comment_listview);
        // The newest comment is expected last in the full list, under the anonymous name.
        View mine = comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments);
        assertEquals("匿名评论", ((TextView) mine.findViewById(R.id.commont_name)).getText().toString());
        assertEquals(Arrays.asList("已完成", "已完成"), Arrays.asList(states(0).get(3), states(0).get(5)));
    }

    @Test
    public void logisticsOfAShippedOrder() {
        Intent toLogistics = clickIn(row(3, "待收货"), R.id.order_logistics);
        assertEquals("c1002", toLogistics.getStringExtra("ORDER"));
        OrderLogisticsActivity logistics = Robolectric.buildActivity(OrderLogisticsActivity.class, toLogistics).setup().get();
        assertEquals(0, ((ListView) logistics.findViewById(R.id.logistics_listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.list_tips).getVisibility());
    }

    @Test
    public void confirmedCartOrderIsSavedUnpaidAtTheServersTotal() throws Exception {
        // The PICE and NUMBER extras agree with the two lines: 2 × 8.80 + 1 × 12800.00 = 12817.60,
        // and 2 + 1 = 3 pieces.
        String cart = "{\"shoppingcartList\":["
                + "{\"barcode\":\"C1\",\"goodscode\":\"U20150815082751K127000000001R22W2001\",\"packagecode\":\"P2001A\",\"packagename\":\"灯箱布\","
                + "\"packageprice\":\"9.90\",\"actprice\":\"8.80\",\"goodsnum\":\"2\",\"inventorynum\":\"200\",\"goodstitle\":\"户外喷绘布 3.2米\",\"goodsweight\":\"0.5\"},"
                + "{\"barcode\":\"C2\",\"goodscode\":\"U20150815082751K127000000001R22W1001\",\"packagecode\":\"P1001A\",\"packagename\":\"标准版\","
                + "\"packageprice\":\"12800.00\",\"actprice\":\"\",\"goodsnum\":\"1\",\"inventorynum\":\"5\",\"goodstitle\":\"A3数码印刷机\",\"goodsweight\":\"85\"}]}";
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent()
                .putExtra("SHOPCARINFO", cart).putExtra("PICE", 12817.6f).putExtra("NUMBER", 3)).setup().get();
        waitForServer();
        assertEquals("12817.60元", text(confirm, R.id.letter_intent));
        assertEquals("安徽省合肥市庐阳区长江中路1号", text(confirm, R.id.shipping_address));
        click(confirm, R.id.delivery_mode);
        // Accepts the delivery dialog with its preselected choice; BuyNowTest shows that submit is
        // refused without a delivery mode.
        confirmDialog();
        click(confirm, R.id.submit_orders);
        waitForServer();
        Intent toPay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("12817.60", toPay.getStringExtra("PICE"));
        // The new order is saved unpaid, so the unpaid tab lists it beside the one it already had.
        assertEquals(Arrays.asList("待付款", "待付款"), states(1));
    }
}
