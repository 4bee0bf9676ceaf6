/*
 * When run, sends an empty message with code 0 to the stored Handler, whose callback then hides
 * the tip.
 */
package com.bu.yuyan.UserInfo;

import android.os.Handler;

 class HintTimeoutRunnable implements Runnable {
    final BaseUserInfoHeaderView header;
    final Handler h;
	HintTimeoutRunnable(BaseUserInfoHeaderView baseUserInfoHeaderView, Handler handler) {
		header = baseUserInfoHeaderView;
		h = handler;
	}

	@Override
    public void run() {
        h.sendEmptyMessage(0);
        
    }

}
