package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Only the Need_Login action reaches handler, as needLoginMessage.
 */
public class BUBaseFragmentAcitvity$LoginReceiver extends BroadcastReceiver
{
	final BUBaseFragmentAcitvity activity;

	public BUBaseFragmentAcitvity$LoginReceiver(BUBaseFragmentAcitvity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Comparing from the constant side means a null action is simply ignored.
		if ("Need_Login".equals(intent.getAction()))
		{
			this.activity.handler.sendEmptyMessage(this.activity.needLoginMessage);
		}
	}
}
