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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.news.NewsDetailActivity;
import com.example.guangpinhui.shpmall.service.ServiceAPI;
import com.example.guangpinhui.shpmall.widget.bigimage.ShowBigPictrueActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleTest extends ServerTestCase {

    static final int NEWS = 0, JOBS = 1, SECOND_HAND = 2, TALK = 3;

    private AdvertisingCircleActivity circle;

    @Before
    public void openTheCircle() {
        login("wangwu", "wang888");
        circle = Robolectric.buildActivity(AdvertisingCircleActivity.class).setup().get();
        waitForServer();
    }

    private View tab(int tab) {
        ViewPager pager = (ViewPager) circle.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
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
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForServer();
    }

    private static String popupText(int id) {
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id)).getText().toString();
    }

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
        int[][] likeViews = {{NEWS, R.id.linear_zixun_zan_view, R.id.zixun_zan}, {JOBS, R.id.linear_qiu_zan_view, R.id.qiuzhi_zan},
                {SECOND_HAND, R.id.linear_ershou_zan_view, R.id.ershou_zan}, {TALK, R.id.linear_jiaoliu_zan_view, R.id.jiaoliu_zan}};
        for (int[] kind : likeViews) {
            tap(rows(kind[0]).get(0), kind[1]);
            assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
            assertEquals("1", text(rows(kind[0]).get(0), kind[2]));
        }
        tap(rows(SECOND_HAND).get(0), R.id.linear_ershou_zan_view);
        assertEquals("取消点赞成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(rows(SECOND_HAND).get(0), R.id.ershou_zan));

        View row = rows(TALK).get(1);
        tap(row, R.id.jiaoliu_pinlun);
        ((EditText) row.findViewById(R.id.jiaoliu_edit)).setText("颜色很正");
        tap(row, R.id.jiaoliu_send);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        ListView comments = (ListView) rows(TALK).get(1).findViewById(R.id.list_jiaoliu_comment);
        assertEquals(2, comments.getAdapter().getCount());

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
        tap(row, R.id.linear_new_detail);
        Intent article = shadowOf(circle).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("N006", article.getStringExtra("codename"));
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.news_web)).getLastLoadedUrl();
        for (String address : new String[]{url, ServiceAPI.WEB_API_CUSTOMER_NEWREAD + "N006.html"}) {
            try (InputStream in = new URL(address).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>" + text(row, R.id.zixun_context)));
            }
        }
    }

    @Test
    public void detailScreensDialThePoster() {
        List<View> jobs = rows(JOBS);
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
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent big = shadowOf(circle).getNextStartedActivity();
        assertEquals(ShowBigPictrueActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("position", 0));
        assertEquals("http://images.example/circle/t001a.jpg,http://images.example/circle/t001b.jpg", big.getStringExtra("imageList"));
    }
}
