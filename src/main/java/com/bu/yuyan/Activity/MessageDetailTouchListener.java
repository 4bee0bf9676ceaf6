/*
 * Touch listener for the message detail screen that logs the raw vertical screen position of each
 * touch event.
 */
package com.bu.yuyan.Activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class MessageDetailTouchListener implements View.OnTouchListener {

	final MessageDetailActivity activity;
	
	MessageDetailTouchListener(
			final MessageDetailActivity aMessageDetailActivity) {
		super();

		this.activity = aMessageDetailActivity;
	}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Log.i("-----", event.getRawY()+ "event.getRawY();");
			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// runs.
			return false;
		}

}
