package com.bu.yuyan.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PrivateChatRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final TSPrivateChatMessageListActivity activity;
    PrivateChatRefreshListener(TSPrivateChatMessageListActivity activity)
    {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase refreshView)
    {
        // A released pull loads the older chats; the activity ends the refresh when they arrive.
        activity.loadMoreChat();
    }
}
