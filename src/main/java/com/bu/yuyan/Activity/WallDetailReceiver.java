/*
 * Receiver for TSWallDetailActivity. A message-deleted broadcast empties the wall's image list and
 * re-requests the first 10 messages. A hot-messages-ready broadcast rebinds the adapter to the
 * wall's image list.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WallDetailReceiver extends BroadcastReceiver
{
  final TSWallDetailActivity activity;

  WallDetailReceiver(TSWallDetailActivity paramTSWallDetailActivity)
  {
    this.activity = paramTSWallDetailActivity;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction() == "Notif_Message_Deleted")
    {
      // Cleared before the reload, so entries from before the deletion are gone right away.
      this.activity.wallData.imageList.clear();
      this.activity.wallDataLoader.requestMessages(10);
    }
    
    if (paramIntent.getAction() == "Notif_NewHotMessages_Ready")
    {
      this.activity.adapter.setMessages(this.activity.wallData.getImageList());
      this.activity.adapter.notifyDataSetChanged();
    }
  }
}
