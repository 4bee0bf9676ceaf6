/*
 * Receiver for TSWXUserInfoEditActivity that handles two broadcasts. A login success forwards the
 * received intent to MainActivity. A finished file download updates the avatar, but only when the
 * downloaded URL matches the current user's photo URL.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bu.yuyan.DataModule.session.UserManager;

class WeixinLoginReceiver extends BroadcastReceiver
{
  final TSWXUserInfoEditActivity activity;

  WeixinLoginReceiver(TSWXUserInfoEditActivity paramTSWXUserInfoEditActivity)
  {
    this.activity = paramTSWXUserInfoEditActivity;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Log.i("---", "WXRegisterReceiver-WX");
    if (paramIntent.getAction() == "LoginSucceeded")
    {
      Log.i("---", "WXRegisterReceiver-WX11");
      // The received intent is reused, so its extras reach MainActivity unchanged.
      paramIntent.setClass(this.activity, MainActivity.class);
      this.activity.startActivityForResult(paramIntent, 30001);
    }
    
    if (paramIntent.getAction() == "File_Download_Finished")
    {
      String str = UserManager.getInstance().getUserData().getPhotoUrl();
      // Both extras are read through getExtras, so this branch expects the broadcast to carry
      // FileURL and FilePath.
      String localFileUrl = paramIntent.getExtras().getString("FileURL");
      Log.i("---","DownloadFinishedReceiver"  + localFileUrl );
      // The saved path is kept in the activity's title field and used both as the local photo path
      // and as the URI for avatarView.
      this.activity.title = paramIntent.getExtras().getString("FilePath");
      Log.i("---","DownloadFinishedReceiver::" + this.activity.title);
      // A download of any other file still overwrites title but leaves the avatar and userData
      // untouched.
      if (localFileUrl.equals(str))
      {
    	Log.i("---","DownloadFinishedReceiver::" + "-----");
        this.activity.userData.setLocalPhotoPath(this.activity.title);
        this.activity.avatarView.setImageURI(Uri.parse(this.activity.title));
      }
    }
    
  }
}
