/*
 * Broadcast receiver for EditPersonalInformationActivity that reacts to the result of saving the
 * user's profile and to a login success. Both save success and save failure tear down the
 * activity's progressDialog. Success also shows a confirmation toast and closes the screen. Login
 * success forwards the received intent to MainActivity and closes this screen.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.STCUtilities.CommonUtils;

class EditInfoReceiver extends BroadcastReceiver
{
  final EditPersonalInformationActivity activity;

  EditInfoReceiver(EditPersonalInformationActivity paramEditPersonalInformationActivity)
  {
    this.activity = paramEditPersonalInformationActivity;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction() == "Notif_Update_MyUserData_Succeeded")
    {
    	
    // The dialog is dismissed only while it is showing, but the field is cleared either way, so a
    // later broadcast finds null and skips this block.
    if (this.activity.progressDialog != null)
    {
    if (this.activity.progressDialog.isShowing())
     this.activity.progressDialog.dismiss();
     this.activity.progressDialog = null;
    }
     CommonUtils.showToast(this.activity, "保存成功");
     this.activity.finish();
  	}
    
    if (paramIntent.getAction() == "Notif_Update_MyUserData_Failed")
    {
      if (this.activity.progressDialog != null)
      {
        if (this.activity.progressDialog.isShowing())
          this.activity.progressDialog.dismiss();
        this.activity.progressDialog = null;
      }
    }
    
    
    if (paramIntent.getAction() == "LoginSucceeded")
    {
      // The received intent is reused as it stands, so its extras travel on to MainActivity.
      paramIntent.setClass(this.activity, MainActivity.class);
      this.activity.startActivityForResult(paramIntent, 30001);
      this.activity.finish();
    }
  }
}
