/*
 * Lists the chat conversations held by the chat SDK's local store and opens the chat screen when a
 * row is tapped. Each row shows the peer id and the text of that conversation's last message. The
 * list is rebuilt in onResume, so returning from a chat shows the latest last messages. mContacts
 * keeps the peer ids in the same order as the adapter rows, so a click position maps straight to a
 * user id.
 */
package com.example.guangpinhui.shpmall.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.product.ECChatActivity;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息：聊天会话列表，每行是联系人和最后一条消息，点击打开聊天
 */
public class FriendsListActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, AdapterView.OnItemClickListener {

    /**
     * Peer ids, index-aligned with the adapter's rows; onItemClick depends on this pairing to pick
     * the user to chat with.
     */
    private List<String> mContacts = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_list);
        ((AppTitleBar) findViewById(R.id.common_title)).setOnTitleClickListener(this);
        ListView list = (ListView) findViewById(R.id.friends_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are cleared together so their indexes stay aligned after each reload.
        mContacts.clear();
        mAdapter.clear();
        for (Map.Entry<String, EMConversation> conversation : EMClient.getInstance().chatManager().getAllConversations().entrySet()) {
            List<EMMessage> messages = conversation.getValue().getAllMessages();
            mContacts.add(conversation.getKey());
            // Takes the last element, so each listed conversation needs at least one loaded
            // message. The row text is "id：message".
            mAdapter.add(conversation.getKey() + "：" + messages.get(messages.size() - 1).getBody().getMessage());
        }
        // The tips view shows only when there are no conversations.
        findViewById(R.id.list_tips).setVisibility(mContacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ECChatActivity.class);
        intent.putExtra("userId", mContacts.get(position));
        // ECChatActivity reads this back as a serializable ChatType, so it must stay a ChatType
        // value.
        intent.putExtra("chatType", EMMessage.ChatType.Chat);
        startActivity(intent);
    }

    @Override
    public void onTitleClick(int type) {
        if (type == 0) {
            finish();
        }
    }
}
