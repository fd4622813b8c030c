/*
 * Stand-in for the Hyphenate chat SDK's message, written for this project. It does only what the
 * app's calls need: the kinds of chat, passed to the chat screen.
 */
package com.hyphenate.chat;

public class EMMessage {

    public enum ChatType {
        Chat,
        GroupChat,
        ChatRoom
    }
}
