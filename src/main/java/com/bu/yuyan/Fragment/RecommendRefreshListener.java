/*
 * Pull-to-refresh listener for TSRecommendFragment that, on each pull, asks ExpertUsersManager to
 * load encounter users, starts NearbyUsersManager locating, then asks for expert users; it never
 * ends the refresh itself.
 */
package com.bu.yuyan.Fragment;

import com.bu.yuyan.DataModule.session.ExpertUsersManager;
import com.bu.yuyan.DataModule.session.NearbyUsersManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final TSRecommendFragment fragment;
	
	RecommendRefreshListener(TSRecommendFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		ExpertUsersManager.getInstance().loadEncounterUsers();
		NearbyUsersManager.getInstance().startLocating();
		ExpertUsersManager.getInstance().requestExpertUsers();
	}
}
