/*
 * Load-more hook for BaseUserInfoActivity that requests the next 20 messages, using the activity's
 * shared loadingMore flag so that overlapping triggers start only one request.
 */
package com.bu.yuyan.Activity;

import com.bu.yuyan.StaggeredGridView.Refreshable;

class BaseUserInfoLoadMoreListener
  implements Refreshable
{
  final BaseUserInfoActivity activity;

  BaseUserInfoLoadMoreListener(BaseUserInfoActivity paramBaseUserInfoActivity)
  {
    this.activity = paramBaseUserInfoActivity;
  }

  @Override
  public void refresh()
  {
    if (!this.activity.loadingMore)
    {
      this.activity.loadingMore = true;
      this.activity.dataLoader.requestMoreMessages(20);
    }
  }
}
