/*
 * Runnable that, when a user is already logged in, clears the relogin-pending flag, starts a
 * background login and posts the login prompt message to the activity's handler.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;

class SessionCheckTask implements Runnable {
	final BUBaseFragmentAcitvity activity;

	SessionCheckTask(BUBaseFragmentAcitvity aBUBaseFragmentAcitvity) {
		super();

		this.activity = aBUBaseFragmentAcitvity;
	}

	@Override
	public void run() {
		if (UserManager.getInstance().isLoggedIn()) {
			UserManager.getInstance().setReloginPending(false);

			UserManager.getInstance().loginInBackground();
			CommonUtils.sendBundleMessage(activity.handler,
					activity.loginPromptMessage, null, null);
		}
	}

}
