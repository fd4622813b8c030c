/*
 * Stand-in for the Hyphenate chat SDK's message, written for this project. It does only what the
 * app's calls need: the kinds of chat, and a text message from the signed-in user to a contact.
 */
package com.hyphenate.chat;

public class EMMessage {

    public enum ChatType {
        Chat,
        GroupChat,
        ChatRoom
    }

    private String mFrom;
    private String mTo;
    private ChatType mChatType = ChatType.Chat;
    private EMTextMessageBody mBody;

    /** A text message from the signed-in user to the user name. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.mFrom = EMClient.getInstance().getCurrentUser();
        message.mTo = username;
        message.mBody = new EMTextMessageBody(content);
        return message;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    public EMTextMessageBody getBody() {
        return mBody;
    }
}
