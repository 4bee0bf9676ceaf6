/*
 * On any message, hides the header's first tip and records in AppConfig that it was displayed;
 * returning false lets the Handler's own handleMessage run as well.
 */
package com.bu.yuyan.UserInfo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bu.yuyan.appinfo.AppConfig;

class TipDismissCallback implements Handler.Callback {
    final BaseUserInfoHeaderView header;

    TipDismissCallback(BaseUserInfoHeaderView baseUserInfoHeaderView) {
		header = baseUserInfoHeaderView;
	}

	public boolean handleMessage(Message msg) {
    	header.firstTipLayout.setVisibility(View.GONE);
    	AppConfig.markPhotoEditTipDisplayed();
        return false;
    }

}
