/*
 * Chat screen for the userId and chatType passed in the intent. It lists every message of that
 * conversation from the chat SDK's local store as "sender：text" and sends the typed text as a new
 * message. After each send the whole list is rebuilt from the conversation rather than appended
 * to.
 */
package com.example.guangpinhui.shpmall.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.session.LoginActivity;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * 聊天界面：和 userId 单聊，显示会话中的消息，发送文字消息
 */
public class ECChatActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View.OnClickListener {

    private String userId;
    private EMMessage.ChatType chatType;
    private EditText mChatInput;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra("userId");
        // Must arrive as a serializable extra; FriendsListActivity passes ChatType.Chat.
        chatType = (EMMessage.ChatType) getIntent().getSerializableExtra("chatType");
        AppTitleBar title = (AppTitleBar) findViewById(R.id.common_title);
        title.setOnTitleClickListener(this);
        title.setTitleText(userId);
        mChatInput = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(mAdapter);
        showMessages();
    }

    private void showMessages() {
        mAdapter.clear();
        // A null conversation, meaning none exists yet for this user, leaves the list empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                mAdapter.add(message.getFrom() + "：" + message.getBody().getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Input is trimmed, so text that is only whitespace counts as empty and nothing is sent.
        String content = mChatInput.getText().toString().trim();
        if (CommonUtility.isEmpty(content)) {
            return;
        }
        // 没有登录聊天服务器时不能发送
        if (EMClient.getInstance().getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, userId);
        // The chat type from the intent is applied to every outgoing message.
        message.setChatType(chatType);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Input is cleared only after the message has been handed to the SDK.
        mChatInput.setText("");
        // The list is re-read from the local conversation to pick up the new message.
        showMessages();
    }

    @Override
    public void onTitleClick(int type) {
        if (type == 0) {
            finish();
        }
    }
}
