/*
 * Stand-in for the Hyphenate chat SDK's group manager, written for this project. It does only
 * what the app's calls need: there is no server, so there are no groups to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
        // No groups to load.
    }
}
