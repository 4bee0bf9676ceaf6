/*
 * Callbacks from MessageTask, one for each outcome of its server calls. Each call passes the task
 * itself, so the listener reads the updated data through getMessage(). Failure callbacks exist
 * only for comment loading, posting, deleting and wall removal.
 */
package com.bu.yuyan.DataModule.Data;

public interface MessageListener
{
    void onCommentsLoaded(MessageTask sender);
    void onCommentsLoadFailed(MessageTask sender);
    void onMoreCommentsLoaded(MessageTask sender);
    void onMoreCommentsLoadFailed(MessageTask sender);
    void onMessageParsed(MessageTask sender);
    void onPostMessageFailed(MessageTask sender);
    void onMessageDeleted(MessageTask sender);
    void onDeleteMessageFailed(MessageTask sender);
    void onLikePosted(MessageTask sender);
    void onLikeStatusLoaded(MessageTask sender);
    void onLikeMarkRemoved(MessageTask sender);
    void onCommentMarkRemoved(MessageTask sender);
    void onReceiveCountIncreased(MessageTask sender);
    void onMessageConverted(MessageTask sender);
    void onMessageRemovedFromWall(MessageTask sender);
    void onRemoveFromWallFailed(MessageTask sender);
}
