package com.bu.yuyan.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BaseRelationRefreshListener
  implements com.handmark.pulltorefresh.library.k
{
  final BaseRelationActivity activity;
  final String relationType;

  /**
   * relationType must be non-null, because the equals calls below would throw on null.
   */
  BaseRelationRefreshListener(BaseRelationActivity paramBaseRelationActivity, String paramString)
  {
    this.activity = paramBaseRelationActivity;
    this.relationType = paramString;
  }

  /**
   * Reloads 20 entries of the list named by relationType. Any other value does nothing.
   */
  public void a(PullToRefreshBase paramPullToRefreshBase)
  {
    if (this.relationType.equals("friends"))
    {
      this.activity.dataLoader.loadFriends(20);
      return;
    }
    if (this.relationType.equals("fans"))
    {
      this.activity.dataLoader.loadFans(20);
      return;
    }
    if (this.relationType.equals("follows"))
    {
      this.activity.dataLoader.loadFollows(20);
      return;
    }
  }
}
