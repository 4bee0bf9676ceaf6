/*
 * Broadcast receiver that updates an OverlookFragment's wall list: on the ready action it loads
 * WallManager's stale nearby walls into the fragment and its adapter, and on the failed action it
 * only prompts when no items exist.
 */
package com.bu.yuyan.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.WallManager;

class OverlookWallsReceiver extends BroadcastReceiver {

	final OverlookFragment fragment;
	
	OverlookWallsReceiver(OverlookFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs first for any action, so the pull indicator stops even on broadcasts matching
		// neither branch.
		fragment.pullToRefreshList.onRefreshComplete();
		
		if (intent.getAction() == "Notif_Nearby_Walls_Ready") {
			fragment.items = WallManager.getInstance().getStaleNearbyWalls();
			
			if (fragment.items.size() == 0) {
				fragment.headerView.setPromptState(true, 801);
			}
			else {
				fragment.headerView.setPromptState(false, 801);
			}
				
			fragment.adapter.setItems(fragment.items);
			fragment.adapter.notifyDataSetChanged();
		}
		else if (intent.getAction() == "Notif_Nearby_Walls_Failed") {
			if ( fragment.items==null || fragment.items.size() == 0)
				fragment.headerView.setPromptState(true, 802);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
