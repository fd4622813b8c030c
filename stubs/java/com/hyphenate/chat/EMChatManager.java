/*
 * Stand-in for the Hyphenate chat SDK's chat manager, written for this project. It does only
 * what the app's calls need: there is no server, so there are no conversations to load.
 */
package com.hyphenate.chat;

public class EMChatManager {

    public void loadAllConversations() {
        // No conversations to load.
    }
}
