/*
 * For a logged-in user, opens the wall-creation screen through the fragment's activity, with
 * request code 0; otherwise sends a "Need_Login" broadcast instead.
 */
package com.bu.yuyan.Fragment;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.TSCreateWallActivity;
import com.bu.yuyan.DataModule.session.UserManager;

class FollowCreateWallButtonListener implements View.OnClickListener {
	final FollowFragment followFragment;

	FollowCreateWallButtonListener(FollowFragment f) {
		followFragment = f;
	}

	@Override
	public void onClick(View v) {
		if (UserManager.getInstance().isLoggedIn()) {
			Intent createWallIntent = new Intent(
					followFragment.getActivity(), TSCreateWallActivity.class);
			// The result is delivered to the activity's onActivityResult, not the fragment's,
			// because the activity's own startActivityForResult is called.
			followFragment.getActivity().startActivityForResult(
					createWallIntent, 0);
		} else {
			Intent intent = new Intent("Need_Login");
			followFragment.getActivity().sendBroadcast(intent);
		}

	}
}
