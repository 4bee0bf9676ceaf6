/*
 * Runs UserManager's login on an AsyncTask worker thread behind a modal progress dialog.
 * onPreExecute shows the dialog, and doInBackground returns false if login threw and true
 * otherwise. onPostExecute or onCancelled then dismisses the dialog. onLoginResult does nothing
 * with the boolean, so a subclass can override it to act on the outcome.
 */
package com.bu.yuyan.DataModule.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.bu.yuyan.DataModule.session.UserManager;

public class LoginTask extends AsyncTask {
    private ProgressDialog dialog;


    @Override
    protected Object doInBackground(Object... objects) {
        return doLogin((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onLoginResult((Boolean)o);
    }

    public LoginTask(Context context){

        // Back and outside touches cannot close the dialog, so only the task's own callbacks
        // remove it.
        this.dialog = new ProgressDialog(context);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onPreExecute() {
        this.dialog.setMessage("正在登录");
        this.dialog.show();
    }


    protected void onLoginResult( Boolean success ){
        Log.i("tag", "aaaaaaaaaaaaaaaaaaaaa");
        if( this.dialog.isShowing() ) {
            Log.i("tag", "bbbbbbbbbbbbb");
            this.dialog.dismiss();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.i("tag", "111111111111111111");
        if( this.dialog.isShowing() ) {
            Log.i("tag", "222222222222222222");

            this.dialog.dismiss();
        }
    }

    protected Boolean doLogin( String ... s )  {
        try {
            // AsyncTask worker threads have no Looper by default. One is prepared only when
            // missing, because Looper.prepare throws if called twice on a thread.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            UserManager.getInstance().login();
        }catch( Exception e ){
            Log.e("tag", "error", e );
            return false;
        }

        return true;
    }
}
