/*
 * Each time the timer fires, posts message 256 to the bar's handler. progressBar must be set
 * before the task is scheduled.
 */
package com.bu.yuyan.Common;

import java.util.TimerTask;

class ProgressTask extends TimerTask
{
	RoundProgressBar progressBar;

	@Override
	public void run()
	{
		progressBar.progressHandler.obtainMessage(256).sendToTarget();
	}

}
