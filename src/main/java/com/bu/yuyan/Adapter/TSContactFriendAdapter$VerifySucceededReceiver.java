package com.bu.yuyan.Adapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

public class TSContactFriendAdapter$VerifySucceededReceiver extends
		BroadcastReceiver {

	final TSContactFriendAdapter adapter;

	public TSContactFriendAdapter$VerifySucceededReceiver(TSContactFriendAdapter paramAdapter) {
		adapter = paramAdapter;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getStringExtra("friend_userid");
		((TextView) adapter.pendingViews.get(str)).setText("互粉好友");
		new AlertDialog.Builder(this.adapter.context).setTitle("叮咚")
				.setMessage("你已经与贴号为" + str + "的贴友成为好友，开始聊聊吧。")
				.setNegativeButton("知道了", new VerifySucceededDismissListener(this)).create()
				.show();
	}
}
