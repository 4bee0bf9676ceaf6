/*
 * Once run after its delay, sends an empty message with code 0 to the stored handler, whose
 * callback then handles it.
 */
package com.bu.yuyan.Wall;

import android.os.Handler;

class DelayedHideRunnable implements Runnable
{
	WallDetailHeaderView view;
	Handler handler;
	
	DelayedHideRunnable(WallDetailHeaderView view, Handler handler)
	{
		super();
		this.view = view;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		
		handler.sendEmptyMessage(0);
	}
}
