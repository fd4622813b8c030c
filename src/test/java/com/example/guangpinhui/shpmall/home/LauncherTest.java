/*
 * Starts the home screen, its tabs and its channel screens against the test server, checking the
 * home data, the flash sale, the footer tabs, the cart badge and how list screens behave after
 * failed requests. start clears the home tab's static countdown, resolves the launcher from the
 * manifest and runs the main looper for four seconds so the delayed loads go out. launch also
 * waits for their answers, and the search and cart tests reuse launch, start, tab and shown. Tests
 * that need a user call login first, because the message icon and the cart badge depend on it.
 */
package com.example.guangpinhui.shpmall.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.assortment.AssortmentFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.DataHotlist;
import com.example.guangpinhui.shpmall.home.adapter.PanicBuyingAdapter;
import com.example.guangpinhui.shpmall.mine.MineFragment;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;
import com.example.guangpinhui.shpmall.product.ProductPageTest;
import com.example.guangpinhui.shpmall.session.LoginActivity;
import com.example.guangpinhui.shpmall.shopcar.ShoppingCartFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends ServerTestCase {

    /** Starts the launcher and waits for the stand-in's answers. */
    static HomeActivity launch(ServerTestCase test) {
        HomeActivity home = start();
        test.waitForServer();
        return home;
    }

    /**
     * Starts the manifest's launcher and lets the home tab's delayed loads send their requests,
     * which may still be under way. The home tab keeps its flash-sale countdown in a static field:
     * each start here begins without one.
     */
    static HomeActivity start() {
        try {
            // Reflection is used because the field is private. Setting -1 on this static field
            // clears whatever countdown an earlier test in the same JVM left behind.
            java.lang.reflect.Field countdown = HomeFrament.class.getDeclaredField("mHourOfMinuteOfSecond");
            countdown.setAccessible(true);
            countdown.set(null, -1L);
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails the test here instead of letting stale state leak
            // between tests.
            throw new IllegalStateException(e);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Fails if the first launcher activity resolved from the manifest is not HomeActivity.
        assertEquals(HomeActivity.class.getName(), launchers.get(0).activityInfo.name);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, main).setup().get();
        // Four seconds of looper time lets the home tab's delayed loads post their requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return home;
    }

    static Fragment shown(HomeActivity home) {
        // The tab on show is whichever fragment currently sits in R.id.container.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void tab(HomeActivity home, int index) {
        ((ViewGroup) home.findViewById(R.id.main_footer)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startedFrom(Activity screen, Class<?> expected) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startShowsTheHomeTabFromTheStandInAndOffersTheUpdate() {
        HomeActivity home = launch(this);
        waitForServer();
        // Starting the launcher must have asked for at least one runtime permission.
        assertTrue(shadowOf(home).getLastRequestedPermission() != null);
        // The latest dialog must be the update offer; the cast fails if any other kind of dialog
        // was shown last.
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().contains("1.1.0"));
        assertEquals(4, ((GridView) home.findViewById(R.id.home_gridview)).getAdapter().getCount());
        GridView goods = (GridView) home.findViewById(R.id.home_product_gridview);
        assertEquals(12, goods.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_product_hot).getVisibility());
        // The countdown's hour is split across two single-digit views, read here as "0" and "1".
        assertEquals("01", text(home, R.id.home_hour1) + text(home, R.id.home_hour2));
        assertEquals(View.GONE, home.findViewById(R.id.time_tip).getVisibility());
        click(home, R.id.home_product_hot);
        // Builds the flash-sale screen from the intent the home screen just started.
        PanicBuyingActivity sale = Robolectric.buildActivity(PanicBuyingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitForServer();
        ListView saleRows = (ListView) ((ViewGroup) sale.findViewById(R.id.pacic_listview)).getChildAt(0);
        assertEquals(1, saleRows.getAdapter().getCount());
        // a row of a sold-out item, reused for one in stock, shows the buy button's own colour
        DataHotlist inStock = (DataHotlist) saleRows.getAdapter().getItem(0);
        // A JSON round trip through Gson gives an independent copy, so clearing its stock count
        // leaves the adapter's own item untouched.
        DataHotlist soldOut = new Gson().fromJson(new Gson().toJson(inStock), DataHotlist.class);
        soldOut.setGoodsnum(null);
        PanicBuyingAdapter reused = new PanicBuyingAdapter(sale, Arrays.asList(soldOut, inStock));
        // Row 0 is built fresh for the sold-out copy and then passed back as the convert view for
        // position 1. The in-stock row must therefore undo what the sold-out row changed.
        View row = reused.getView(1, reused.getView(0, null, saleRows), saleRows);
        assertEquals(sale.getResources().getColor(R.color.colorPrimary), ((ColorDrawable) row.findViewById(R.id.but_buy).getBackground()).getColor());
        // a failed reload says so, and the list can be pulled again
        server.stop();
        // The list is pulled twice, so the second pull proves the first failure ended the refresh.
        // Each pull must add exactly one toast.
        for (int i = 0; i < 2; i++) {
            int toasts = ShadowToast.shownToastCount();
            pull(sale.findViewById(R.id.pacic_listview), 400);
            waitForServer();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void aFailedAdvertRequestEndsTheProgressAndSaysSo() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Two seconds lets the first scheduled requests go out and be answered before the server
        // stops. The further second lets a later request fire and fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForServer();
        server.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForServer();
        assertEquals("网络连接失败，请检查网络", dialogText());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The failure must have closed any progress dialog it had opened.
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void theLoginFlagPicksTheCartOnceAndARecreatedLauncherKeepsItsTab() {
        ActivityController<HomeActivity> afterLogin = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("userloginflag", 1)).setup();
        // A userloginflag extra of 1 opens the cart tab straight away.
        assertTrue(shown(afterLogin.get()) instanceof ShoppingCartFragment);
        tab(afterLogin.get(), 0);
        // After a move to the home tab, a pause and resume must not apply the flag again and jump
        // back to the cart.
        afterLogin.pause().resume();
        assertTrue(shown(afterLogin.get()) instanceof HomeFrament);

        ActivityController<HomeActivity> launcher = Robolectric.buildActivity(HomeActivity.class).setup();
        tab(launcher.get(), 3);
        // The activity is recreated while the mine tab is on show; the footer must still switch
        // the recreated screen to the home tab.
        HomeActivity recreated = launcher.recreate().get();
        tab(recreated, 0);
        assertTrue(shown(recreated) instanceof HomeFrament);
    }

    /**
     * List screens whose next page or first page failed: a pull up before the first page loads it,
     * and a failed pull can be pulled again.
     */
    @Test
    public void failedListLoadsCanBePulledAgain() {
        // These two screens load their first page while the server is up, so their pull up asks
        // for a later page. The eight screens opened after the stop all fail their first page.
        List<View> lists = new ArrayList<>();
        for (Class<? extends Activity> screen : Arrays.asList(MachineActivity.class, MoreGoodsActivity.class)) {
            lists.add(findList(Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content)));
        }
        waitForServer();
        server.stop();
        for (Class<? extends Activity> screen : Arrays.asList(AdvertisementActivity.class, BrandServiceActivity.class, MachineActivity.class,
                MoreGoodsActivity.class, TechnologyActivity.class, GiftActivity.class, MarketingActivity.class, PrintingActivity.class)) {
            lists.add(findList(Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content)));
            waitForServer();
        }
        for (View refresh : lists) {
            for (int i = 0; i < 2; i++) {
                Dialog shown = ShadowDialog.getLatestDialog();
                pullUp(refresh);
                waitForServer();
                // Each pull, the second one included, must raise a new dialog; the failure message
                // names the screen whose list failed.
                assertNotSame(refresh.getContext().getClass().getSimpleName(), shown, ShadowDialog.getLatestDialog());
            }
        }
    }

    @Test
    public void endedFlashSaleSaysSo() {
        // With the sale over, the home tab shows its tip and the sale entry only toasts.
        server.endFlashSale();
        HomeActivity home = launch(this);
        assertEquals(View.VISIBLE, home.findViewById(R.id.time_tip).getVisibility());
        click(home, R.id.home_product_hot);
        assertEquals("亲！抢购已经结束！下次赶早哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void footerSwitchesTabsAndShowsTheCartCount() {
        HomeActivity home = start();
        tab(home, 1);
        waitForServer();
        assertTrue(shown(home) instanceof AssortmentFragment);
        tab(home, 3);
        assertTrue(shown(home) instanceof MineFragment);
        tab(home, 2);
        assertTrue(shown(home) instanceof ShoppingCartFragment);
        tab(home, 0);
        assertTrue(shown(home) instanceof HomeFrament);
        // Going back to the home tab keeps its four menu entries.
        assertEquals(4, ((GridView) home.findViewById(R.id.home_gridview)).getAdapter().getCount());

        login("lisi", "abc123");
        // Puts one printer in the logged-in user's cart.
        ProductDetailActivity page = ProductPageTest.open(ProductPageTest.PRINTER);
        click(page, R.id.buy_shop);
        ProductPageTest.chooseSpec(0);
        ProductPageTest.popupClick(R.id.pop_ok);
        waitForServer();
        // A new launcher reads the cart count from the server for the footer badge.
        HomeActivity again = launch(this);
        waitForServer();
        // The badge is the second child of the footer's third entry, the cart tab.
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) again.findViewById(R.id.main_footer)).getChildAt(2)).getChildAt(1);
        assertEquals("1", badge.getText().toString());
        // Counts too large to fit are capped in the badge, so 120 shows as 99+.
        again.setShopNumber(120);
        assertEquals("99+", badge.getText().toString());
    }

    @Test
    public void channelsAndSeeAllListGoodsInPages() {
        HomeActivity home = launch(this);
        click(home, R.id.menu_one);
        MachineActivity machines = Robolectric.buildActivity(MachineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitForServer();
        View refresh = machines.findViewById(R.id.menu_one_listview);
        ListView rows = (ListView) ((ViewGroup) refresh).getChildAt(0);
        // The channel list pages like the category list: six rows, then eight after a pull up.
        assertEquals(6, rows.getAdapter().getCount());
        pullUp(refresh);
        waitForServer();
        assertEquals(8, rows.getAdapter().getCount());

        click(home, R.id.home_see_all);
        MoreGoodsActivity all = Robolectric.buildActivity(MoreGoodsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitForServer();
        ListView allRows = (ListView) ((ViewGroup) all.findViewById(R.id.more_goods_listview)).getChildAt(0);
        assertEquals(6, allRows.getAdapter().getCount());
        // The see-all list opens the product page from a row's detail area.
        allRows.getAdapter().getView(0, null, allRows).findViewById(R.id.linear_detail).performClick();
        startedFrom(all, ProductDetailActivity.class);
    }

    @Test
    public void messagesIconNeedsALogin() {
        HomeActivity home = launch(this);
        // Without a login the message icon leads to the login screen; after login it opens the
        // friends list.
        click(home, R.id.home_message);
        startedFrom(home, LoginActivity.class);
        login("lisi", "abc123");
        click(home, R.id.home_message);
        startedFrom(home, FriendsListActivity.class);
    }
}
