/*
 * Robolectric tests of the product page, plus static helpers that the order and store tests reuse
 * to open a page and drive its spec popup. open builds the page for a product code and waits for
 * the server before returning. popup reads the latest popup window recorded by the application
 * shadow, and chooseSpec and popupClick act on its content view. The tests cover what the page
 * shows, goods that cannot be bought, the popup's quantity limits, adding to the cart and
 * favouriting.
 */
package com.example.guangpinhui.shpmall.product;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.session.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductPageTest extends ServerTestCase {

    /**
     * Product code of the goods page shared by the product, order and comment tests.
     */
    public static final String PRINTER = "51221001";

    public static ProductDetailActivity open(String code) {
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("CODE", code)).setup().get();
        // the detail and, for a member, the cart count: both answers before the page is used
        waitForServer();
        return page;
    }

    /**
     * The most recently shown popup window; the helpers below assume it is the spec popup.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks the spec at position in the open popup. */
    public static void chooseSpec(int position) {
        GridView grid = (GridView) popup().getContentView().findViewById(R.id.grid_types_of);
        // Renders the cell at position through the adapter and passes position as both position
        // and id, so the grid's item listener fires as it would for a tap.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    public static void popupClick(int id) {
        popup().getContentView().findViewById(id).performClick();
        // Idles so work posted by the click has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageShowsTheGoodsTheStoreAndTheDetailTabs() {
        ProductDetailActivity page = open(PRINTER);
        assertEquals("A3数码印刷机", text(page, R.id.product_detail_name));
        assertEquals("12800.00元", text(page, R.id.product_pice));
        assertEquals("4", text(page, R.id.commont_number));
        assertEquals("印刷速度快，颜色正", text(page, R.id.commont_context));
        assertEquals("华彩印刷专营店", text(page, R.id.store_name));
        assertEquals("加入购物车", text(page, R.id.buy_shop));

        // Each detail tab puts its own fragment into the same container, which is checked after
        // each click.
        click(page, R.id.configuration_details);
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.fl_detils_frag);
        assertTrue(shown instanceof ConfigurationFragment);
        assertEquals(2, ((android.widget.ListView) shown.getView().findViewById(R.id.property_listview)).getAdapter().getCount());
        click(page, R.id.purchase_flow);
        shown = page.getSupportFragmentManager().findFragmentById(R.id.fl_detils_frag);
        assertTrue(shown instanceof CarProcessFragment);
        assertEquals("全国联保一年\n送货上门安装", ((TextView) shown.getView().findViewById(R.id.text_content)).getText().toString());
    }

    @Test
    public void soldOutAndUnknownGoodsCannotBeBought() {
        ProductDetailActivity soldOut = open("51222002");
        assertEquals("已售完", text(soldOut, R.id.buy_shop));
        // A sold-out product shows the sold-out label on the cart button and disables buy now.
        assertFalse(soldOut.findViewById(R.id.confirm_purchase).isEnabled());

        ProductDetailActivity unknown = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("CODE", "00000000")).setup().get();
        // An unknown code ends in a not-found dialog. The clicks that follow carry no assertion,
        // so the test fails only if one of them throws.
        waitUntil(() -> "商品不存在".equals(dialogText()));
        for (int button : new int[]{R.id.buy_shop, R.id.confirm_purchase, R.id.select_type, R.id.chat, R.id.collection}) {
            click(unknown, button);
        }
    }

    @Test
    public void specPopupKeepsTheQuantityWithinOneAndTheStock() {
        ProductDetailActivity page = open(PRINTER);
        click(page, R.id.select_type);
        TextView number = (TextView) popup().getContentView().findViewById(R.id.pop_num);
        popupClick(R.id.pop_reduce);
        assertEquals("购买数量不能低于1件", ShadowToast.getTextOfLatestToast());
        // Ten adds from 1 would reach 11, but the count stops at 8, the cap before any spec is
        // chosen, and the last adds toast that stock is exceeded.
        for (int i = 0; i < 10; i++) {
            popupClick(R.id.pop_add);
        }
        assertEquals("8", number.getText().toString());
        assertEquals("不能超过库存数量", ShadowToast.getTextOfLatestToast());
        popupClick(R.id.pop_ok);
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        chooseSpec(1);
        assertEquals("14600.00", ((TextView) popup().getContentView().findViewById(R.id.tv_price)).getText().toString());
        popupClick(R.id.pop_ok);
        assertEquals("已选 带装订模块", text(page, R.id.tv_color));
        assertEquals(" X8", text(page, R.id.tv_number));
        // the chosen spec's own stock caps the quantity; an emptied or 0 field counts as 1
        click(page, R.id.select_type);
        popupClick(R.id.pop_add);
        // With spec 1 chosen, one add from 8 brings the field down to 3.
        assertEquals("3", number.getText().toString());
        number.setText("");
        popupClick(R.id.pop_reduce);
        assertEquals("购买数量不能低于1件", ShadowToast.getTextOfLatestToast());
        number.setText("0");
        popupClick(R.id.pop_ok);
        assertEquals(" X1", text(page, R.id.tv_number));
    }

    @Test
    public void addToCartGrowsTheCartAndNeedsALogin() {
        ProductDetailActivity guest = open(PRINTER);
        click(guest, R.id.buy_shop);
        chooseSpec(0);
        popupClick(R.id.pop_ok);
        // A guest's confirm starts the login screen instead of adding.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login("lisi", "abc123");
        ProductDetailActivity page = open(PRINTER);
        // A fresh page for the member; its empty cart leaves the badge hidden once the count has
        // loaded.
        waitUntil(() -> page.findViewById(R.id.shop_number).getVisibility() == View.GONE);
        click(page, R.id.buy_shop);
        chooseSpec(0);
        popupClick(R.id.pop_add);
        popupClick(R.id.pop_ok);
        waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        waitForServer();
        // The badge counts cart lines, not pieces: quantity 2 of one spec gives 1.
        assertEquals("1", text(page, R.id.shop_number));
        // a second spec is a second line in the cart
        click(page, R.id.select_type);
        chooseSpec(1);
        popupClick(R.id.pop_ok);
        // This cart click uses the spec already chosen through select_type.
        click(page, R.id.buy_shop);
        waitForServer();
        assertEquals("2", text(page, R.id.shop_number));

        ProductDetailActivity again = open(PRINTER);
        // A new page reads 2 from the server, so both lines were stored.
        waitUntil(() -> "2".equals(text(again, R.id.shop_number)));
        click(again, R.id.buy_shop);
        chooseSpec(0);
        // Quantity 5 stays under the popup's cap of 8, yet with 2 of spec 0 already in the cart
        // the add is refused.
        for (int i = 0; i < 4; i++) {
            popupClick(R.id.pop_add);
        }
        popupClick(R.id.pop_ok);
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouriteIsKeptOnce() {
        login("lisi", "abc123");
        ProductDetailActivity page = open(PRINTER);
        click(page, R.id.collection);
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(page, R.id.collection);
        // The second favourite is refused with a dialog saying the goods are already kept.
        waitUntil(() -> "您已收藏过该商品".equals(dialogText()));
    }
}
