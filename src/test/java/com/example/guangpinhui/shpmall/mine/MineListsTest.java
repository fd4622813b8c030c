/*
 * Drives the member's list screens (collections, follows, releases, goods and store collections,
 * coupons, feedback and conversations) against the test server of ServerTestCase, with the same
 * account signed in before each test. Most tests first create state on another screen, such as a
 * product page or the advertising circle, and then open the list screen to check it. The helpers
 * read a row by asking the adapter for a freshly bound view, tap an item in the most recent popup,
 * read the URI the image loader is fetching for a row's head, and check that a failed list asks
 * again on each pull. Server-bound steps are followed by waitForServer, and the main looper is
 * idled after pager or popup changes so posted work has run before anything is asserted.
 */
package com.example.guangpinhui.shpmall.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.advertisement.AdvertisingCircleActivity;
import com.example.guangpinhui.shpmall.home.FriendsListActivity;
import com.example.guangpinhui.shpmall.product.ECChatActivity;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;
import com.example.guangpinhui.shpmall.product.ProductPageTest;
import com.example.guangpinhui.shpmall.product.StoreDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineListsTest extends ServerTestCase {

    /**
     * Runs before every test, so each screen opens with the same member signed in through the
     * inherited login helper.
     */
    @Before
    public void logIn() {
        login("zhangsan", "123456");
    }

    private static ListView list(android.app.Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    /**
     * Passes a null convertView, so every call inflates and binds a new view instead of returning
     * one the ListView holds; a click on it runs the listeners the adapter set for that position.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Looks up the popup most recently shown anywhere in the application, taps the view with the
     * given id inside it, and then idles the main looper so the work the tap posts has run before
     * the caller goes on.
     */
    private static void popupTap(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The head image of a row is being loaded from the member's own picture. */
    private static void headIsPicture(View row, int id, String member) {
        // The assertion message carries the URI being loaded into the row's image view, so a
        // failure shows what was requested instead.
        String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(id));
        // Only a prefix is compared, so anything after the .png name still passes, while a null
        // URI means no load was started for that view.
        assertTrue(loading, loading != null && loading.startsWith("http://images.example/head/" + member + ".png"));
    }

    /** With the server down, a pull up and then a pull down each ask again and end in the error. */
    private static void pullsAskAgain(View screen) {
        // Lets the screen's opening load fail first, so the toast count taken in the loop counts
        // only the pull's own error.
        waitForServer();
        // A negative dy is the pull up and a positive dy is the pull down, run in that order.
        for (int dy : new int[]{-400, 400}) {
            int toasts = ShadowToast.shownToastCount();
            pull(findList(screen), dy);
            waitForServer();
            // After each failed pull the most recent dialog must be closed and exactly one more
            // toast must have been shown than before that pull.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void listsThatFailedAskAgainOnEachPull() {
        // Stopping the server before any screen is built makes the opening load of every list fail
        // as well as each later pull.
        server.stop();
        pullsAskAgain(Robolectric.buildActivity(MineCollectionActivity.class).setup().get().findViewById(R.id.collect_listview));
        pullsAskAgain(Robolectric.buildActivity(MineConcernActivity.class).setup().get().findViewById(R.id.concern_listview));
        MineReleaseActivity releases = Robolectric.buildActivity(MineReleaseActivity.class).setup().get();
        // Each of the three release tabs has its own list, so the pager is moved to each in turn
        // and idled so that tab's fragment view exists before getCurrentFragment is read.
        for (int tab = 0; tab < 3; tab++) {
            ((android.support.v4.view.ViewPager) releases.findViewById(R.id.view_pager)).setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            pullsAskAgain(releases.getCurrentFragment().getView());
        }
    }

    @Test
    public void releasesShowThePictureHeadAndABoundRowHasItsCommentBoxClosed() {
        // member, tab, then the row's head, comment button, comment box and its field
        Object[][] cases = {
                {"M0003", 0, R.id.zhaopin_head, R.id.zhaopin_pinlun, R.id.linear_zhaopin, R.id.zhaopin_edit},
                {"M0003", 1, R.id.ershou_head, R.id.ershou_pinlun, R.id.linear_ershou, R.id.ershou_edit},
                {"M0002", 2, R.id.jiaoliu_head, R.id.jiaoliu_pinlun, R.id.linear_jiaoliu, R.id.jiaoliu_edit}};
        for (Object[] c : cases) {
            // The follower extra selects whose releases are listed, so the head URI expected for
            // the row depends on the member in c[0].
            MineReleaseActivity releases = Robolectric.buildActivity(MineReleaseActivity.class,
                    new Intent().putExtra("follower", (String) c[0]).putExtra("nickname", "别人")).setup().get();
            ((android.support.v4.view.ViewPager) releases.findViewById(R.id.view_pager)).setCurrentItem((Integer) c[1]);
            shadowOf(Looper.getMainLooper()).idle();
            waitForServer();
            // The view findList returns holds the ListView as its first child, and row 0 is built
            // fresh from that list's adapter.
            ListView list = (ListView) findList(releases.getCurrentFragment().getView()).getChildAt(0);
            View row = row(list, 0);
            headIsPicture(row, (Integer) c[2], (String) c[0]);
            // The tap and the typed text put the row into its opened state, which the rebind below
            // must undo.
            row.findViewById((Integer) c[3]).performClick();
            ((EditText) row.findViewById((Integer) c[5])).setText("多少钱");
            // the row's view comes back to be bound again, as a recycled row does
            list.getAdapter().getView(0, row, list);
            // Binding position 0 again into the same view must reset that state: box hidden,
            // button label back to its default, field empty, or a recycled row would carry another
            // item's open box and draft.
            assertEquals(View.GONE, row.findViewById((Integer) c[4]).getVisibility());
            assertEquals("评论", ((TextView) row.findViewById((Integer) c[3])).getText().toString());
            assertEquals("", ((TextView) row.findViewById((Integer) c[5])).getText().toString());
        }
    }

    @Test
    public void aFollowedAuthorWithoutNicknameOpensTheirReleases() {
        // The first advertising row's popup is used to follow its author, which puts that author
        // into the follow list read below.
        AdvertisingCircleActivity circle = Robolectric.buildActivity(AdvertisingCircleActivity.class).setup().get();
        waitForServer();
        refreshedRows(circle.getCurrentFragment().getView()).get(0).findViewById(R.id.zixun_pop).performClick();
        popupTap(R.id.adapter_guanzhu);
        waitForServer();

        MineConcernActivity follows = Robolectric.buildActivity(MineConcernActivity.class).setup().get();
        waitForServer();
        View row = refreshedRows(follows.findViewById(R.id.concern_listview)).get(0);
        // The follow row shows the author's display name, and the releases screen's title must be
        // that same name followed by its suffix.
        assertEquals("示例商城", ((TextView) row.findViewById(R.id.concern_name)).getText().toString());
        row.findViewById(R.id.relative_detail).performClick();
        // The intent started by the detail tap is handed to a real MineReleaseActivity so its
        // title can be read from the title bar's second child.
        MineReleaseActivity releases = Robolectric.buildActivity(MineReleaseActivity.class, shadowOf(follows).getNextStartedActivity()).setup().get();
        TextView title = (TextView) ((android.view.ViewGroup) releases.findViewById(R.id.common_title)).getChildAt(1);
        assertEquals("示例商城的发布", title.getText().toString());
    }

    @Test
    public void goodsAndStoreCollectionsListAndDelete() {
        // Collecting the printer and following its store, whose page is built from the intent the
        // store link started, gives the goods and store collection lists one row each.
        ProductDetailActivity page = ProductPageTest.open(ProductPageTest.PRINTER);
        click(page, R.id.collection);
        click(page, R.id.linear_store);
        StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitForServer();
        click(store, R.id.store_follow);
        waitForServer();

        CommodityCollectionActivity goods = Robolectric.buildActivity(CommodityCollectionActivity.class).setup().get();
        waitForServer();
        ListView goodsList = list(goods, R.id.product_list);
        // Exactly one goods row shows the single collection was listed once.
        assertEquals(1, goodsList.getAdapter().getCount());
        assertEquals("A3数码印刷机", ((TextView) row(goodsList, 0).findViewById(R.id.type_title)).getText().toString());
        // The detail tap must pass the same product code the product page was opened with, under
        // CODE.
        row(goodsList, 0).findViewById(R.id.linear_detail).performClick();
        assertEquals(ProductPageTest.PRINTER, shadowOf(goods).getNextStartedActivity().getStringExtra("CODE"));
        // The delete goes through a newly bound row for position 0, and afterwards the same
        // adapter must report zero rows, so the item is gone from the list on screen as well.
        row(goodsList, 0).findViewById(R.id.delect_collect).performClick();
        waitForServer();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, goodsList.getAdapter().getCount());

        ShopCollectionActivity stores = Robolectric.buildActivity(ShopCollectionActivity.class).setup().get();
        waitForServer();
        ListView storeList = list(stores, R.id.store_list);
        assertEquals("华彩印刷专营店", ((TextView) row(storeList, 0).findViewById(R.id.type_title)).getText().toString());
        row(storeList, 0).findViewById(R.id.linear_detail).performClick();
        // The store row opens the store page with the store's code under USERCODE.
        assertEquals("S01", shadowOf(stores).getNextStartedActivity().getStringExtra("USERCODE"));
    }

    @Test
    public void circleCollectionsAndFollowsListAndUndo() {
        AdvertisingCircleActivity circle = Robolectric.buildActivity(AdvertisingCircleActivity.class).setup().get();
        waitForServer();
        // The circle pager's fourth page lists rows with the jiaoliu ids, and its second refreshed
        // row is both collected and followed, with its popup reopened before each choice.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) circle.findViewById(R.id.view_pager);
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View talk = refreshedRows(circle.getCurrentFragment().getView()).get(1);
        talk.findViewById(R.id.jiaoliu_pop).performClick();
        popupTap(R.id.adapter_shoucang);
        waitForServer();
        talk.findViewById(R.id.jiaoliu_pop).performClick();
        popupTap(R.id.adapter_guanzhu);
        waitForServer();

        MineCollectionActivity collections = Robolectric.buildActivity(MineCollectionActivity.class).setup().get();
        waitForServer();
        List<View> collected = refreshedRows(collections.findViewById(R.id.collect_listview));
        assertEquals(1, collected.size());
        // The collected row shows the author's own head picture, member M0002.
        headIsPicture(collected.get(0), R.id.jiaoliu_head, "M0002");
        collected.get(0).findViewById(R.id.jiaoliu_pop).performClick();
        // Choosing the collect entry again from the collection list's own popup undoes the
        // collection, so the refreshed list must be empty.
        popupTap(R.id.adapter_shoucang);
        waitForServer();
        assertEquals(0, refreshedRows(collections.findViewById(R.id.collect_listview)).size());

        MineConcernActivity follows = Robolectric.buildActivity(MineConcernActivity.class).setup().get();
        waitForServer();
        List<View> followed = refreshedRows(follows.findViewById(R.id.concern_listview));
        assertEquals("李四", ((TextView) followed.get(0).findViewById(R.id.concern_name)).getText().toString());
        headIsPicture(followed.get(0), R.id.concern_head, "M0002");
        followed.get(0).findViewById(R.id.concern_off).performClick();
        // Idling lets the confirmation dialog appear before confirmDialog accepts it, and the
        // follow list is empty once the server has answered.
        shadowOf(Looper.getMainLooper()).idle();
        confirmDialog();
        waitForServer();
        assertEquals(0, refreshedRows(follows.findViewById(R.id.concern_listview)).size());
    }

    @Test
    public void couponsStoresFeedbackAndTheFindPage() {
        DiscountActivity coupons = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        waitForServer();
        ListView couponList = list(coupons, R.id.coupon_list);
        // The coupon adapter's items are the display strings themselves, so getItem(0) is compared
        // with a whole formatted line.
        assertEquals(2, couponList.getAdapter().getCount());
        assertEquals("满1000减50  ￥50  有效期至2027-03-31", couponList.getAdapter().getItem(0));
        // The find page is only built, which checks that its setup runs without throwing.
        Robolectric.buildActivity(MineFindActivity.class).setup();
        StoresActivity stores = Robolectric.buildActivity(StoresActivity.class).setup().get();
        click(stores, R.id.store_login);
        assertEquals(StoreLoginActivity.class.getName(), shadowOf(stores).getNextStartedActivity().getComponent().getClassName());

        MessageRecommendationActivity feedback = Robolectric.buildActivity(MessageRecommendationActivity.class).setup().get();
        // Submitting with the box empty must show the prompt toast.
        click(feedback, R.id.but_ok);
        assertEquals(feedback.getString(R.string.comments_or_suggestions), ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.input_comments_suggestions, "希望多些耗材");
        // The counter reads 194 after six characters are typed, which is 200 minus the text's
        // length.
        assertEquals("194", text(feedback, R.id.tv_num));
        click(feedback, R.id.but_ok);
        assertEquals(feedback.getString(R.string.submitted_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesListTheConversationsAndOpenOne() {
        // Sending a message from the product page's chat creates the conversation that the friends
        // list shows next.
        ProductDetailActivity page = ProductPageTest.open(ProductPageTest.PRINTER);
        click(page, R.id.chat);
        ECChatActivity chat = Robolectric.buildActivity(ECChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        type(chat, R.id.chat_input, "在吗");
        click(chat, R.id.chat_send);

        FriendsListActivity friends = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        ListView conversations = list(friends, R.id.friends_list);
        // Each conversation item is the peer id, a full-width colon and the last message.
        assertEquals("hx_s01：在吗", conversations.getAdapter().getItem(0));
        // A null view is enough here, because performItemClick only hands position 0 and id 0 to
        // the list's item listener.
        conversations.performItemClick(null, 0, 0);
        Intent open = shadowOf(friends).getNextStartedActivity();
        // The conversation is opened with the peer id under userId.
        assertEquals("hx_s01", open.getStringExtra("userId"));
    }
}
