/*
 * Click handler for the wall list's back control; it forwards the tap to the activity's standard
 * back-press handling.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class MyWallBackClickListener implements View.OnClickListener {

	final MyWallActivity activity;

	MyWallBackClickListener(final MyWallActivity aMyWallActivity) {
		super();

		this.activity = aMyWallActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
