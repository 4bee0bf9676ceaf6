/*
 * Broadcast receiver for one private chat: an incoming-chat broadcast loads new chats only when
 * its user_id matches the user on screen, and a stop-other broadcast redraws the message list.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PrivateChatReceiver extends BroadcastReceiver {

    final TSPrivateChatMessageListActivity activity;

    PrivateChatReceiver(TSPrivateChatMessageListActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("RecievePrivateChat")) {
            // A missing user_id extra reads as 0.
            int otherUserId = intent.getIntExtra("user_id", 0);
            if(otherUserId == activity.otherUser.getUserId()){
            	activity.loadNewChat();
            }
        }

        if(intent.getAction().equals("com.bu.yuyan.stopother")){
        	activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
