package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.UserManager;

public class TSContactFriendListActivity$ContactsChangedReceiver extends BroadcastReceiver{

	final TSContactFriendListActivity activity;
    public TSContactFriendListActivity$ContactsChangedReceiver(
            TSContactFriendListActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.setData(UserManager.getInstance().getInviterUsers() , UserManager.getInstance().getInviteeUsers(),
				UserManager.getInstance().getCellphoneUsers(), UserManager.getInstance().getUnmatchedContacts());
		activity.adapter.notifyDataSetChanged();
	}
	
}
