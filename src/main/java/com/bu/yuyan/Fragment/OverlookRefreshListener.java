/*
 * Pull-to-refresh listener for OverlookFragment: each pull only calls WallManager's
 * loadNearbyWallsWhenLocated with 200 and does not end the refresh itself.
 */
package com.bu.yuyan.Fragment;

import com.bu.yuyan.DataModule.session.WallManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OverlookRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final OverlookFragment fragment;
	OverlookRefreshListener(OverlookFragment fragment) {
		this.fragment = fragment;
		
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		WallManager.getInstance().loadNearbyWallsWhenLocated(200);
	
	}

}
