/*
 * Callbacks from Comment.postComment: a parsed server reply, or a failure.
 */
package com.bu.yuyan.DataModule.Data;

public interface CommentListener
{
    void onCommentParsed(Comment sender);
    void onCommentFailed(Comment sender);
}
