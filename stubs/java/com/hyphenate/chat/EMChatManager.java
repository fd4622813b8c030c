/*
 * Stand-in for the Hyphenate chat SDK's chat manager, written for this project. It does only
 * what the app's calls need: there is no chat server, so messages sent are kept here, in one
 * local conversation per contact.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> mConversations = new HashMap<String, EMConversation>();

    public void loadAllConversations() {
        // Conversations are kept in memory only, so there is nothing to load.
    }

    /** Keeps the message in the conversation with its receiver. */
    public void sendMessage(EMMessage message) {
        EMConversation conversation = mConversations.get(message.getTo());
        if (conversation == null) {
            conversation = new EMConversation();
            mConversations.put(message.getTo(), conversation);
        }
        conversation.getAllMessages().add(message);
    }

    /** Every conversation, by the contact's user name. */
    public Map<String, EMConversation> getAllConversations() {
        return mConversations;
    }

    /** The conversation with the user, or null when nothing was sent yet. */
    public EMConversation getConversation(String username) {
        return mConversations.get(username);
    }
}
