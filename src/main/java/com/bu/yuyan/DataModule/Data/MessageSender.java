/*
 * Each send call builds its own MessageTask with this sender as listener, so only the two posting
 * callbacks act and every other MessageListener callback is left empty. setContext must be called
 * before the task reports back, because both callbacks broadcast on the stored context.
 */
package com.bu.yuyan.DataModule.Data;

import android.content.Context;
import android.content.Intent;

/**
 * Posts a composed message through MessageTask. The outcome is broadcast on the context as
 * "Notif_Message_Posted" (the message then holds the server's id and URLs) or
 * "Notif_Post_Message_Failed".
 */
public class MessageSender implements MessageListener
{
    public MessageSender(TSDBMessageData message)
    {
        this.message = message;
    }

    public void setContext(Context context) { this.context = context; }

    /**
     * The listener is set before postMessage so the task has somewhere to report from the start; a
     * second call builds a second task for the same message.
     */
    public void send()
    {
        MessageTask task = new MessageTask(message);
        task.setListener(this);
        task.postMessage();
    }

    @Override
    public void onMessageParsed(MessageTask sender)
    {
        // The Intent carries only its action, with no extras.
        context.sendBroadcast(new Intent("Notif_Message_Posted"));
    }

    @Override
    public void onPostMessageFailed(MessageTask sender)
    {
        context.sendBroadcast(new Intent("Notif_Post_Message_Failed"));
    }

    /**
     * Empty because this sender only posts; comment, like, delete and wall results are ignored.
     */
    @Override public void onCommentsLoaded(MessageTask sender) { }
    @Override public void onCommentsLoadFailed(MessageTask sender) { }
    @Override public void onMoreCommentsLoaded(MessageTask sender) { }
    @Override public void onMoreCommentsLoadFailed(MessageTask sender) { }
    @Override public void onMessageDeleted(MessageTask sender) { }
    @Override public void onDeleteMessageFailed(MessageTask sender) { }
    @Override public void onLikePosted(MessageTask sender) { }
    @Override public void onLikeStatusLoaded(MessageTask sender) { }
    @Override public void onLikeMarkRemoved(MessageTask sender) { }
    @Override public void onCommentMarkRemoved(MessageTask sender) { }
    @Override public void onReceiveCountIncreased(MessageTask sender) { }
    @Override public void onMessageConverted(MessageTask sender) { }
    @Override public void onMessageRemovedFromWall(MessageTask sender) { }
    @Override public void onRemoveFromWallFailed(MessageTask sender) { }

    /**
     * The same object is handed to every task that send builds.
     */
    TSDBMessageData message;
    Context context;
}
