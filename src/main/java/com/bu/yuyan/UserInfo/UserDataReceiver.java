/*
 * Receives the own-user-data broadcast for a BaseUserInfoHeaderView. After the base Receiver has
 * handled it, it shows the header's level view with the logged-in user's current level.
 */
package com.bu.yuyan.UserInfo;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.Receiver.Receiver;

class UserDataReceiver extends Receiver {
    final BaseUserInfoHeaderView header;

	UserDataReceiver(BaseUserInfoHeaderView gridview) {
		header = gridview;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Other actions get only the base handling; this one also logs the level before updating
		// the view.
		if ("Notif_Get_MyUserData_Succeeded".equals(intent.getAction())) {
			Log.i("tag", UserManager.getInstance().getUserData().getLevel() + "qq");
			header.levelView.setVisibility(View.VISIBLE);
			header.levelView.setLevel(UserManager.getInstance().getUserData().getLevel());

		}
	}


}
