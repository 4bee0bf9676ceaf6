/*
 * A logged-in user gets the trends screen opened from the fragment's activity; a logged-out user
 * instead causes a "Need_Login" broadcast.
 */
package com.bu.yuyan.Fragment;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.TSTrendsActivity;
import com.bu.yuyan.DataModule.session.UserManager;

class FollowTrendsClickListener implements View.OnClickListener{
	final FollowFragment followFragment;
	
	FollowTrendsClickListener(FollowFragment f){
		followFragment=f;
	}

	@Override
	public void onClick(View v) {
        if(UserManager.getInstance().isLoggedIn()){
        	Intent intent = new Intent(followFragment.getActivity(), TSTrendsActivity.class);
            // Started with plain startActivity, so unlike wall creation no result comes back.
            followFragment.getActivity().startActivity(intent);
        }else{
        	Intent intent = new Intent("Need_Login");
            followFragment.getActivity().sendBroadcast(intent);
        }
		
	}
}
