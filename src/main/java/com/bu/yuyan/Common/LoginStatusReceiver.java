/*
 * Receives the three login broadcasts registered by ActivityPopupWindow and closes the popup for
 * each of them. Before dismissing, it cancels and clears the running login task so onDismiss finds
 * nothing left to cancel.
 */
package com.bu.yuyan.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStatusReceiver extends BroadcastReceiver {

	final ActivityPopupWindow popupWindow;

	LoginStatusReceiver(ActivityPopupWindow popupWindow) {
	    this.popupWindow = popupWindow;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() == "Notif_Dismiss_Login_Popup_Window") {
			if (this.popupWindow.loginTask != null) {
				if (!this.popupWindow.loginTask.isCancelled()) {
					this.popupWindow.loginTask.cancel(true);
				}
				this.popupWindow.loginTask = null;
			}
			// Dismissing runs onDismiss, which unregisters this receiver.
			this.popupWindow.dismiss();
		}

		if (intent.getAction() == "Notif_Login_Failed"
		        || intent.getAction() == "Notif_Login_Status_Changed") {
			if (this.popupWindow.loginTask != null) {
				if (!this.popupWindow.loginTask.isCancelled()) {
					this.popupWindow.loginTask.cancel(true);
				}
				this.popupWindow.loginTask = null;
			}
			this.popupWindow.dismiss();
		}
	}
}
