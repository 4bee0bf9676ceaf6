/*
 * Callbacks that ResponseHandler makes on a request's listener when a post starts, succeeds or
 * fails.
 */
package com.bu.yuyan.DataModule.Request;

public interface RequestListener {
    void onRequestStart(BURequest req);
    void onRequestSuccess(BURequest req);
    void onRequestFailure(BURequest req);
}
