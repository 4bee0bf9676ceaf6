/*
 * Click handler that switches a NotificationFragment to its message tab, toggling both tab checks
 * and both layouts, then asks UserManager to fetch notifications, passing 20.
 */
package com.bu.yuyan.Fragment;

import android.view.View;

import com.bu.yuyan.DataModule.session.UserManager;

class NotificationAllTabListener implements View.OnClickListener {

	final NotificationFragment fragment;
	
	NotificationAllTabListener(NotificationFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onClick(View v) {
		fragment.messageTab.setChecked(true);
		fragment.chatTab.setChecked(false);

		fragment.messageLayout.setVisibility(View.VISIBLE);
		fragment.chatLayout.setVisibility(View.GONE);

		UserManager.getInstance().fetchNotifications(20);
	
	}
}
