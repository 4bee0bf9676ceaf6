/*
 * Load-more hook for TSTrendsActivity: each trigger asks the shared FollowMessageManager to load
 * 20 more follow messages.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.DataModule.session.FollowMessageManager;
import com.bu.yuyan.StaggeredGridView.Refreshable;

class TrendsLoadMoreListener
  implements Refreshable
{
  final TSTrendsActivity activity;

  TrendsLoadMoreListener(TSTrendsActivity paramTSTrendsActivity)
  {
    this.activity = paramTSTrendsActivity;
  }

  @Override
  public void refresh()
  {
    FollowMessageManager.getInstance().loadMoreFollowMessages(20);
  }
}
