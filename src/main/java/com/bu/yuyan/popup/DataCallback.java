package com.bu.yuyan.popup;

import com.bu.yuyan.DataModule.Data.Comment;

/**
 * Tells the message detail screen which comment the user wants to reply to.
 */
public interface DataCallback {
	void onDataSelected(Comment comment);
}
