/*
 * Receiver for TSSettingsActivity that watches login-status changes. When UserManager reports that
 * the user is no longer logged in, it closes the settings screen and broadcasts
 * LOGOUT_RETURN_TO_MAIN_ACTIVITY.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.session.UserManager;

class LoginStatusReceiver extends BroadcastReceiver
{
  final TSSettingsActivity activity;

  LoginStatusReceiver(TSSettingsActivity paramTSSettingsActivity)
  {
    this.activity = paramTSSettingsActivity;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Log.i("---", "11111111111111");
    if (paramIntent.getAction() == "Notif_Login_Status_Changed")
    {
      Log.i("---", "00000000000");
      // A status change to logged in is ignored here; only a logout ends the screen.
      if (!UserManager.getInstance().isLoggedIn())
      {
        Log.i("---", "222222222222222222");
        this.activity.finish();
        Intent localIntent = new Intent("LOGOUT_RETURN_TO_MAIN_ACTIVITY");
        // Sent from the application object rather than from the activity that has just been told
        // to finish.
        MyApplication.getInstance().sendBroadcast(localIntent);
      }
    }
  }
}
