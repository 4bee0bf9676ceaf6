/*
 * Updates the recommendation screen when loading encounter users finishes or fails, ending the
 * pull-to-refresh indicator, choosing whether the prompt view shows, and refreshing the adapter.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bu.yuyan.DataModule.session.ExpertUsersManager;
import com.bu.yuyan.R;

import java.util.ArrayList;

class RecommendReceiver extends BroadcastReceiver {

	final RecommendActivity activity;

	RecommendReceiver(final RecommendActivity aRecommendActivity) {
		super();

		this.activity = aRecommendActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// The refresh spinner is stopped first, so it ends for every broadcast, success or
		// failure.
		activity.listView.onRefreshComplete();

		ArrayList users = ExpertUsersManager.getInstance()
				.getEncounterUsers();

		if (intent.getAction() == "Notif_Recommend_EncounterUsers_Ready") {
			// An empty result shows the tutorial prompt with status 801; a failure with no users
			// sets status 802 instead.
			if (users.size() == 0) {
				activity.promptView.setVisibility(View.VISIBLE);
				activity.promptView
						.setPrompt(R.drawable.nullstate_tutorial,
								"多发贴儿，贴友会追随你");
				activity.promptView
						.setStatus(801);
			} else {
				activity.promptView.setVisibility(View.GONE);
			}

			activity.adapter.setUsers(users);
		} else if (intent.getAction() == "Notif_NearbyUsers_Failed") {
			if (users == null || users.size() == 0
					) {
				activity.promptView
						.setStatus(802);
			} else {
				activity.promptView.setVisibility(View.GONE);
			}
		}
		
		activity.adapter.notifyDataSetChanged();
	}

}
