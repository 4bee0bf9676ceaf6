package com.bu.yuyan.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WallDetailRefreshListener
  implements com.handmark.pulltorefresh.library.l
{
  final TSWallDetailActivity activity;

  WallDetailRefreshListener(TSWallDetailActivity paramTSWallDetailActivity)
  {
    this.activity = paramTSWallDetailActivity;
  }

  /**
   * Reloads comments in batches of 10.
   */
  public void a(PullToRefreshBase paramPullToRefreshBase)
  {
    this.activity.wallDataLoader.loadComments(10);
  }

  /**
   * Fetches the next batch of 10 comments.
   */
  public void b(PullToRefreshBase paramPullToRefreshBase)
  {
    this.activity.wallDataLoader.loadMoreComments(10);
  }
}
