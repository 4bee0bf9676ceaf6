/*
 * Receiver for TSTrendsActivity that handles the initial and the load-more follow-message
 * broadcasts in the same way. On either ready action it takes the whole list from
 * FollowMessageManager and rebinds the adapter. On either failure action it sets the empty state
 * only when the current list is empty.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.FollowMessageManager;

class TrendsReceiver extends BroadcastReceiver
{
  final TSTrendsActivity activity;

  TrendsReceiver(TSTrendsActivity paramTSTrendsActivity)
  {
    this.activity = paramTSTrendsActivity;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ((paramIntent.getAction() != "Notif_NewFollowUserMessages_Ready") && (paramIntent.getAction() != "Notif_MoreFollowUserMessages_Ready"))
    {
      if (((paramIntent.getAction() == "Notif_NewFollowUserMessages_Failed") || (paramIntent.getAction() == "Notif_MoreFollowUserMessages_Failed")) && (this.activity.items.size() == 0))
        this.activity.setEmptyState(true, 802);
    }
    else
    {
      if (this.activity.items != null)
        this.activity.items.clear();
      this.activity.items = FollowMessageManager.getInstance().getFollowMessages();
      // setEmptyState is called in both branches, so an empty or error state left by an earlier
      // broadcast is cleared once data arrives.
      if (this.activity.items.size() == 0)
        this.activity.setEmptyState(true, 801);
      else
        this.activity.setEmptyState(false, 801);
      // The adapter gets the manager's full list each time, not just the newly loaded page.
      this.activity.adapter.setMessages(this.activity.items);
      this.activity.adapter.notifyDataSetChanged();
    }
  }
}
