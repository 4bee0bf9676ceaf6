/*
 * Two-way pull handler for TSWallDetailActivity's list: pulling down re-requests the first 10
 * messages through wallDataLoader, while pulling up asks it for the next 10.
 */
package com.bu.yuyan.Activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WallDetailRefreshListener
  implements PullToRefreshBase.OnRefreshListener2<ListView>
{
  final TSWallDetailActivity activity;

  WallDetailRefreshListener(TSWallDetailActivity paramTSWallDetailActivity)
  {
    this.activity = paramTSWallDetailActivity;
  }

  public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    this.activity.wallDataLoader.requestMessages(10);
  }

  public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    this.activity.wallDataLoader.requestMoreMessages(10);
  }
}
