/*
 * Extends the user record with one chat row's state: unread count, last read id, last message
 * text, chat type and last chat time, all plain fields defaulting to 0 or null.
 */
package com.bu.yuyan.DataModule.Data;

import java.util.Date;

public class TSDBChatUserData extends TSDBUserData {
	/**
	 * Holds whatever count the caller sets; nothing here increments or clears it.
	 */
	int unreadCount = 0;
	int lastReadId = 0;
	String lastMessage = null;
	int chatType = 0;
	Date lastChatTime = null;

	public TSDBChatUserData() {
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setLastReadId(int lastReadId) {
		this.lastReadId = lastReadId;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public Date getLastChatTime() {
		return lastChatTime;
	}

	public void setLastChatTime(Date lastChatTime) {
		this.lastChatTime = lastChatTime;
	}
}
