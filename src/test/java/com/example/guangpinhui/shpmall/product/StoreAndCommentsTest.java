/*
 * Robolectric tests that start from the printer's product page and follow its links to the comment
 * list, the store page, the seller chat and sharing. shownComments waits until the fragment in the
 * container has a non-empty list under the given id, then renders each row through the adapter to
 * read its text. The store test also checks that following counts once and that a store page whose
 * load failed starts neither chat nor follow.
 */
package com.example.guangpinhui.shpmall.product;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreAndCommentsTest extends ServerTestCase {

    /** The comment texts that the shown filter lists, once loaded. */
    private static List<String> shownComments(AllCommentActivity comments, int listId) {
        List<String> texts = new ArrayList<>();
        // Any step may still be null while the filter's fragment and its load settle, so each is
        // checked. An empty adapter counts as not loaded, so a filter with no comments never meets
        // this condition.
        waitUntil(() -> {
            Fragment shown = comments.getSupportFragmentManager().findFragmentById(R.id.container);
            ListView list = shown == null || shown.getView() == null ? null : (ListView) shown.getView().findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        // Looked up again here because the lambda only reports whether the list is ready.
        ListView list = (ListView) comments.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rendered anew through the adapter with a null convert view, and its text
            // is read from that view.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(R.id.commont_context)).getText().toString());
        }
        return texts;
    }

    @Test
    public void eachCommentFilterListsOnlyItsType() {
        ProductDetailActivity page = ProductPageTest.open(ProductPageTest.PRINTER);
        click(page, R.id.all_comment);
        AllCommentActivity comments = Robolectric.buildActivity(AllCommentActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // The all filter lists four comments; each radio then swaps in the fragment for its own
        // type.
        assertEquals(4, shownComments(comments, R.id.all_comment_listview).size());
        click(comments, R.id.radio_search_peer);
        assertEquals(java.util.Arrays.asList("印刷速度快，颜色正", "默认好评"), shownComments(comments, R.id.two_comment_listview));
        click(comments, R.id.radio_attention);
        assertEquals(java.util.Collections.singletonList("还可以，安装慢了点"), shownComments(comments, R.id.three_comment_listview));
        click(comments, R.id.radio_mine);
        assertEquals(java.util.Collections.singletonList("卡纸两次"), shownComments(comments, R.id.four_comment_listview));

        // requests that fail after their filter was left show no dialog; the one shown does
        server.stop();
        // Five clicks end back on the first filter, so only that filter's failure is expected to
        // reach the dialog.
        for (int radio : new int[]{R.id.radio_search_peer, R.id.radio_attention, R.id.radio_mine, R.id.radio_advertising_circle, R.id.radio_search_peer}) {
            comments.findViewById(radio).performClick();
        }
        // Runs the work the clicks posted before waiting for the failed requests.
        shadowOf(Looper.getMainLooper()).idle();
        waitForServer();
        assertEquals("网络连接失败，请检查网络", dialogText());
    }

    @Test
    public void storePageListsItsGoodsAndCountsANewFollowerOnce() {
        ProductDetailActivity page = ProductPageTest.open(ProductPageTest.PRINTER);
        click(page, R.id.linear_store);
        Intent toStore = shadowOf(page).getNextStartedActivity();
        StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, toStore).setup().get();
        waitUntil(() -> "华彩印刷专营店".equals(text(store, R.id.store_detail_name)));
        // Three followers before this member follows.
        assertEquals("3", text(store, R.id.store_fans_number));
        // Idles so the store's three goods grids have filled; each holds 9 goods.
        shadowOf(Looper.getMainLooper()).idle();
        for (int grid : new int[]{R.id.store_good, R.id.store_all, R.id.store_newest}) {
            assertEquals(9, ((android.widget.GridView) store.findViewById(grid)).getCount());
        }

        // Logs in after the page is open, so the follow uses the current member.
        login("wangwu", "wang888");
        click(store, R.id.store_follow);
        waitUntil(() -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", text(store, R.id.store_fans_number));
        // A second follow is refused with a toast, and a reload still shows 4, so the follower
        // counted once.
        click(store, R.id.store_follow);
        waitUntil(() -> "您已关注过该店铺".equals(ShadowToast.getTextOfLatestToast()));

        StoreDetailActivity reloaded = Robolectric.buildActivity(StoreDetailActivity.class, toStore).setup().get();
        waitUntil(() -> "4".equals(text(reloaded, R.id.store_fans_number)));
        // Title index 1 opens the chat with the store's userId.
        titleClick(reloaded, 1);
        assertEquals("S01", shadowOf(reloaded).getNextStartedActivity().getStringExtra("userId"));

        // a store page that did not load takes no chat or follow
        server.stop();
        StoreDetailActivity failed = Robolectric.buildActivity(StoreDetailActivity.class, toStore).setup().get();
        waitForServer();
        titleClick(failed, 1);
        click(failed, R.id.store_follow);
        // Neither the chat action nor follow started a screen on the page that failed to load.
        assertEquals(null, shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void chatWithTheSellerKeepsTheMessagesSent() {
        login("zhangsan", "123456");
        ProductDetailActivity page = ProductPageTest.open(ProductPageTest.PRINTER);
        click(page, R.id.chat);
        Intent toChat = shadowOf(page).getNextStartedActivity();
        assertEquals("hx_s01", toChat.getStringExtra("userId"));
        assertEquals(EMMessage.ChatType.Chat, toChat.getSerializableExtra("chatType"));
        // Opening the chat adds the seller to the member's contacts on the server, read back as a
        // JSON array.
        waitUntil(() -> "[\"hx_s01\"]".equals(server.memberList("M0001", "contacts")));

        ECChatActivity chat = Robolectric.buildActivity(ECChatActivity.class, toChat).setup().get();
        type(chat, R.id.chat_input, "请问有现货吗？");
        click(chat, R.id.chat_send);
        ListView messages = (ListView) chat.findViewById(R.id.chat_list);
        // Each message shows its sender and text. A chat reopened from the same intent still lists
        // the one message.
        assertEquals("m0001：请问有现货吗？", messages.getAdapter().getItem(0));
        ECChatActivity reopened = Robolectric.buildActivity(ECChatActivity.class, toChat).setup().get();
        assertEquals(1, ((ListView) reopened.findViewById(R.id.chat_list)).getAdapter().getCount());
        assertEquals("m0001", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void shareReportsTheResult() {
        ProductDetailActivity page = ProductPageTest.open(ProductPageTest.PRINTER);
        click(page, R.id.image_share);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text serves as the assertion message, so a failing run shows what was
        // reported.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("分享成功"));
    }
}
