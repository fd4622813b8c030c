/*
 * Checks the app's custom widgets under Robolectric inside a bare host `Activity`. Each test
 * builds a widget, attaches it with `show` so it has been laid out, then drives it with clicks,
 * synthetic touch sequences from `touch` or main-looper clock advances from `advance`. Listener
 * callbacks are appended to `events`, and the tests assert their exact order. JUnit creates a new
 * instance for each test, so `events` and `activity` start fresh every time.
 */
package com.example.guangpinhui.shpmall.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.widget.bigimage.ShowBigPictrueActivity;
import com.example.guangpinhui.shpmall.widget.marqueeview.UpView;
import com.example.guangpinhui.shpmall.widget.scrollcontainer.ScrollViewContainer;
import com.example.guangpinhui.shpmall.widget.wheelview.OnWheelChangedListener;
import com.example.guangpinhui.shpmall.widget.wheelview.OnWheelClickedListener;
import com.example.guangpinhui.shpmall.widget.wheelview.WheelAdapter;
import com.example.guangpinhui.shpmall.widget.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Activity activity;
    /**
     * Collects callback values from every listener in a test, in the order they fired; some tests
     * offset the values so that different listeners can be told apart.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        // A plain `Activity` with no layout of its own; each test supplies its content through
        // `show`.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Wraps the view in a `FrameLayout` at the given size (-1 is MATCH_PARENT, -2 is
     * WRAP_CONTENT), sets that as the content and idles the main looper. This lets measure and
     * layout run before the test reads sizes or children.
     */
    private <T extends View> T show(T view, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Sends one gesture at a fixed x: DOWN at `ys[0]`, a MOVE for each middle value and UP at the
     * last value, spaced 10 ms apart. With five values, for example, the moves come at +10, +20
     * and +30 ms and the UP at +50 ms. With two equal values the gesture is a tap.
     */
    private static void touch(View view, float x, float... ys) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length - 1; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + ys.length * 10, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
    }

    private static void advance(long millis) {
        // Moves the main looper's clock forward and runs every message that falls due in that
        // span, such as timed flips and auto-scrolls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void titleBarShowsItsLayoutTextsAndReportsBackAndRight() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleBarTitle, "我的地址")
                .addAttribute(R.attr.titleBarRightText, "添加")
                .addAttribute(R.attr.titleBarRightVisible, "true").build();
        AppTitleBar bar = show(new AppTitleBar(activity, attrs), -1, -2);
        // The back label reports type 0 and the right label reports type 1.
        bar.setOnTitleClickListener(type -> events.add(type));
        // The bar's children are in the order back, title, right.
        TextView back = (TextView) bar.getChildAt(0), title = (TextView) bar.getChildAt(1), right = (TextView) bar.getChildAt(2);
        assertEquals("我的地址", title.getText().toString());
        assertEquals("添加", right.getText().toString());
        back.performClick();
        right.performClick();
        assertEquals(Arrays.asList(0, 1), events);

        // A null title shows as empty text.
        bar.setTitleText(null);
        bar.setRightVisibility(View.GONE);
        assertEquals("", title.getText().toString());
        assertEquals(View.GONE, right.getVisibility());
        // Without `titleBarRightVisible` the right label starts hidden.
        AppTitleBar plain = new AppTitleBar(activity, Robolectric.buildAttributeSet().build());
        assertEquals(View.GONE, plain.getChildAt(2).getVisibility());
    }

    @Test
    public void tabsReportTapsAndCodeSwitchesAndShowTheBadge() {
        CustomRadioGroup group = show(new CustomRadioGroup(activity, null), -1, -2);
        for (int i = 0; i < 4; i++) {
            group.addItem(R.mipmap.dot_off, R.mipmap.dot_on, "tab" + i);
        }
        // The listener is attached after the initial check, so selecting tab 0 is not recorded.
        group.setCheckedIndex(0);
        group.setOnItemChangedListener(index -> events.add(index));
        // A tap on tab 3 and a code switch to tab 1 both reach the listener.
        group.getChildAt(3).performClick();
        group.setCheckedIndex(1);
        assertEquals(Arrays.asList(3, 1), events);

        // The badge is the second child of the third tab's container.
        TextView badge = (TextView) ((ViewGroup) group.getChildAt(2)).getChildAt(1);
        // Any count text shows the badge with that text; "0" hides it.
        group.setItemNewsCount(2, "99+");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());
        group.setItemNewsCount(2, "0");
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void bannerAdvancesOnItsIntervalWrapsAndMarksTheDot() {
        LinearLayout dots = new LinearLayout(activity);
        ImagesScroll banner = show(new ImagesScroll(activity, null), -1, 300);
        List<View> pages = Arrays.asList(new ImageView(activity), new ImageView(activity), new ImageView(activity));
        // Starts with three pages and a 3000 ms interval, inflating one dot per page into `dots`
        // with the on and off images.
        banner.start(activity, pages, 3000, dots, R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.dot_on, R.mipmap.dot_off);
        assertEquals(3, dots.getChildCount());
        // 3100 ms is just past one interval, so page 1 is current and its dot is on while dot 0 is
        // off.
        advance(3100);
        assertEquals(1, banner.getCurrentItem());
        assertEquals(R.mipmap.dot_on, shadowOf(dots.getChildAt(1).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.dot_off, shadowOf(dots.getChildAt(0).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId());
        // A further 6100 ms brings the total to 9200 ms. The ticks at 3000, 6000 and 9000 ms move
        // the pages 0 to 1, 1 to 2 and then wrap back to 0.
        advance(6100);
        assertEquals(0, banner.getCurrentItem());

        // Restarting with an empty list leaves no dots, and later ticks do not fail.
        banner.start(activity, new ArrayList<View>(), 3000, dots, R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.dot_on, R.mipmap.dot_off);
        advance(3100);
        assertEquals(0, dots.getChildCount());
    }

    @Test
    public void marqueeFlipsUpToTheNextRowAndKeepsRowClicks() {
        UpView marquee = show(new UpView(activity, null), -1, 100);
        TextView first = new TextView(activity), second = new TextView(activity);
        second.setOnClickListener(v -> events.add(2));
        // The first row is shown at once, and the next row takes its place within 3100 ms.
        marquee.setViews(Arrays.<View>asList(first, second));
        assertSame(first, marquee.getCurrentView());
        advance(3100);
        assertSame(second, marquee.getCurrentView());
        // The click listener set on a row still fires once that row is on display.
        marquee.getCurrentView().performClick();
        assertEquals(Arrays.asList(2), events);
    }

    @Test
    public void horizontalListHandsItselfAndThePositionToTheItemClick() {
        // A width of 1000 leaves room for both items side by side.
        HorizontialListView list = show(new HorizontialListView(activity, null), 1000, -2);
        list.setId(R.id.ad_item_v);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // Items are added after the adapter is attached; idling lets the list react to the data
        // change and lay out two children.
        adapter.addAll("打印机", "喷绘");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        List<Object> clicked = new ArrayList<>();
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            clicked.add(parent.getId());
            clicked.add(parent.getAdapter().getItem(position));
        });
        View second = list.getChildAt(1);
        assertTrue(second.getLeft() >= list.getChildAt(0).getRight());
        // A tap 5 px inside the second item (DOWN and UP at y 10). The listener receives the list
        // itself as parent and position 1, which maps to "喷绘".
        touch(list, second.getLeft() + 5, 10, 10);
        assertEquals(Arrays.<Object>asList(R.id.ad_item_v, "喷绘"), clicked);
    }

    @Test
    public void listsInsideAScrollViewShowEveryRow() {
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        ListViewForScrollView list = new ListViewForScrollView(activity, null);
        GridViewForScrollView grid = new GridViewForScrollView(activity, null);
        grid.setNumColumns(2);
        column.addView(list);
        column.addView(grid);
        List<String> rows = new ArrayList<>();
        // Forty rows are far more than a 400 px viewport could show.
        for (int i = 0; i < 40; i++) {
            rows.add("row" + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        show(scroll, -1, 400);
        // Every row becomes a child, and the list grows taller than the scroll view instead of
        // scrolling on its own.
        assertEquals(40, list.getChildCount());
        assertEquals(40, grid.getChildCount());
        assertTrue(list.getHeight() > 400);
    }

    @Test
    public void containerDragsToTheDetailPageAndBackAndReportsEach() {
        ScrollViewContainer container = new ScrollViewContainer(activity, null);
        MyScrollView top = new MyScrollView(activity, null);
        View page = new View(activity);
        // A 1200 px page inside an 800 px container lets the top page scroll by at most 1200 - 800
        // = 400.
        page.setMinimumHeight(1200);
        top.addView(page);
        container.addView(top, new ViewGroup.LayoutParams(-1, -1));
        container.addView(new ScrollView(activity), new ViewGroup.LayoutParams(-1, -1));
        // Scroll positions are recorded negated, so that they cannot be mistaken for the
        // orientation values 0 and 1 that share the list.
        top.setOnScrollListener(scrollY -> events.add(-scrollY));
        container.setOnAutoScrollComplateListener(orientation -> events.add(orientation));
        show(container, -1, 800);

        top.scrollTo(0, 400);
        assertEquals(Arrays.asList(-400), events);
        events.clear();
        // An upward drag from 700 to 150 while the top page is at its bottom pulls up the detail
        // page. After the auto-scroll has run, the listener reports 0 and the second page sits at
        // the top.
        touch(container, 100, 700, 600, 400, 200, 150);
        advance(500);
        assertEquals(Arrays.asList(0), events);
        assertEquals(0, container.getChildAt(1).getTop());
        // A downward drag from 100 to 500 returns to the first page and reports 1.
        touch(container, 100, 100, 200, 400, 500);
        advance(500);
        assertEquals(Arrays.asList(0, 1), events);
        assertEquals(0, container.getChildAt(0).getTop());
    }

    @Test
    public void longPostTextFoldsAndUnfolds() {
        CollapsibleTextView text = show(new CollapsibleTextView(activity, null), 300, -2);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            longText.append("第").append(i).append("行\n");
        }
        // `setDesc` is given the widget itself as its second argument.
        text.setDesc(longText, text, TextView.BufferType.NORMAL);
        // Idling runs queued main-thread work before the toggle's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = (TextView) text.getChildAt(0), toggle = (TextView) text.getChildAt(1);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals("全文", toggle.getText().toString());
        // Folded text is limited to 4 lines; unfolded, the limit is `Integer.MAX_VALUE`.
        assertEquals(4, content.getMaxLines());
        toggle.performClick();
        assertEquals("收起", toggle.getText().toString());
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());

        // Short text hides the toggle, even though the previous text had been unfolded.
        text.setDesc("短", text, TextView.BufferType.NORMAL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, toggle.getVisibility());
    }

    @Test
    public void pictureViewerStartsAtTheTappedImage() {
        // The images are passed as one comma-separated string, and position 1 selects the second
        // image.
        Intent intent = new Intent(activity, ShowBigPictrueActivity.class)
                .putExtra("position", 1).putExtra("imageList", "http://127.0.0.1:9/a.jpg,http://127.0.0.1:9/b.jpg,http://127.0.0.1:9/c.jpg");
        ShowBigPictrueActivity viewer = Robolectric.buildActivity(ShowBigPictrueActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.big_picture_pager);
        assertEquals(1, pager.getCurrentItem());
        // The index is shown 1-based as position over count, so position 1 of 3 reads "2/3".
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.big_picture_index)).getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) viewer.findViewById(R.id.big_picture_index)).getText().toString());
    }

    @Test
    public void wheelChangesByDragAndByTap() {
        WheelView wheel = show(new WheelView(activity), -1, -2);
        final String[] items = {"北京", "上海", "广州", "深圳", "杭州", "南京"};
        wheel.setAdapter(new WheelAdapter() {
            public String getItem(int index) { return items[index]; }
            public int getItemsCount() { return items.length; }
            public int getMaximumLength() { return 2; }
        });
        wheel.addChangingListener((OnWheelChangedListener) (w, oldValue, newValue) -> events.add(newValue));
        wheel.addClickingListener((OnWheelClickedListener) (w, index) -> events.add(100 + index));
        // The step per item is taken as a fifth of the wheel's height.
        float center = wheel.getHeight() / 2f, item = wheel.getHeight() / 5f;
        // Dragging up by two items one step at a time changes the selection twice, recording 1 and
        // then 2.
        touch(wheel, 50, center, center - item, center - 2 * item, center - 2 * item);
        assertEquals(2, wheel.getCurrentItem());
        // A tap one item below the center selects item 3 and then fires the click listener, which
        // records 100 + 3 = 103 so it can be told apart from change events.
        touch(wheel, 50, center + item, center + item);
        assertEquals(3, wheel.getCurrentItem());
        assertEquals(Arrays.asList(1, 2, 3, 103), events);
        // Dragging down 20 items from item 3 stops at the first item, 0, instead of wrapping.
        touch(wheel, 50, center, center + 20 * item, center + 20 * item);
        assertEquals(0, wheel.getCurrentItem());
    }

    @Test
    public void checkBoxReadsItsAttributesByTheirPlaces() {
        // The attributes set the text, the checked state and a spacing of 10.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mcb_b_text, "记住密码")
                .addAttribute(R.attr.mcb_e_checked, "true")
                .addAttribute(R.attr.mcb_a_spacing, "10").build();
        MyCheckBox box = show(new MyCheckBox(activity, attrs), -2, -2);
        assertTrue(box.isChecked());
        assertEquals("记住密码", box.getmText());
        TextView text = (TextView) box.findViewById(R.id.my_checkbox_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        // The spacing becomes the text's left margin.
        assertEquals(10, ((LinearLayout.LayoutParams) text.getLayoutParams()).leftMargin);
        // A click on the container toggles the box from checked to unchecked.
        box.findViewById(R.id.my_checkbox_linearLayout).performClick();
        assertFalse(box.isChecked());
    }
}
