/*
 * Handles two broadcasts for the Mine screen after the base Receiver has handled them. On a
 * login-status change it either hides the login prompt and reruns the fragment's onResume, or
 * shows the prompt and empties the message list. On extra-info success it passes userData to the
 * header.
 */
package com.bu.yuyan.Fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.Receiver.Receiver;

import java.util.ArrayList;

class MineLoginReceiver extends Receiver {
	final MineFragment mineFragment;

	MineLoginReceiver(MineFragment f) {
		mineFragment = f;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if ("Notif_Login_Status_Changed".equals(intent.getAction())) {
			if (UserManager.getInstance().isLoggedIn()) {
				mineFragment.emptyLoginView.setVisibility(View.GONE);
				mineFragment.onResume();

			} else {
				mineFragment.emptyLoginView.setVisibility(View.VISIBLE);
				// A new empty list replaces the old messages, so a logged-out user sees none of
				// the previous account's items.
				mineFragment.messageAdapter.setItems(new ArrayList());
				mineFragment.messageAdapter.notifyDataSetChanged();
			}
		}
		
		else if("Notif_Get_MyExtraInfo_Succeeded".equals(intent.getAction())){
			mineFragment.userInfoHeader.setM_pUserData(mineFragment.userData);
	   }
	}

}
