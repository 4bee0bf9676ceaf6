/*
 * Click handler for the chat tab of a NotificationFragment: it checks that tab, shows only the
 * chat layout and asks the fragment's notification data for all chat users.
 */
package com.bu.yuyan.Fragment;

import android.view.View;

class NotificationOtherTabListener implements View.OnClickListener {

	final NotificationFragment fragment;
	
	NotificationOtherTabListener(NotificationFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.messageTab.setChecked(false);
		fragment.chatTab.setChecked(true);
		
		fragment.messageLayout.setVisibility(View.GONE);
		fragment.chatLayout.setVisibility(View.VISIBLE);
		
		fragment.notificationData.requestAllChatUsers();
	}
}
