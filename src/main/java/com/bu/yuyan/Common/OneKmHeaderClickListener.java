/*
 * Starts TSLocalStickGuestActivity from the header view's context on every tap, with no extras, so
 * the header passes no data to it.
 */
package com.bu.yuyan.Common;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.TSLocalStickGuestActivity;

/**
 * Header tap: opens the list of nearby users.
 */
class OneKmHeaderClickListener implements View.OnClickListener {

	final BUOneKmHeaderView headerView;

	OneKmHeaderClickListener(BUOneKmHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onClick(View v) {
		headerView.context.startActivity(new Intent(headerView.context, TSLocalStickGuestActivity.class));
	}
}
