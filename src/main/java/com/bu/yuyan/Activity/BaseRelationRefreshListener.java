/*
 * Pull-to-refresh handler for a BaseRelationActivity list: each pull asks the activity's
 * dataLoader for the first 20 entries of the relation list this listener was built for.
 */
package com.bu.yuyan.Activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BaseRelationRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final BaseRelationActivity activity;
  /**
   * Expected to be "friends", "fans" or "follows"; any other value makes onRefresh return without
   * requesting anything.
   */
  final String relationType;

  BaseRelationRefreshListener(BaseRelationActivity paramBaseRelationActivity, String paramString)
  {
    this.activity = paramBaseRelationActivity;
    this.relationType = paramString;
  }

  public void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    if (this.relationType.equals("friends"))
    {
      this.activity.dataLoader.requestFriends(20);
      return;
    }
    if (this.relationType.equals("fans"))
    {
      this.activity.dataLoader.requestFans(20);
      return;
    }
    if (this.relationType.equals("follows"))
    {
      this.activity.dataLoader.requestFollowUsers(20);
      return;
    }
  }
}
