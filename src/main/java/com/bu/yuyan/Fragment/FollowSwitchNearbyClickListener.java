/*
 * For a logged-in user, broadcasts "Notif_Switch_To_Nearby" through the fragment's activity;
 * otherwise it broadcasts "Need_Login". The tap itself changes no view here.
 */
package com.bu.yuyan.Fragment;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.DataModule.session.UserManager;

class FollowSwitchNearbyClickListener implements View.OnClickListener {
	final FollowFragment followFragment;

	FollowSwitchNearbyClickListener(FollowFragment f) {
		followFragment = f;
	}

	@Override
	public void onClick(View v) {
		if (UserManager.getInstance().isLoggedIn()) {

			Intent switchToNearbyIntent = new Intent("Notif_Switch_To_Nearby");
			followFragment.getActivity().sendBroadcast(switchToNearbyIntent);

		} else {
			Intent intent = new Intent("Need_Login");
			followFragment.getActivity().sendBroadcast(intent);
		}

	}

}
