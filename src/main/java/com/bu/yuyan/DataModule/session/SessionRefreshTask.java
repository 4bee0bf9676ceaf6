/*
 * When run, refreshes the session if the user is logged in. It clears the relogin-pending flag,
 * then starts a background login on the UserManager singleton; when no user is logged in it does
 * nothing.
 */
package com.bu.yuyan.DataModule.session;

class SessionRefreshTask implements Runnable {
	final UserManager session;

	SessionRefreshTask(UserManager session) {
		this.session = session;
	}

	@Override
	public void run() {
		// refresh the session with a fresh login
		if (UserManager.getInstance().isLoggedIn()) {
			UserManager.getInstance().setReloginPending(false);
			UserManager.getInstance().loginInBackground();
		}
	}

}
