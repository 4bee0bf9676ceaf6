/*
 * Handles taps on a follow button. A logged-out user only triggers a "Need_Login" broadcast.
 * Otherwise the button's current text decides the action: either of the two followed-state labels
 * unfollows, and any other text follows. Each path updates the local user flag first, then calls
 * UserManager, refreshes the button and finally notifies the delegate if one is set.
 */
package com.bu.yuyan.Common;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.DataModule.session.UserManager;

class ConcernClickListener implements View.OnClickListener{

    ConcernClickListener(TSConcernButton concernbutton)
    {
    	button = concernbutton;
    }

    @Override
    public void onClick(View view)
    {
    	if (!UserManager.getInstance().isLoggedIn()) {
			// 未登录
			Intent loginIntent = new Intent(
					"Need_Login");
			button.context.sendBroadcast(loginIntent);
			return;
		}

    	// The decision rests on the displayed label, so refreshState must keep the text in step
    	// with the followed flag.
    	if (button.textView.getText().toString().equals("互粉好友") ||
    			button.textView.getText().toString().equals("已关注")) {

    		button.userData.setFollowed(false);
			UserManager
					.getInstance()
					.unfollowUser(
							button.userData.getUserId());
			button.refreshState();

			if (button.delegate != null) {
				button.delegate.onUnfollow();
			}

			return;
		}

    	button.userData.setFollowed(true);
		UserManager.getInstance().followUser(
				button.userData.getUserId());
		button.refreshState();

		if (button.delegate != null) {
			button.delegate.onFollow();
		}

    }


    final TSConcernButton button;
}
