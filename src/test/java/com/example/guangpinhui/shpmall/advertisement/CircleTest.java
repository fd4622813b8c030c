/*
 * Drives AdvertisingCircleActivity's four paged lists against the server, as a member logged in
 * before each test. tab() selects a ViewPager page and idles the main looper so the page's
 * fragment has a view, and rows() reads that page's rows through refreshedRows. tap() and
 * popupTap() click, idle, then wait for the server, so callers read toasts and rows as they stand
 * after the server answered. Because rows can be rebound, most checks fetch them again through
 * rows() after a tap instead of reusing earlier views. Other tests build the detail screens from
 * the intents the circle started, or call the list adapters directly with JSON-built entities.
 */
package com.example.guangpinhui.shpmall.advertisement;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.GuangPinHuiApplication;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.advertisement.adapter.ErShouAdapter;
import com.example.guangpinhui.shpmall.advertisement.adapter.JiaoLiuAdapter;
import com.example.guangpinhui.shpmall.advertisement.adapter.JobHuntingAdapter;
import com.example.guangpinhui.shpmall.advertisement.adapter.ZiXunAdapter;
import com.example.guangpinhui.shpmall.entity.ErShouData;
import com.example.guangpinhui.shpmall.entity.JiaoLiuData;
import com.example.guangpinhui.shpmall.entity.JobHuntingData;
import com.example.guangpinhui.shpmall.entity.ZiXunData;
import com.example.guangpinhui.shpmall.news.NewsDetailActivity;
import com.example.guangpinhui.shpmall.service.ServiceAPI;
import com.example.guangpinhui.shpmall.widget.bigimage.ShowBigPictrueActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleTest extends ServerTestCase {

    /**
     * These are positions in the circle's ViewPager. tab() passes them straight to setCurrentItem
     * and getItem, so their order must match the pager adapter's.
     */
    static final int NEWS = 0, JOBS = 1, SECOND_HAND = 2, TALK = 3;

    private AdvertisingCircleActivity circle;

    @Before
    public void openTheCircle() {
        login("wangwu", "wang888");
        circle = Robolectric.buildActivity(AdvertisingCircleActivity.class).setup().get();
        // The first wait lets the initial requests finish before any test reads rows.
        waitForServer();
    }

    private View tab(int tab) {
        ViewPager pager = (ViewPager) circle.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        // Idling runs the pending fragment transactions. Without it, the page's fragment can still
        // have a null view.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private List<View> rows(int tab) {
        return refreshedRows(tab(tab));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void tap(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForServer();
    }

    private void popupTap(int id) {
        // getLatestPopupWindow returns the window shown most recently, so this must follow the tap
        // that opened the popup, with no other popup in between.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForServer();
    }

    private static String popupText(int id) {
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id)).getText().toString();
    }

    /**
     * The first page has 5 news rows. A pull up appends one more, so the ListView inside
     * findList's wrapper reports 5 + 1 = 6. A second pull up gets no further rows and must raise
     * the toast checked next.
     */
    @Test
    public void fourTabsListTheirPostsInPagesUntilTheLast() {
        assertEquals(5, rows(NEWS).size());
        pullUp(findList(tab(NEWS)));
        waitForServer();
        ListView news = (ListView) findList(tab(NEWS)).getChildAt(0);
        assertEquals(6, news.getAdapter().getCount());
        pullUp(findList(tab(NEWS)));
        assertEquals("亲，已经没有数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows(JOBS).size());
        assertEquals(1, rows(SECOND_HAND).size());
        assertEquals(2, rows(TALK).size());
    }

    @Test
    public void likeCommentFollowAndCollectComeBackFromTheServer() {
        // Each triple is a page, the clickable like area in its first row, and the counter text
        // view that must read 1 after one tap.
        int[][] likeViews = {{NEWS, R.id.linear_zixun_zan_view, R.id.zixun_zan}, {JOBS, R.id.linear_qiu_zan_view, R.id.qiuzhi_zan},
                {SECOND_HAND, R.id.linear_ershou_zan_view, R.id.ershou_zan}, {TALK, R.id.linear_jiaoliu_zan_view, R.id.jiaoliu_zan}};
        for (int[] kind : likeViews) {
            tap(rows(kind[0]).get(0), kind[1]);
            assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
            assertEquals("1", text(rows(kind[0]).get(0), kind[2]));
        }
        // A second tap on the same second-hand row toggles the like off and brings its counter
        // back to 0.
        tap(rows(SECOND_HAND).get(0), R.id.linear_ershou_zan_view);
        assertEquals("取消点赞成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(rows(SECOND_HAND).get(0), R.id.ershou_zan));

        // The same row view is reused here because the edit field and the send button live in the
        // box that jiaoliu_pinlun opens on it.
        View row = rows(TALK).get(1);
        tap(row, R.id.jiaoliu_pinlun);
        ((EditText) row.findViewById(R.id.jiaoliu_edit)).setText("颜色很正");
        tap(row, R.id.jiaoliu_send);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        ListView comments = (ListView) rows(TALK).get(1).findViewById(R.id.list_jiaoliu_comment);
        assertEquals(2, comments.getAdapter().getCount());

        // The follow label comes from the server's state: it reads 关注 before following and 已关注
        // once the popup is opened again. Collect toggles the same way, the first tap collecting
        // and the second one removing it.
        tap(rows(TALK).get(1), R.id.jiaoliu_pop);
        assertEquals("关注", popupText(R.id.adapter_guanzhu));
        popupTap(R.id.adapter_guanzhu);
        assertEquals("亲，已经关注成功了！", ShadowToast.getTextOfLatestToast());
        tap(rows(TALK).get(1), R.id.jiaoliu_pop);
        assertEquals("已关注", popupText(R.id.adapter_guanzhu));
        popupTap(R.id.adapter_shoucang);
        assertEquals("亲，已经收藏成功了！", ShadowToast.getTextOfLatestToast());
        tap(rows(TALK).get(1), R.id.jiaoliu_pop);
        popupTap(R.id.adapter_shoucang);
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsIsSharedAndOpened() throws Exception {
        View row = rows(NEWS).get(0);
        tap(row, R.id.zixun_pop);
        popupTap(R.id.adapter_share);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("分享成功"));
        // The row is the one captured before sharing, and its text is read again after the article
        // page loads.
        tap(row, R.id.linear_new_detail);
        Intent article = shadowOf(circle).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("N006", article.getStringExtra("codename"));
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.news_web)).getLastLoadedUrl();
        // The web view's last loaded URL and the address built from WEB_API_CUSTOMER_NEWREAD are
        // both fetched, and each page must hold the row's text directly after an h3 tag.
        for (String address : new String[]{url, ServiceAPI.WEB_API_CUSTOMER_NEWREAD + "N006.html"}) {
            try (InputStream in = new URL(address).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>" + text(row, R.id.zixun_context)));
            }
        }
    }

    @Test
    public void detailScreensDialThePoster() {
        List<View> jobs = rows(JOBS);
        // A job row holds either the seeking area or the ad area, so findViewById returns null for
        // the other one. The non-null area decides which detail activity is built from the started
        // intent and which phone button it dials.
        for (View row : jobs) {
            View seeking = row.findViewById(R.id.linear_qiuzhi_view);
            View ad = row.findViewById(R.id.linear_zhaopin_view);
            (seeking != null ? seeking : ad).performClick();
            Intent detail = shadowOf(circle).getNextStartedActivity();
            Activity screen = seeking != null
                    ? Robolectric.buildActivity(QiuZhiDetailActivity.class, detail).setup().get()
                    : Robolectric.buildActivity(ZhaoPinDetailActivity.class, detail).setup().get();
            dial(screen, seeking != null ? R.id.qiuzhi_detail_phone : R.id.zhaopin_detail_phone);
        }
        rows(SECOND_HAND).get(0).findViewById(R.id.linear_ershou_view).performClick();
        ErShouDetailActivity secondHand = Robolectric.buildActivity(ErShouDetailActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
        assertEquals("tel:13800000003", dial(secondHand, R.id.ershou_ok));
    }

    /**
     * Clicks the button, confirms the dialog, and checks that the next started activity views a
     * tel: URI. It returns the URI so a caller can check the exact number.
     */
    private static String dial(Activity screen, int button) {
        click(screen, button);
        confirmDialog();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertTrue(dial.getDataString().startsWith("tel:1380000000"));
        return dial.getDataString();
    }

    @Test
    public void talkPicturesOpenFullSize() {
        View row = rows(TALK).get(1);
        GridView grid = (GridView) row.findViewById(R.id.jiaoliu_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking item 1 must start the full-size viewer with position 1 and every picture URL of
        // the post joined by commas, not only the clicked one.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent big = shadowOf(circle).getNextStartedActivity();
        assertEquals(ShowBigPictrueActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("position", 0));
        assertEquals("http://images.example/circle/t001a.jpg,http://images.example/circle/t001b.jpg", big.getStringExtra("imageList"));
    }

    @Test
    public void listsOfAServerThatIsDownCanBePulledAgainAndLeft() {
        // The server is stopped before this circle is built, so each of its requests fails,
        // including the first page loads.
        server.stop();
        circle = Robolectric.buildActivity(AdvertisingCircleActivity.class).setup().get();
        for (int kind : new int[]{NEWS, JOBS, SECOND_HAND, TALK}) {
            // a pull up before any page came, then a pull down after that pull failed
            for (int dy : new int[]{-400, 400}) {
                // The toast is reset before each pull, so the assertion below can only pass on a
                // toast raised by this pull and not by an earlier failure.
                ShadowToast.reset();
                if (dy < 0) {
                    pullUp(findList(tab(kind)));
                } else {
                    pull(findList(tab(kind)), dy);
                }
                waitForServer();
                assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
            }
        }
        // the answers come once the circle was left
        GuangPinHuiApplication.getRequestQueue().stop();
        Robolectric.buildActivity(AdvertisingCircleActivity.class).setup().pause().stop().destroy();
        GuangPinHuiApplication.getRequestQueue().start();
        waitForServer();
    }

    @Test
    public void rowsShowThePostersPictureTheNewsHourAndOwnClosedCommentBoxes() {
        Gson gson = new Gson();
        // This is the tail of a JSON object without its opening brace. Each use below prepends the
        // brace, and for job rows also a jobre field, where 0 gives the seeking layout and 1 gives
        // the ad layout.
        String poster = "\"pic\":\"http://images.example/head/pic.png\",\"facecode\":\"http://images.example/head/face.png\","
                + "\"releasetime\":\"1796568000000\",\"content\":\"好\",\"commentlist\":[]}";
        ListView parent = new ListView(circle);
        JobHuntingAdapter jobs = new JobHuntingAdapter(circle, Arrays.asList(gson.fromJson("{\"jobre\":\"0\"," + poster, JobHuntingData.class),
                gson.fromJson("{\"jobre\":\"1\"," + poster, JobHuntingData.class)));
        View[] heads = {new ErShouAdapter(circle, Arrays.asList(gson.fromJson("{" + poster, ErShouData.class))).getView(0, null, parent).findViewById(R.id.ershou_head),
                new JiaoLiuAdapter(circle, Arrays.asList(gson.fromJson("{" + poster, JiaoLiuData.class))).getView(0, null, parent).findViewById(R.id.jiaoliu_head),
                jobs.getView(0, null, parent).findViewById(R.id.qiuzhi_head), jobs.getView(1, null, parent).findViewById(R.id.zhaopin_head)};
        for (View head : heads) {
            // Every head image must be loading from pic, not facecode. startsWith ignores anything
            // the loader adds after the URI in its key.
            assertTrue(String.valueOf(ImageLoader.getInstance().getLoadingUriForView((ImageView) head)).startsWith("http://images.example/head/pic.png"));
        }

        // published at 12 o'clock, the 24-hour compact form the server sends
        Calendar noon = Calendar.getInstance();
        // Going back 90 s and then whole hours until the hour reads 12 keeps the minutes and
        // seconds, so the age is exactly 90 s plus a whole number of hours. For example, 15:20:30
        // becomes 15:19:00 and then 12:19:00, giving 3 hours and 3小时前. At 12:40:00 the time steps
        // only to 12:38:30, giving 0 hours and the expected 1分前. Just after 12:00 the walk falls
        // back to the previous day's 12 o'clock, 23 hours earlier.
        noon.add(Calendar.SECOND, -90);
        noon.set(Calendar.MILLISECOND, 0);
        while (noon.get(Calendar.HOUR_OF_DAY) != 12) {
            noon.add(Calendar.HOUR_OF_DAY, -1);
        }
        long hours = (System.currentTimeMillis() - noon.getTimeInMillis()) / 3600000;
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(noon.getTime());
        View news = new ZiXunAdapter(circle, Arrays.asList(gson.fromJson("{\"publishdate\":\"" + date + "\",\"commentlist\":[]}", ZiXunData.class)))
                .getView(0, null, parent);
        assertEquals(hours > 0 ? hours + "小时前" : "1分前", text(news, R.id.zixun_time));

        // Each entry is a page, a row index, the comment button, the comment box, and the box's
        // edit field.
        int[][] boxes = {{NEWS, 0, R.id.zixun_pinlun, R.id.linear_zixun, R.id.zixun_edit}, {JOBS, 0, R.id.qiuzhi_pinlun, R.id.linear_qiuzhi, R.id.qiuzhi_edit},
                {JOBS, 1, R.id.zhaopin_pinlun, R.id.linear_zhaopin, R.id.zhaopin_edit}, {SECOND_HAND, 0, R.id.ershou_pinlun, R.id.linear_ershou, R.id.ershou_edit},
                {TALK, 0, R.id.jiaoliu_pinlun, R.id.linear_jiaoliu, R.id.jiaoliu_edit}};
        for (int[] box : boxes) {
            View row = rows(box[0]).get(box[1]);
            tap(row, box[2]);
            ((EditText) row.findViewById(box[4])).setText("草稿");
            ListView list = (ListView) findList(tab(box[0])).getChildAt(0);
            // the row's view recycled for an item again
            list.getAdapter().getView(box[1], row, list);
            assertEquals(View.GONE, row.findViewById(box[3]).getVisibility());
            assertEquals("评论", text(row, box[2]));
            assertEquals("", text(row, box[4]));
        }
    }
}
