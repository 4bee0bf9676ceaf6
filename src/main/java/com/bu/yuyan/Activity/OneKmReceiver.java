/*
 * Reacts to nearby-message broadcasts for the one-kilometre screen: a ready broadcast appends
 * messages from NearbyMessagesManager to the adapter's list and updates the header prompt, a
 * failed broadcast shows a prompt only when nothing is listed, and a stop-other broadcast rebinds
 * the list.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.NearbyMessagesManager;

import java.util.ArrayList;

class OneKmReceiver extends BroadcastReceiver {
    final TSOneKmActivity activity;

    OneKmReceiver(TSOneKmActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
    	// onRefreshComplete() runs for every broadcast, whatever the action.
    	activity.refreshList.onRefreshComplete();
        if (intent.getAction() == "Notif_NearbyMessages_Ready") {
            // activity.messages becomes the adapter's own list, so addAll grows it in place; e.g.
            // 10 held plus 6 returned by takeMessages gives 16.
            activity.messages = activity.nearbyAdapter.getMessages();

            if (activity.messages == null) {
                activity.messages = new ArrayList();
            }

            activity.messages.addAll(NearbyMessagesManager.getInstance().takeMessages(6));

            // The header prompt with its text is shown only when the list is still empty after the
            // append.
            if (activity.messages.size() == 0) {
            	activity.headerView.setPromptState(true, 801,
                "这个地方是新的，你快来抢个先!");
            } else {
            	activity.headerView.setPromptState(false,
            			801, "");
            }

            activity.nearbyAdapter.setMessages(activity.messages);
            activity.nearbyAdapter.notifyDataSetChanged();
        } else if(intent.getAction() == "com.bu.yuyan.stopother"){
        	if(activity.nearbyAdapter != null){
                activity.nearbyAdapter.setMessages(activity.messages);
                activity.nearbyAdapter.notifyDataSetChanged();
            }
        }
        else if(intent.getAction() == "Notif_NearbyMessages_Failed"){
        	// Failure keeps existing messages on screen; the 802 prompt appears only when the list
        	// is null or empty.
        	if ((activity.messages != null) && (activity.messages.size() != 0)) {
        	} else {
            	activity.headerView.setPromptState(true, 802,
            			"");
            }

        	activity.nearbyAdapter.notifyDataSetChanged();
        }
    }
}
