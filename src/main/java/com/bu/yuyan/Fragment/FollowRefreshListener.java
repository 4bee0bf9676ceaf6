package com.bu.yuyan.Fragment;

import com.bu.yuyan.DataModule.session.UserManager;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refreshes followed walls only for logged-in users.
 */
class FollowRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final FollowFragment followFragment;
	
	FollowRefreshListener(FollowFragment f){
		followFragment=f;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		 // A logged-out user gets onRefreshComplete() and no fetch.
		 if (UserManager.getInstance().isLoggedIn()) {
			 // Both wall lists are requested again before the fetch starts.
			 followFragment.userDataLoader.requestWalls(100);
			 followFragment.userDataLoader.requestFavourateWalls(1000);
			 UserManager.getInstance().fetchUserData();
		 } else {
			 followFragment.refreshView.onRefreshComplete();
		 }	
	}
}
