/*
 * Callbacks reporting whether posting a comment succeeded or failed.
 */
package com.bu.yuyan.DataModule.Data;

public interface TSDBCommentDataDelegate {
    public void RequestToPostCommentSucceeded(TSDBCommentData argRequest);
    public void RequestToPostCommentFailed(TSDBCommentData argRequest);
}
