/*
 * Button handler on GaoDeMapActivity that shows a waiting status text and then sends the
 * activity's current message through a new MessageSender, with the activity set as its context.
 */
package com.bu.yuyan.Activity;

import android.view.View;

import com.bu.yuyan.DataModule.Data.MessageSender;

class MapLocateClickListener
  implements View.OnClickListener
{
  final GaoDeMapActivity activity;

  MapLocateClickListener(GaoDeMapActivity paramGaoDeMapActivity)
  {
    this.activity = paramGaoDeMapActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.statusText.setText("稍等，贴儿正在使劲贴呢。");
    MessageSender localMessageSender = new MessageSender(this.activity.message);
    localMessageSender.setContext(this.activity);
    localMessageSender.send();
  }
}
