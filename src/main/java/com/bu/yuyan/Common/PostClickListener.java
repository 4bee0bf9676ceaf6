/*
 * Click listener that hides the post button's postLayout.
 */
package com.bu.yuyan.Common;

import android.view.View;

class PostClickListener implements android.view.View.OnClickListener {

	final TSPostButton button;

	PostClickListener(TSPostButton button) {
	    this.button = button;
	}

	@Override
	public void onClick(View v) {
		button.postLayout.setVisibility(View.GONE);
	}
}
