/*
 * A pull on the Nearby list requests categories and local walls again, the same two calls made
 * after a login. This method does not end the refresh; NearbyReceiver does that when a broadcast
 * arrives.
 */
package com.bu.yuyan.Fragment;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearbyRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
	final NearbyFragment nearbyFragment;
	
	NearbyRefreshListener(NearbyFragment f){
		nearbyFragment=f;
	}
	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
			 com.bu.yuyan.DataModule.session.CategoryManager.getInstance().requestCategories();
		    	com.bu.yuyan.DataModule.session.WallManager.getInstance().loadLocalWallsWhenLocated();
	}

}
