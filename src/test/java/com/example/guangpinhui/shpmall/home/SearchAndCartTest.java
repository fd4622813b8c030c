/*
 * Exercises the search screen and the shopping cart tab against the test server. searchTab moves
 * the search pager and runs the looper so the tab's fragment has a view, search types a word and
 * presses the search button, and results renders every result row to read its title. addToCart
 * goes through ProductPageTest's product page and spec popup. The cart tests therefore log in
 * first and then launch a fresh home screen to read what the server holds.
 */
package com.example.guangpinhui.shpmall.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.order.ConfirmOrderActivity;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;
import com.example.guangpinhui.shpmall.product.ProductPageTest;
import com.example.guangpinhui.shpmall.product.StoreDetailActivity;
import com.example.guangpinhui.shpmall.shopcar.ShoppingCartFragment;
import com.example.guangpinhui.shpmall.widget.HorizontialListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchAndCartTest extends ServerTestCase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View searchTab(SearchNewActivity search, int tab) {
        ViewPager pager = (ViewPager) search.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        // Running the looper lets the pager attach the page's fragment before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private void search(View tab, String word) {
        ((EditText) tab.findViewById(R.id.search_content)).setText(word);
        tab.findViewById(R.id.but_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForServer();
    }

    private static List<String> results(View tab, int titleId) {
        ListView list = (ListView) ((ViewGroup) tab.findViewById(R.id.listview_search)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view builds each row fresh, so rows off screen are read too.
            titles.add(text(list.getAdapter().getView(i, null, list), titleId));
        }
        return titles;
    }

    @Test
    public void searchFindsGoodsAndShopsAndKeepsTheHistory() {
        HomeActivity home = LauncherTest.launch(this);
        click(home, R.id.relative_title);
        SearchNewActivity search = Robolectric.buildActivity(SearchNewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitForServer();
        View goods = searchTab(search, 0);
        // The goods tab opens with three popular searches.
        assertEquals(3, ((HorizontialListView) goods.findViewById(R.id.horizontial_popular_searches)).getAdapter().getCount());
        // An empty query and a query containing a special character are each refused with their
        // own toast.
        search(goods, "");
        assertEquals(search.getString(R.string.please_enter_query), ShadowToast.getTextOfLatestToast());
        search(goods, "印刷#");
        assertEquals(search.getString(R.string.special_characters), ShadowToast.getTextOfLatestToast());
        search(goods, "胶印");
        assertEquals(java.util.Collections.singletonList("四色胶印机"), results(goods, R.id.type_title));
        // A second search screen shows the history saved by the first one, newest word first.
        SearchNewActivity again = Robolectric.buildActivity(SearchNewActivity.class).setup().get();
        waitForServer();
        View goodsAgain = searchTab(again, 0);
        HorizontialListView history = (HorizontialListView) goodsAgain.findViewById(R.id.horizontial_search_history);
        assertEquals("胶印", history.getAdapter().getItem(0));
        goodsAgain.findViewById(R.id.clear_history).performClick();
        // Clearing empties the history list at once.
        assertEquals(0, history.getAdapter().getCount());

        // Returns to the first screen and switches it to its shops tab.
        View shops = searchTab(search, 1);
        search(shops, "耗材");
        assertEquals(java.util.Collections.singletonList("广告耗材批发店"), results(shops, R.id.shop_title));
        // Focusing the shops field shows the shop search history.
        shops.findViewById(R.id.search_content).requestFocus();
        HorizontialListView shopHistory = (HorizontialListView) shops.findViewById(R.id.horizontial_search_history);
        assertEquals("耗材", shopHistory.getAdapter().getItem(0));
        ((EditText) shops.findViewById(R.id.search_content)).setText("");
        // Clicking a history entry while the field is empty searches that word again and writes it
        // back into the field.
        shopHistory.performItemClick(null, 0, 0);
        waitForServer();
        assertEquals("耗材", text(shops, R.id.search_content));
    }

    /** A failed pull of the results says so and can be pulled again: down on goods and shops, up on goods. */
    @Test
    public void failedResultPullsSaySoAndCanBeRepeated() {
        SearchNewActivity search = Robolectric.buildActivity(SearchNewActivity.class).setup().get();
        waitForServer();
        View goods = searchTab(search, 0);
        search(goods, "印刷");
        View shops = searchTab(search, 1);
        search(shops, "耗材");
        server.stop();
        // Six rounds: 0 and 1 pull the goods list down, 2 and 3 pull the shops list down, 4 and 5
        // pull the goods list up. Each pull must add exactly one toast, so a repeated pull after a
        // failure is not ignored.
        for (int i = 0; i < 6; i++) {
            int toasts = ShadowToast.shownToastCount();
            View list = (i < 2 || i > 3 ? goods : shops).findViewById(R.id.listview_search);
            if (i < 4) {
                pull(list, 400);
            } else {
                pullUp(list);
            }
            waitForServer();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
    }

    /**
     * spec picks the product's spec by index, and adds is how many times plus is pressed before
     * confirming. Below, one press leaves two pieces in the cart.
     */
    private void addToCart(String code, int spec, int adds) {
        ProductDetailActivity page = ProductPageTest.open(code);
        click(page, R.id.buy_shop);
        ProductPageTest.chooseSpec(spec);
        for (int i = 0; i < adds; i++) {
            ProductPageTest.popupClick(R.id.pop_add);
        }
        ProductPageTest.popupClick(R.id.pop_ok);
        waitForServer();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void cartKeepsTheSelectionAndTotalsThroughChangesAndChecksOut() {
        HomeActivity guest = LauncherTest.launch(this);
        LauncherTest.tab(guest, 2);
        // A guest on the cart tab sees the login prompt.
        assertEquals(View.VISIBLE, guest.findViewById(R.id.shopping_cart_login).getVisibility());

        login("lisi", "abc123");
        addToCart(ProductPageTest.PRINTER, 0, 0);
        // The cart now holds one printer and two pieces of the second product.
        addToCart("51222001", 0, 1);
        HomeActivity home = LauncherTest.launch(this);
        LauncherTest.tab(home, 2);
        waitForServer();
        ListView cart = (ListView) home.findViewById(R.id.shopping_cart_listView);
        assertEquals(2, cart.getAdapter().getCount());
        // Ticks both rows for checkout.
        row(cart, 0).findViewById(R.id.service_market_product_radio).performClick();
        row(cart, 1).findViewById(R.id.service_market_product_radio).performClick();
        // Three pieces are ticked, one printer and two of the second product, for a total of
        // ￥12817.60.
        assertEquals("结算(3)", text(home.findViewById(android.R.id.content), R.id.shopping_cart_account_buy_but));
        assertEquals("￥12817.60", text(home.findViewById(android.R.id.content), R.id.shopping_cart_sum_TextView));

        // Row 0 holds a single piece, so subtracting is refused with a toast.
        row(cart, 0).findViewById(R.id.number_subtract_textview).performClick();
        assertEquals("购物车的商品不能少于一件哦！", ShadowToast.getTextOfLatestToast());
        // Raising row 1 to three pieces adds one unit price: 12826.40 − 12817.60 = 8.80, giving
        // four pieces in all.
        row(cart, 1).findViewById(R.id.number_add_textview).performClick();
        waitForServer();
        assertEquals("3", text(row(cart, 1), R.id.number_textview));
        assertEquals("结算(4)", text(home.findViewById(android.R.id.content), R.id.shopping_cart_account_buy_but));
        assertEquals("￥12826.40", text(home.findViewById(android.R.id.content), R.id.shopping_cart_sum_TextView));

        View first = row(cart, 0);
        first.findViewById(R.id.product_edit).performClick();
        // Deleting is done from the row's edit mode and is confirmed by the server's answer.
        first.findViewById(R.id.product_delect).performClick();
        waitForServer();
        assertEquals(1, cart.getAdapter().getCount());
        // Only row 1's three pieces remain, so checkout counts 3 and passes on a price of 3 × 8.80
        // = 26.40.
        assertEquals("结算(3)", text(home.findViewById(android.R.id.content), R.id.shopping_cart_account_buy_but));
        click(home, R.id.shopping_cart_account_buy_but);
        Intent confirm = shadowOf(home).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(3, confirm.getIntExtra("NUMBER", 0));
        // The price travels as a float, hence the tolerance.
        assertEquals(26.4f, confirm.getFloatExtra("PICE", 0), 0.01f);

        // a quantity emptied or set to 0 is taken as one piece
        for (String typed : new String[]{"0", ""}) {
            View left = row(cart, 0);
            left.findViewById(R.id.product_edit).performClick();
            ((EditText) left.findViewById(R.id.number_textview)).setText(typed);
            // Confirming the edit sends the typed amount; the row reads back only after the
            // answer.
            left.findViewById(R.id.product_ok).performClick();
            waitForServer();
            assertEquals("1", text(row(cart, 0), R.id.number_textview));
        }
    }

    @Test
    public void cartIconOnAProductPageGoesBackToTheCartTab() {
        login("lisi", "abc123");
        HomeActivity home = LauncherTest.launch(this);
        ProductDetailActivity page = ProductPageTest.open(ProductPageTest.PRINTER);
        click(page, R.id.shop_cart);
        shadowOf(Looper.getMainLooper()).idle();
        // The cart icon closes the product page and switches the home screen behind it to the cart
        // tab.
        assertTrue(page.isFinishing());
        assertTrue(LauncherTest.shown(home) instanceof ShoppingCartFragment);
    }
}
