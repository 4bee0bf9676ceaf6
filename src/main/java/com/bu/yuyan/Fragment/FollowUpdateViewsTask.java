/*
 * A Runnable that syncs the follow screen with wallList. When the list is empty, the list view and
 * create button are both hidden. Otherwise both are shown, and the button is hidden again by the
 * limit check. Finally the list is handed to the adapter and the adapter is redrawn.
 */
package com.bu.yuyan.Fragment;

import android.view.View;

import com.bu.yuyan.DataModule.session.UserManager;

class FollowUpdateViewsTask implements Runnable{
	final FollowFragment followFragment;
	FollowUpdateViewsTask(FollowFragment f){
		followFragment=f;
	}

	@Override
	public void run() {
		if(followFragment.wallList.size() > 0){
            followFragment.wallListView.setVisibility(View.VISIBLE);
            followFragment.createWallButton.setVisibility(View.VISIBLE);
            // hide the create button once the user's wall limit is reached
            if(UserManager.getInstance().getUserTypeName() - followFragment.wallList.size() <= 0){
            	// Example: if getUserTypeName() returns 3, then 3 walls give 0 and hide the
            	// button, while 2 walls give 1 and keep it.
            	followFragment.createWallButton.setVisibility(View.GONE);
            }
        }else{
        	followFragment.wallListView.setVisibility(View.GONE);
        	followFragment.createWallButton.setVisibility(View.GONE);
        }
        // setItems keeps this same list reference, so later changes to wallList appear at the next
        // redraw.
        followFragment.wallAdapter.setItems(followFragment.wallList);
        followFragment.wallAdapter.notifyDataSetChanged();
	}

}
