/*
 * Back control handler for the recommendation screen; a tap runs the activity's normal back-press
 * behavior.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class RecommendBackClickListener implements View.OnClickListener {

	final RecommendActivity activity;

	RecommendBackClickListener(final RecommendActivity aRecommendActivity) {
		super();

		this.activity = aRecommendActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
