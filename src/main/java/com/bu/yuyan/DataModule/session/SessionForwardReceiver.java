/*
 * Passes every intent it receives, whatever its action, to the UserManager's onNotLoginReceived,
 * so that handling stays in UserManager.
 */
package com.bu.yuyan.DataModule.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SessionForwardReceiver extends BroadcastReceiver {
	
	final UserManager session;
	
	SessionForwardReceiver(UserManager session) {
		this.session = session;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		session.onNotLoginReceived(intent);
	}

}
