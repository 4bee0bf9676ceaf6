/*
 * Hides the header's second tip when it is tapped, without recording anything in AppConfig.
 */
package com.bu.yuyan.UserInfo;

import android.view.View;

class HintDismissClickListener implements View.OnClickListener {
    final BaseUserInfoHeaderView header;

    HintDismissClickListener(BaseUserInfoHeaderView baseUserInfoHeaderView) {
		header = baseUserInfoHeaderView;
	}
	@Override
    public void onClick(View v) {
        header.secondTipLayout.setVisibility(View.GONE);
    }

}
