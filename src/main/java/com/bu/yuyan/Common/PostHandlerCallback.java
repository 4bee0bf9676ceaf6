/*
 * Handler callback that hides the post button's postLayout whenever any message arrives.
 */
package com.bu.yuyan.Common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PostHandlerCallback implements Handler.Callback {

	final TSPostButton button;

	PostHandlerCallback(TSPostButton button) {
	    this.button = button;
	}

	@Override
	public boolean handleMessage(Message m) {
		button.postLayout.setVisibility(View.GONE);
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
