/*
 * Base activity that turns two broadcast actions into handler messages and tracks whether any
 * activity of this kind is started. onCreate registers receivers for the login-status-changed and
 * need-login actions, and each receiver posts an empty message with its own code to the handler.
 * onDestroy unregisters both receivers, so onCreate must have run first. A static started-activity
 * count, shared by every subclass instance, marks the app as in the background when it reaches
 * zero; the next onStart then runs a session check on a new thread. Resume and pause are reported
 * to both analytics agents.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BUBaseFragmentAcitvity extends FragmentActivity{
	
	
	/**
	 * Starts true so the first onStart after launch does not trigger a session check; it is shared
	 * by all instances and readable from other classes.
	 */
	public static boolean isForeground = true;
	private static int activeCount = 0;
	
	LoginStatusReceiver loginStatusReceiver;
	int loginStatusMessage = 10001;
	
	LoginReceiver loginReceiver;
	int needLoginMessage = 10002;
	
	int loginPromptMessage = 10003;
	
	BaseActivityHandler handler;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		  //登陆状态监听
		  loginStatusReceiver = new LoginStatusReceiver(this);
			IntentFilter loginStatusFilter = new IntentFilter();
			loginStatusFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
			loginStatusFilter.addAction("Notif_Login_Status_Changed");

			registerReceiver(loginStatusReceiver, loginStatusFilter);
			
			loginReceiver = new LoginReceiver(this);
			IntentFilter needLoginFilter = new IntentFilter();
			needLoginFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
			needLoginFilter.addAction("Need_Login");

			registerReceiver(loginReceiver, needLoginFilter);

			handler = new BaseActivityHandler(this);
	}

     @Override
     protected void onDestroy() {
	     super.onDestroy();
	     unregisterReceiver(loginStatusReceiver);
	     unregisterReceiver(loginReceiver);
     }

     public void onLoginChanged() {

     }

     @Override
     protected void onResume() {
    	 super.onResume();
    	 MobclickAgent.onResume(this);
    	 TCAgent.onResume(this);
     }
     
     @Override
     protected void onPause() {
    	 super.onPause();
    	 MobclickAgent.onPause(this);
    	 TCAgent.onPause(this);
     }

     @Override
     protected void onStart() {
         super.onStart();
         activeCount ++;
         if (!isForeground)
         {
        	 isForeground = true;
        	 // A session check runs only on a return from the background, because isForeground is
        	 // cleared only when the count falls to zero in onStop.
        	 new Thread(new SessionCheckTask(this)).start();
         }
         Log.i("---", "Main onStart");
     }

     @Override
     protected void onStop() {
         super.onStop();
         activeCount --;
         // When moving between two activities, the new one starts before the old one stops, so the
         // count stays above zero and only leaving the app resets it.
         if (activeCount == 0)
         {
        	 isForeground = false;
         }
         Log.i("---", "Main onStop");
     }
	
	private static class LoginStatusReceiver extends BroadcastReceiver
	{
		final BUBaseFragmentAcitvity activity;

		public LoginStatusReceiver(BUBaseFragmentAcitvity activity)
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

	private static class LoginReceiver extends BroadcastReceiver
	{
		final BUBaseFragmentAcitvity activity;

		public LoginReceiver(BUBaseFragmentAcitvity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ("Need_Login".equals(intent.getAction()))
			{
				this.activity.handler.sendEmptyMessage(this.activity.needLoginMessage);
			}
		}
	}
}
