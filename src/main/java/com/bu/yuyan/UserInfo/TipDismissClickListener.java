/*
 * Hides the first tip when tapped and records in AppConfig that it was displayed, so
 * setM_pUserData will not show it again.
 */
package com.bu.yuyan.UserInfo;

import android.view.View;

import com.bu.yuyan.appinfo.AppConfig;

class TipDismissClickListener implements View.OnClickListener {
    final BaseUserInfoHeaderView header;

    TipDismissClickListener(BaseUserInfoHeaderView baseUserInfoHeaderView) {
		header = baseUserInfoHeaderView;
	}
	@Override
    public void onClick(View v) {
        header.firstTipLayout.setVisibility(View.GONE);
        AppConfig.markPhotoEditTipDisplayed();
    }

}
