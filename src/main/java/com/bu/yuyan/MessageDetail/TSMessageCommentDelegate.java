/*
 * Single callback that asks the listener to reply to the given comment.
 */
package com.bu.yuyan.MessageDetail;

import com.bu.yuyan.DataModule.Data.TSDBCommentData;

public interface TSMessageCommentDelegate {
	
	public void ReplyThisComment(TSDBCommentData data);
	
}
