package com.bu.yuyan.Adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

public class TSContactFriendAdapter$InviteSucceededReceiver extends
		BroadcastReceiver {
	
	final TSContactFriendAdapter adapter;

	public TSContactFriendAdapter$InviteSucceededReceiver(
			TSContactFriendAdapter paramAdapter) {
		adapter = paramAdapter;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getStringExtra("invitee_userid");
		((TextView) adapter.pendingViews.get(str)).setText("等待验证");
	}
}
