/*
 * Ends the fragment's pull-to-refresh for every broadcast it receives. On
 * "Notif_Get_MyUserData_Succeeded" it cancels the user-data loader's work when the extra info is
 * not loaded yet, then redraws the wall list.
 */
package com.bu.yuyan.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FollowLoginReceiver extends BroadcastReceiver{
	final FollowFragment followFragment;
	FollowLoginReceiver(FollowFragment f){
	  followFragment = f;
	}
	@Override
	 public void onReceive(Context context, Intent intent) {
	  followFragment.refreshView.onRefreshComplete();

	  if("Notif_Get_MyUserData_Succeeded".equals(intent.getAction())){
	   if(!followFragment.userData.isExtraInfoLoaded()){
		   followFragment.userDataLoader.cancelAll();
	   }
	   followFragment.wallAdapter.notifyDataSetChanged();
	   
	   
	 }
	}
}
