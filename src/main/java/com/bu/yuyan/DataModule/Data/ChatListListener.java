/*
 * Callbacks ChatList fires after merging a refresh or an older page.
 */
package com.bu.yuyan.DataModule.Data;

public interface ChatListListener {

    void onChatsUpdated(ChatList list);

    void onMoreChatsLoaded(ChatList list);
}
