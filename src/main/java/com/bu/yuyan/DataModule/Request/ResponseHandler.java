/*
 * Turns loopj response callbacks into the outcome of one BURequest. A reply counts as success only
 * when it parses as a JSON object whose "status" is 1. Anything else, including HTTP or network
 * errors, sets succeeded to false, shows a toast unless the request is silent, and calls
 * onRequestFailure. For a cancelled request, onSuccess changes nothing and the failure callbacks
 * only clear the flag.
 */
package com.bu.yuyan.DataModule.Request;

import android.content.Intent;
import android.util.Log;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ResponseHandler extends JsonHttpResponseHandler{
    final BURequest request;
    ResponseHandler(BURequest request) {
        this.request = request;
    }

    @Override
    public void onStart(){
        if( this.request.listener!=null){
            this.request.listener.onRequestStart( this.request );
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A plain-text body is passed to the superclass unchanged; only the JSONObject overload
        // below applies the status check and listener calls.
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("Request", "url=" + getRequestURI() + " response=" + response);

        if( this.request.cancelled){
            Log.i("Request", "url=" + getRequestURI() + " cancelled");
        }
        else{
            try {
                // The response is stored before validation, so on failure listeners can still read
                // the server's error payload through getResponse().
                this.request.lastResponse = response;

                if (response == null) {
                    throw new Exception("服务器请求失败, 别灰心，再试试。");
                }

                // Any status other than 1 becomes an exception carrying the server's ErrorMsg. The
                // catch below shows that text as the toast and compares it with the not-logged-in
                // message.
                if (this.request.lastResponse.getInt("status") != 1) {
                    throw new Exception(this.request.lastResponse.getString("ErrorMsg"));
                }

                // The listener runs before succeeded is set, so isSucceeded() inside
                // onRequestSuccess still returns the earlier value. An exception thrown by the
                // listener lands in the catch and is reported as a failure.
                if( this.request.listener!=null ){
                    Log.i("delegate",this.request.tag+"---"+this.request.listener.toString());
                    this.request.listener.onRequestSuccess(this.request);
                }
                this.request.succeeded = true;
                Log.i("Request", "succeeded");
            } catch (Exception e) {
                if (this.request.silent == false) {
                    if(e.getMessage().equals("没有登录")) {
                    }
                    else{
                        CommonUtils.showToast(MyApplication.getInstance(), e.getMessage());
                    }
                }

                this.request.succeeded = false;
                // The not-logged-in message skips the toast and instead broadcasts a
                // Notif_Not_Login intent from the application context.
                if(e.getMessage().equals("没有登录")) {
                    Log.i("BURequest", "Relogin");
                    Intent intent = new Intent("Notif_Not_Login");
                    MyApplication.getInstance().sendBroadcast(intent);
                }

                if (this.request.listener != null) {
                    this.request.listener.onRequestFailure(this.request);
                }

            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        Log.i("Request", "url=" + getRequestURI() + " response=" + responseBody + " error=" + throwable.toString());

        // Cleared before the cancelled check, so even a cancelled request ends with isSucceeded()
        // false.
        this.request.succeeded = false;

        if( this.request.cancelled ){
            /* do nothing */

        }
        else {
            if (this.request.silent == false) {
                Log.i("Request", "onFailure");
                CommonUtils.showToast(MyApplication.getInstance(), "网络连接失败");
            }
            if( this.request.listener!=null ){
                this.request.listener.onRequestFailure(this.request);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        this.request.succeeded = false;

        Log.i("Request", "url=" + getRequestURI() );
        if( errorResponse!=null ){
            Log.i("Request", "errorResponse=" + errorResponse.toString());
        }
        if( throwable!=null ){
            Log.i("Request", " error=" + throwable.toString());
        }

        if( this.request.cancelled ){
            /* do nothing */
        }
        else {
            if (this.request.silent == false) {
                Log.i("Request", "onFailure");
                CommonUtils.showToast(MyApplication.getInstance(), "网络连接失败");
            }

            if( this.request.listener!=null ){
                this.request.listener.onRequestFailure(this.request);
            }
        }
    }
}
