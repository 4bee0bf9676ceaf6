/*
 * Callbacks that tell an owner whether posting a chat succeeded or failed.
 */
package com.bu.yuyan.DataModule.Data;

public interface TSDBChatRequestsDelegate {
    public void RequestToPostChatSucceeded(TSDBChatRequests argRequest);
    public void RequestToPostChatFailed(TSDBChatRequests argRequest);
}
