/*
 * Handler callback that hides the header's favourite tip on any message; returning false lets the
 * handler's own handleMessage still run.
 */
package com.bu.yuyan.Wall;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideTipCallback implements Handler.Callback
{
	WallDetailHeaderView header;
	
	HideTipCallback(WallDetailHeaderView header)
	{
		super();
		
		this.header = header;
	}
	
	@Override
	public boolean handleMessage(Message arg0) {

		header.tipLayout.setVisibility(View.GONE);
		
		return false;
	}
}
