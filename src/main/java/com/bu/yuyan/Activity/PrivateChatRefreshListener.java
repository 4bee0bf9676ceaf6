package com.bu.yuyan.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PrivateChatRefreshListener implements PullToRefreshBase.OnPullEventListener
{
    final TSPrivateChatMessageListActivity activity;
    PrivateChatRefreshListener(TSPrivateChatMessageListActivity activity)
    {
        this.activity = activity;
    }

    public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction)
    {
        // Loads more chat on every pull event, whatever the state or mode.
        activity.loadMoreChat();
    }
}
