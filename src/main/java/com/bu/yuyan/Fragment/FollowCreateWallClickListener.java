/*
 * Behaves the same as FollowCreateWallButtonListener. A logged-in user gets the wall-creation
 * screen, started for a result with code 0 from the fragment's activity, so the activity receives
 * the result; anyone else causes a "Need_Login" broadcast.
 */
package com.bu.yuyan.Fragment;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.TSCreateWallActivity;
import com.bu.yuyan.DataModule.session.UserManager;

class FollowCreateWallClickListener implements View.OnClickListener{
	final FollowFragment followFragment;
	
	FollowCreateWallClickListener(FollowFragment f){
		followFragment=f;
	}

	@Override
	public void onClick(View v) {
		if(UserManager.getInstance().isLoggedIn()){
            Intent createWallIntent = new Intent(followFragment.getActivity(), TSCreateWallActivity.class);
            followFragment.getActivity().startActivityForResult(createWallIntent,0);
        }else{
            Intent intent = new Intent("Need_Login");
            followFragment.getActivity().sendBroadcast(intent);
        }
	}}
