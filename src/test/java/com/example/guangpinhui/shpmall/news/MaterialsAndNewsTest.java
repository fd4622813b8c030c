/*
 * Tests the material library screens and the news centre against the test server: paging, sorting,
 * searching, asking again while the server is stopped, and opening a material or an article.
 * materials() reads the title of every position in the material grid's adapter, so counts reflect
 * what the adapter holds and not only the cells laid out on screen.
 */
package com.example.guangpinhui.shpmall.news;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.sourcemater.SourceMaterialActivity;
import com.example.guangpinhui.shpmall.sourcemater.SourceMaterialDetailActivity;
import com.example.guangpinhui.shpmall.sourcemater.SourceMaterialTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaterialsAndNewsTest extends ServerTestCase {

    private static List<String> materials(SourceMaterialActivity screen) {
        // The recyclerview id names a wrapper whose first child is the AbsListView that holds the
        // cells.
        AbsListView grid = (AbsListView) ((ViewGroup) screen.findViewById(R.id.recyclerview)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is bound fresh with a null convertView, so a title is read for every
            // adapter position.
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.material_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void materialsPageSortFromTheFirstPageAndOpenTheDetail() {
        SourceMaterialActivity screen = Robolectric.buildActivity(SourceMaterialActivity.class).setup().get();
        waitForServer();
        // The first page holds 6 materials, one pull up adds the remaining 2 for a total of 8, and
        // a further pull up finds nothing more and shows the end-of-data toast.
        assertEquals(6, materials(screen).size());
        View grid = screen.findViewById(R.id.recyclerview);
        pullUp(grid);
        waitForServer();
        assertEquals(8, materials(screen).size());
        pullUp(grid);
        assertEquals("亲，已经没有数据了", ShadowToast.getTextOfLatestToast());

        // Choosing a sort reloads from the first page, so the count drops back to 6 and the first
        // title follows the chosen order, while the release-time sort puts a different title
        // first.
        click(screen, R.id.comprehensive_ranking_linearlayout);
        waitForServer();
        assertEquals(6, materials(screen).size());
        assertEquals("名片模板合集", materials(screen).get(0));
        click(screen, R.id.release_time_linearlayout);
        waitForServer();
        assertEquals("画册封面设计", materials(screen).get(0));

        AbsListView cells = (AbsListView) ((ViewGroup) grid).getChildAt(0);
        // A cell that has been laid out is tapped, so the grid's own click handling opens the
        // detail screen.
        cells.getChildAt(0).performClick();
        assertEquals(SourceMaterialDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void materialListsAskAgainOnEachPullWhileTheServerIsDown() {
        server.stop();
        SourceMaterialActivity screen = Robolectric.buildActivity(SourceMaterialActivity.class).setup().get();
        waitForServer();
        pullUp(screen.findViewById(R.id.recyclerview));
        waitForServer();
        pull(screen.findViewById(R.id.recyclerview), 400);
        waitForServer();
        // Three toasts, one each for the failed opening load, pull up and pull down.
        assertEquals(3, ShadowToast.shownToastCount());

        // Dialogs are reset so the count below covers only the menu screen, where each of its
        // three failed loads shows a MaterialDialog.
        ShadowDialog.reset();
        SourceMaterialTwoActivity menu = Robolectric.buildActivity(SourceMaterialTwoActivity.class).setup().get();
        waitForServer();
        pullUp(menu.findViewById(R.id.menu_nine_listview));
        waitForServer();
        pull(menu.findViewById(R.id.menu_nine_listview), 400);
        waitForServer();
        assertEquals(3, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MaterialDialog).count());
    }

    @Test
    public void materialSearchFindsByTheTypedWord() {
        SourceMaterialActivity screen = Robolectric.buildActivity(SourceMaterialActivity.class).setup().get();
        waitForServer();
        click(screen, R.id.but_search);
        // An empty search box is turned down with a prompt toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.search_content, "海报");
        click(screen, R.id.but_search);
        waitForServer();
        // Only the one material matching the typed word remains.
        assertEquals(java.util.Collections.singletonList("春节促销海报"), materials(screen));
    }

    @Test
    public void newsCentreHasATabPerMenuAndOpensTheArticle() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitForServer();
        TabLayout tabs = (TabLayout) news.findViewById(R.id.tablayout);
        // There is one tab per menu the server returns, two in this test.
        assertEquals(2, tabs.getTabCount());
        assertEquals("展会动态", tabs.getTabAt(1).getText().toString());
        ViewPager pager = (ViewPager) news.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitForServer();
        // For a FragmentPagerAdapter, instantiateItem returns the fragment already added for that
        // position, so this reaches the tab the pager is showing.
        Fragment tab = (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 1);
        ListView list = (ListView) tab.getView().findViewById(R.id.news_item_listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("春季印刷展开幕", ((TextView) row.findViewById(R.id.new_title_item)).getText().toString());
        row.findViewById(R.id.new_item_view).performClick();

        Intent toArticle = shadowOf(news).getNextStartedActivity();
        NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class, toArticle).setup().get();
        String url = shadowOf((WebView) article.findViewById(R.id.news_web)).getLastLoadedUrl();
        // The article screen loads the server's news read path for the article id, and fetching
        // that URL directly shows the served HTML carries both the title and the body text.
        assertEquals(server.uri() + "/ap1webmall/news/read/A0003", url);
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("春季印刷展开幕") && html.contains("数百家企业参展"));
        }
    }
}
