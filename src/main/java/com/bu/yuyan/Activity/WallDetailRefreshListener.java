package com.bu.yuyan.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WallDetailRefreshListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final TSWallDetailActivity activity;

  WallDetailRefreshListener(TSWallDetailActivity paramTSWallDetailActivity)
  {
    this.activity = paramTSWallDetailActivity;
  }

  /**
   * Reloads comments in batches of 10.
   */
  public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    this.activity.wallDataLoader.requestMessages(10);
  }

  /**
   * Fetches the next batch of 10 comments.
   */
  public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    this.activity.wallDataLoader.requestMoreMessages(10);
  }
}
