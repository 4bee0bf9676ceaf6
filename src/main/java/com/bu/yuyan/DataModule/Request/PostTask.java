/*
 * Runnable that sendSync starts on its own thread. It posts the request with that request's own
 * client, parameters and handler, then releases the waiting caller through the latch.
 */
package com.bu.yuyan.DataModule.Request;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

class PostTask implements Runnable {
    final CountDownLatch latch;
    final BURequest        request;

    PostTask( BURequest request, CountDownLatch latch ){
        this.request = request;
        this.latch = latch;
    }

    @Override
    public void run() {
        Log.i("Async Request", "url=" + request.url + " param=" + request.params.toString());
        this.request.client.post(request.url, request.params, request.responseHandler);
        this.latch.countDown();
    }
}
