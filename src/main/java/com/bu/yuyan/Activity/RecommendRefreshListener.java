/*
 * Pull-to-refresh handler for the recommendation list: each pull asks the expert users manager to
 * load encounter users again.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.DataModule.session.ExpertUsersManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final RecommendActivity activity;

	RecommendRefreshListener(final RecommendActivity aRecommendActivity) {
		super();

		this.activity = aRecommendActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {

		ExpertUsersManager.getInstance().loadEncounterUsers();
	}
}
