/*
 * Click handler for the contact friend list's back control; it hands the tap to the activity's
 * onBackPressed handling.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class TSContactFriendBackClickListener implements View.OnClickListener {

	final TSContactFriendListActivity activity;

	TSContactFriendBackClickListener(
			final TSContactFriendListActivity aTSContactFriendListActivity) {
		super();

		this.activity = aTSContactFriendListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
