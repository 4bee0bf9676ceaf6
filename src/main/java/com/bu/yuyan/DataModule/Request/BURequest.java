/*
 * Wraps one POST made through the loopj async-http library. The constructor picks a blocking or
 * background client and seeds the version parameter, callers add parameters and files, then send
 * or sendSync posts them. ResponseHandler writes the JSON reply, the success flag and the listener
 * calls back into these package-visible fields, which PostTask also reads directly.
 */
package com.bu.yuyan.DataModule.Request;

import android.util.Log;

import com.bu.yuyan.appinfo.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class BURequest implements  Serializable{
    String url;
    AsyncHttpClient client;
    RequestParams params;
    JSONObject lastResponse;
    RequestListener listener;
    boolean succeeded;
    boolean cancelled;
    boolean silent;
    /**
     * One handler per request, bound to this instance, so every post from this object reports into
     * the same fields.
     */
    JsonHttpResponseHandler responseHandler = new ResponseHandler(this);

    String tag;

    public BURequest(String getURL, String tagString, boolean useSync) {
        url = getURL;
        tag = tagString;
        // A SyncHttpClient runs the post on the calling thread and returns after the handler has
        // run, while an AsyncHttpClient returns at once.
        if (useSync==true) {
            client = new SyncHttpClient();
        }
        else{
            client = new AsyncHttpClient();
        }
        params = new RequestParams();
        // Timeout in milliseconds, here 20 seconds.
        client.setTimeout(20000);

        // Every request carries the app version under the key "ver".
        params.put("ver", AppConfig.getVersion());

    }

    public String getTag(){
        return tag;
    }

    public JSONObject getResponse(){
        return lastResponse;
    }

    public void setSilent(boolean flag){
        silent = flag;
    }

    public boolean isSucceeded()
    {
        return succeeded;
    }

    public void setListener( RequestListener l){ listener=l; }

    public void send(){
        Log.i("Request", "url=" + url + " param=" + params.toString());
        client.post(url, params, responseHandler);
    }

    /**
     * Runs the post on a new thread and blocks the caller until PostTask counts down the latch.
     * That happens as soon as client.post returns: with a sync client this is after the response
     * is handled, but with an async client it is only after the request is handed off.
     */
    public void sendSync(){
        try{
            CountDownLatch latch = new CountDownLatch(1);
            Thread t = new Thread(new PostTask(this,latch));
            t.start();
            try {
                latch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("Async Request", "url=" + url + " finished");

        }
        catch( Exception e ){
            e.printStackTrace();
        }



    }

    /**
     * The value comes first and the key second, the reverse order of RequestParams.put.
     */
    public void addParam(String val, String key){
        params.put(key, val);
    }

    public void addFile(File file, String key) throws FileNotFoundException {
        params.put(key, file);
    }

    public void addAttachment(File file, String key) throws FileNotFoundException {
        params.put(key, file);
    }

    public void cancel(){
       client.cancelAllRequests(true);
    }
}
