/*
 * Scrolls the chat's expandable list to the flat position twice the message count, read when run;
 * e.g. 15 messages selects position 30.
 */
package com.bu.yuyan.Activity;

import java.util.ArrayList;

class PrivateChatScrollRunnable implements Runnable {

    final ArrayList messages;
    final TSPrivateChatMessageListActivity activity;
    PrivateChatScrollRunnable(TSPrivateChatMessageListActivity activity, ArrayList messages) {
        this.activity = activity;
        this.messages = messages;
    }

    public void run() {
        activity.expandableList.setSelection(messages.size() * 2);
    }
}
