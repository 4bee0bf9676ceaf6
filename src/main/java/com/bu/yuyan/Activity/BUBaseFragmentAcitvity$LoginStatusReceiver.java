package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards each Notif_Login_Status_Changed broadcast to the activity's handler as
 * loginStatusMessage.
 */
public class BUBaseFragmentAcitvity$LoginStatusReceiver extends BroadcastReceiver
{
	final BUBaseFragmentAcitvity activity;

	public BUBaseFragmentAcitvity$LoginStatusReceiver(BUBaseFragmentAcitvity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("Notif_Login_Status_Changed"))
		{
			this.activity.handler.sendEmptyMessage(this.activity.loginStatusMessage);
		}
	}
}
