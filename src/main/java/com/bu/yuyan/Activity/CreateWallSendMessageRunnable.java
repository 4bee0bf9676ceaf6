/*
 * Runnable that, when run, sends an empty message with what set to 0 to the handler it was given,
 * so that handler's callback runs on the handler's thread.
 */
package com.bu.yuyan.Activity;

import android.os.Handler;

class CreateWallSendMessageRunnable implements Runnable {

  final TSCreateWallActivity activity;
  final Handler handler;
  CreateWallSendMessageRunnable(TSCreateWallActivity activity, Handler handler) {
    this.activity = activity;
    this.handler = handler;
  }

  public void run() {
    handler.sendEmptyMessage(0);
  }
}
