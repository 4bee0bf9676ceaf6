package com.bu.yuyan.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.NearbyUsersManager;

/**
 * Shows the nearby users when they are ready, reloads them when the login changes, and shows the
 * failed prompt when loading fails with nothing shown yet.
 */
class OneKmHeaderReceiver extends BroadcastReceiver {

	final BUOneKmHeaderView headerView;

	OneKmHeaderReceiver(BUOneKmHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("Notif_NearbyUsers_Ready".equals(action)) {
			headerView.userDatas = NearbyUsersManager.getInstance().getNearbyUsers();
			headerView.setUserDatas(headerView.userDatas);
			headerView.setPromptState(false, 800, "");
		} else if ("Notif_Login_Status_Changed".equals(action)) {
			NearbyUsersManager.getInstance().startLocating();
		} else if (action.endsWith("_Fail")
				&& (headerView.userDatas == null || headerView.userDatas.size() == 0)) {
			headerView.setPromptState(true, 802, "");
		}
	}
}
