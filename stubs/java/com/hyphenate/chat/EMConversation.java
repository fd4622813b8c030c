/*
 * Stand-in for the Hyphenate chat SDK's conversation, written for this project: the messages
 * kept for one contact, oldest first.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> mMessages = new ArrayList<EMMessage>();

    public List<EMMessage> getAllMessages() {
        return mMessages;
    }
}
