/*
 * Receiver for TopMessagesActivity that applies hot-message results. On the ready broadcast it
 * reloads messages from HotMessageManager and updates the prompt view and the adapter. On the
 * failure broadcast it shows an error status only when nothing is already displayed.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bu.yuyan.DataModule.session.HotMessageManager;
import com.bu.yuyan.R;

class TopMessagesReceiver extends BroadcastReceiver
{
  final TopMessagesActivity activity;

  TopMessagesReceiver(TopMessagesActivity paramTopMessagesActivity)
  {
    this.activity = paramTopMessagesActivity;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction() == "Notif_NewHotMessages_Ready")
    {
      this.activity.messages = HotMessageManager.getInstance().getHotMessages(0);
      if (this.activity.messages.size() == 0)
      {
        this.activity.promptView.setPrompt(R.drawable.loading_empty, "多发贴儿，贴友会追随你");
        this.activity.promptView.setStatus(801);
      }
      else
      {
        // Once messages exist, any earlier empty or error prompt is hidden.
        this.activity.promptView.setVisibility(View.GONE);
      }
      this.activity.adapter.setMessages(this.activity.messages);
      this.activity.adapter.notifyDataSetChanged();
    }
    else if ((paramIntent.getAction() == "Notif_NewHotMessages_Failed") && ((this.activity.messages == null) || (this.activity.messages.size() == 0)))
    {
      this.activity.promptView.setStatus(802);
    }
  }
}
