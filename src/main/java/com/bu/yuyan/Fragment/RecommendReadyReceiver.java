/*
 * Ends the recommendation list's refresh for every broadcast. On
 * "Notif_Recommend_EncounterUsers_Ready" it gives the adapter the encounter users from
 * ExpertUsersManager. The adapter is redrawn for every action, so other actions only redraw the
 * data it already holds.
 */
package com.bu.yuyan.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.ExpertUsersManager;

import java.util.ArrayList;

class RecommendReadyReceiver extends BroadcastReceiver{
	
	final TSRecommendFragment recommendFragment;
	RecommendReadyReceiver(TSRecommendFragment f){
		 recommendFragment=f;
	}
	
	@Override
	 public void onReceive(Context context, Intent intent){
	   recommendFragment.listView.onRefreshComplete();
	   if("Notif_Recommend_EncounterUsers_Ready".equals(intent.getAction())){
	    ExpertUsersManager userManager = ExpertUsersManager.getInstance();
	    ArrayList encounterList = userManager.getEncounterUsers();
	    recommendFragment.adapter.setUsers(encounterList);
	   }

	 recommendFragment.adapter.notifyDataSetChanged();
	 }
}
