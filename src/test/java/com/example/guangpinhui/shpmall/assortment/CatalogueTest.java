/*
 * Drives the category tab and a category's goods list against the test server, checking paging,
 * sorting, filtering and recovery after failed requests. openPresses starts the goods list for one
 * fixed category and waits for its first page. rows digs the ListView out of its pull-to-refresh
 * container, and titles renders every adapter row to read its title, so the assertions see all
 * loaded items rather than only those laid out. The counts below rely on the server giving six
 * items on the first page and two on the second.
 */
package com.example.guangpinhui.shpmall.assortment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CatalogueTest extends ServerTestCase {

    /**
     * Category code passed as the BARCODE extra; the titles and counts asserted below belong to
     * this category.
     */
    private static final String DIGITAL_PRESSES = "U20160331105339K192168001241R79W1512";

    private AssortmentListActivtiy openPresses() {
        AssortmentListActivtiy list = Robolectric.buildActivity(AssortmentListActivtiy.class, new Intent()
                .putExtra("BARCODE", DIGITAL_PRESSES).putExtra("NAME", "数码印刷机")).setup().get();
        waitForServer();
        return list;
    }

    private static ListView rows(AssortmentListActivtiy list) {
        // The view with this id is a container whose child at index 0 is the ListView; the casts
        // fail if the layout changes that nesting.
        return (ListView) ((ViewGroup) list.findViewById(R.id.assortment_listview)).getChildAt(0);
    }

    private static List<String> titles(AssortmentListActivtiy list) {
        ListView view = rows(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Passing null as the convert view inflates a fresh row for each position, so rows
            // that are off screen are read too.
            titles.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.type_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void categoriesTabShowsSubCategoriesOfTheChosenOneAndOpensTheirGoods() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AssortmentFragment()).commitNow();
        waitForServer();
        LinearLayout tools = (LinearLayout) host.findViewById(R.id.tools);
        assertEquals(2, tools.getChildCount());
        // The tools bar has two entries, and the second one moves the pager to page 1 and colours
        // its own label.
        tools.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) host.findViewById(R.id.goods_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0xFFFA302C, ((TextView) tools.getChildAt(1).findViewById(R.id.car_text)).getCurrentTextColor());

        // ViewPager keeps its children in the order the pages were added, not by page position, so
        // the page is picked by the category name it shows rather than by index.
        View page = pager.getChildAt(1) != null && ((TextView) pager.getChildAt(1).findViewById(R.id.assort_type_name)).getText().toString().equals("广告耗材")
                ? pager.getChildAt(1) : pager.getChildAt(0);
        assertEquals("广告耗材", ((TextView) page.findViewById(R.id.assort_type_name)).getText().toString());
        GridView grid = (GridView) page.findViewById(R.id.assort_scs_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking the first sub-category must start the goods list with that sub-category's name
        // and code as extras.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("喷绘布", next.getStringExtra("NAME"));
        assertEquals("U20170612094707K192168001241R17W3273", next.getStringExtra("BARCODE"));
    }

    @Test
    public void goodsListPagesUntilTheLastPage() {
        AssortmentListActivtiy list = openPresses();
        assertEquals("数码印刷机", ((TextView) ((ViewGroup) list.findViewById(R.id.common_title)).getChildAt(1)).getText().toString());
        assertEquals(6, titles(list).size());
        View ptr = list.findViewById(R.id.assortment_listview);
        // A pull up asks for the next page, which takes the list from six rows to eight.
        pullUp(ptr);
        waitForServer();
        assertEquals(8, titles(list).size());
        pullUp(ptr);
        // The second page was short, so a further pull only shows the no-more-data toast and the
        // list stays at eight rows.
        assertEquals("亲，已经没有数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(8, titles(list).size());

        // The detail area of the first row opens the product page, passing that product's code.
        rows(list).getAdapter().getView(0, null, rows(list)).findViewById(R.id.linear_detail).performClick();
        Intent product = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("51221001", product.getStringExtra("CODE"));
    }

    @Test
    public void goodsListIsSortedByTheChosenOrderAndKeepsToItsCategory() {
        AssortmentListActivtiy list = openPresses();
        // Each sort header reloads the list from the server in its own order.
        click(list, R.id.comprehensive_ranking_linearlayout);
        waitForServer();
        assertEquals("黑白高速印刷机", titles(list).get(0));
        click(list, R.id.release_date_linearlayout);
        waitForServer();
        assertEquals("标签数码印刷机", titles(list).get(0));
        // A second click on the same release-date header reverses the order. After paging, the
        // title that led the other order therefore ends up last.
        click(list, R.id.release_date_linearlayout);
        waitForServer();
        assertEquals("A3数码印刷机", titles(list).get(0));
        pullUp(list.findViewById(R.id.assortment_listview));
        waitForServer();
        List<String> all = titles(list);
        assertEquals("标签数码印刷机", all.get(all.size() - 1));
        // Paging in a sort order stays within the category: goods from other categories never
        // appear.
        assertEquals(false, all.contains("四色胶印机"));
    }

    @Test
    public void goodsListLoadsByAPullAfterFailedLoads() throws Exception {
        // The server is down when the list opens, so the first page fails and the list starts
        // empty.
        server.stop();
        AssortmentListActivtiy list = openPresses();
        View ptr = list.findViewById(R.id.assortment_listview);
        restartServer();
        pullUp(ptr);
        waitForServer();
        assertEquals(6, titles(list).size());
        server.stop();
        // With the server down again, a pull down and a pull up both fail. Once the server is
        // back, one pull up still brings the second page, so the failures leave the list's paging
        // where it was.
        pull(ptr, 400);
        waitForServer();
        pullUp(ptr);
        waitForServer();
        restartServer();
        pullUp(ptr);
        waitForServer();
        assertEquals(8, titles(list).size());
    }

    @Test
    public void categoriesTabLeftBeforeAFailedAnswerShowsNothing() {
        server.stop();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AssortmentFragment tab = new AssortmentFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab is removed while its request is still unanswered.
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // Clears the recorded dialogs, so only a dialog raised by the late failure would be found
        // afterwards.
        ShadowDialog.reset();
        waitForServer();
        assertEquals(null, dialogText());
    }

    @Test
    public void filterDrawerReloadsTheList() {
        AssortmentListActivtiy list = openPresses();
        pullUp(list.findViewById(R.id.assortment_listview));
        waitForServer();
        assertEquals(8, titles(list).size());
        // Confirming the filter drawer reloads from the first page, so the list drops from eight
        // rows back to six.
        click(list, R.id.filter_ok);
        waitForServer();
        assertEquals(6, titles(list).size());
    }
}
