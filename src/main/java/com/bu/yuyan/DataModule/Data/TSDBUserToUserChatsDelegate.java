package com.bu.yuyan.DataModule.Data;

// User Data Delegate
//=========================================================================
public interface TSDBUserToUserChatsDelegate {
	// Succeeded in fetch new chats
    public void RequestNewChatsSucceeded(TSDBUserToUserChats pDBUserToUserChats);
    // Succeeded in fetch more chats
    public void RequestMoreChatsSucceeded(TSDBUserToUserChats pDBUserToUserChats);
}
