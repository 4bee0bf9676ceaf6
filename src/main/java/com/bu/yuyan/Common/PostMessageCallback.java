/*
 * Handler callback that hides postLayout for every message it gets.
 */
package com.bu.yuyan.Common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PostMessageCallback implements Handler.Callback {

	final TSPostButton button;

	PostMessageCallback(TSPostButton button) {
	    this.button = button;
	}

	@Override
	public boolean handleMessage(Message msg) {
		button.postLayout.setVisibility(View.GONE);
		// Returning false leaves the message to the Handler's own handleMessage too.
		return false;
	}
}
