/*
 * Load-more hook for TopMessagesActivity: every trigger calls requestHotMessages(100, 0) on the
 * shared HotMessageManager with the same fixed arguments.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.DataModule.session.HotMessageManager;
import com.bu.yuyan.StaggeredGridView.Refreshable;

class TopMessagesLoadMoreListener
  implements Refreshable
{
  final TopMessagesActivity activity;

  TopMessagesLoadMoreListener(TopMessagesActivity paramTopMessagesActivity)
  {
    this.activity = paramTopMessagesActivity;
  }

  @Override
  public void refresh()
  {
    HotMessageManager.getInstance().requestHotMessages(100, 0);
  }
}
