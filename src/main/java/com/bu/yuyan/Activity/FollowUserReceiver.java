/*
 * Receiver for TSSettingsFriendActivity that, on a follow-succeeded broadcast, shows a
 * confirmation dialog naming the ID typed into idInput.
 */
package com.bu.yuyan.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FollowUserReceiver extends BroadcastReceiver
{
  final TSSettingsFriendActivity activity;

  FollowUserReceiver(TSSettingsFriendActivity paramTSSettingsFriendActivity)
  {
    this.activity = paramTSSettingsFriendActivity;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction() == "Notif_Follow_User_Succeeded")
    {
      new AlertDialog.Builder(this.activity).setTitle("叮咚").setMessage("你成功的关注了贴号为" + this.activity.idInput.getText() + "的贴友。").setNegativeButton("知道了", new FollowDialogClickListener(this)).create().show();
      // Cleared only after the dialog is built, because the message text has already captured the
      // ID that was entered.
      this.activity.idInput.setText("");
    }
  }
}
