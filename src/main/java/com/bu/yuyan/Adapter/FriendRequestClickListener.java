/*
 * Accepts an incoming friend request. It registers the row's action view in the adapter's
 * pendingViews under the user id as text (id 42 becomes "42"), cancels the invite, calls
 * addFriend, then shows "..." and stops the view from taking clicks.
 */
package com.bu.yuyan.Adapter;

import android.view.View;

import com.bu.yuyan.DataModule.Data.TSDBContactUserData;
import com.bu.yuyan.DataModule.session.UserManager;

class FriendRequestClickListener implements View.OnClickListener {
	
	final TSContactFriendAdapter adapter;
	final TSDBContactUserData userData;
	final ContactViewHolder holder;
	
	FriendRequestClickListener(TSContactFriendAdapter adapter, TSDBContactUserData userData, ContactViewHolder holder) {
		this.adapter = adapter;
		this.userData = userData;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		adapter.pendingViews.put(userData.getUserId() + "", holder.actionView);
		UserManager.getInstance().cancelInvite(userData.getUserId());
		UserManager.getInstance().addFriend(userData.getUserId());
		
		holder.actionView.setText("...");
		holder.actionView.setClickable(false);
	}
}
