/*
 * Updates the Nearby screen from broadcasts. Each one first ends the list refresh, then at most
 * one branch matches its action. A login success requests categories and local walls again.
 * Categories-ready rebuilds the header from getType1Categories(). Local-walls-ready fills the
 * expandable adapter's two wall lists. A failure sets the failed state only when no walls are
 * held.
 */
package com.bu.yuyan.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each action is tested separately, and onRefreshComplete() runs for all of them.
 */
class NearbyReceiver extends BroadcastReceiver{
	final NearbyFragment nearbyFragment;
	NearbyReceiver(NearbyFragment f){
		nearbyFragment=f;
	}
	 @Override
	 public void onReceive(Context context, Intent intent){
	  nearbyFragment.pullToRefreshList.onRefreshComplete();

	  if("LoginSucceeded".equals(intent.getAction())){
	   com.bu.yuyan.DataModule.session.CategoryManager.getInstance().requestCategories();
	   com.bu.yuyan.DataModule.session.WallManager.getInstance().loadLocalWallsWhenLocated();
	  }

	  if("Notif_Categories_Ready".equals(intent.getAction())){
	   nearbyFragment.headerView.clear();
	   nearbyFragment.wallList = com.bu.yuyan.DataModule.session.CategoryManager.getInstance().getType1Categories();
	   nearbyFragment.headerView.setData(nearbyFragment.wallList ,nearbyFragment.nearbyHelper);
	  }

	  if("Notif_Local_Walls_Ready".equals(intent.getAction())){
	   // 801 marks the walls as loaded
	   nearbyFragment.expandableAdapter.setLoadState(801);
	   // All local walls become the hot walls, and the unpopular walls become the new walls.
	   nearbyFragment.categoryList = com.bu.yuyan.DataModule.session.WallManager.getInstance().getAllLocalWalls();
	   nearbyFragment.localWallList = com.bu.yuyan.DataModule.session.WallManager.getInstance().getUnpopularWallList();
       nearbyFragment.expandableAdapter.setHotWalls(nearbyFragment.categoryList);
       nearbyFragment.expandableAdapter.setNewWalls(nearbyFragment.localWallList);
       nearbyFragment.expandableAdapter.notifyDataSetChanged();
	  }

	  if("Notif_Local_Walls_Failed".equals(intent.getAction())){
	   // 802 marks a failed load when nothing is cached
	   if(com.bu.yuyan.DataModule.session.WallManager.getInstance().getAllWalls().size() == 0){
		   nearbyFragment.expandableAdapter.setLoadState(802);
	     }
	   nearbyFragment.expandableAdapter.notifyDataSetChanged();
	  }

	 }
}
