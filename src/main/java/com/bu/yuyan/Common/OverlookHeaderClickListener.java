/*
 * Starts TopMessagesActivity from the header view's context, with no extras.
 */
package com.bu.yuyan.Common;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.TopMessagesActivity;
import com.bu.yuyan.appinfo.AppConfig;

/**
 * Header tap: opens the Top-100 list while it is offered.
 */
class OverlookHeaderClickListener implements View.OnClickListener {

	final BUOverlookHeaderView headerView;

	OverlookHeaderClickListener(BUOverlookHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onClick(View v) {
		// While AppConfig turns the Top-100 list off, taps are ignored.
		if (AppConfig.isDisplayTop100()) {
			headerView.context.startActivity(new Intent(headerView.context, TopMessagesActivity.class));
		}
	}
}
