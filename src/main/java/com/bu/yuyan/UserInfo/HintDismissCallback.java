/*
 * Hides the header's second tip whenever its Handler receives a message; returning false lets the
 * Handler's own handleMessage run as well.
 */
package com.bu.yuyan.UserInfo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HintDismissCallback implements Handler.Callback {
    final BaseUserInfoHeaderView header;

    HintDismissCallback(BaseUserInfoHeaderView baseUserInfoHeaderView) {
		header = baseUserInfoHeaderView;
	}

	public boolean handleMessage(Message msg) {
    	header.secondTipLayout.setVisibility(View.GONE);
        return false;
    }

}
