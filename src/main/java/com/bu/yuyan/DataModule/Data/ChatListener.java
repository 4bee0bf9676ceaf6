/*
 * Callbacks from SendChatTask: one after a chat is sent and parsed, one on failure.
 */
package com.bu.yuyan.DataModule.Data;

public interface ChatListener
{
    void onChatSent(SendChatTask sender);
    void onChatFailed(SendChatTask sender);
}
