package com.bu.yuyan.Fragment;

import com.bu.yuyan.DataModule.session.UserManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refreshes followed walls only for logged-in users.
 */
class FollowRefreshListener implements com.handmark.pulltorefresh.library.k {
	final FollowFragment followFragment;
	
	FollowRefreshListener(FollowFragment f){
		followFragment=f;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		 // A logged-out user gets refreshView.j() and no fetch.
		 if (UserManager.getInstance().isLoggedIn()) {
			 // Loader bounds are set before the fetch starts.
			 followFragment.userDataLoader.setMinDuration(100);
			 followFragment.userDataLoader.setMaxDuration(1000);
			 UserManager.getInstance().fetchUserData();
		 } else {
			 followFragment.refreshView.j();
		 }	
	}
}
