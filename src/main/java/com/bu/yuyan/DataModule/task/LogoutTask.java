/*
 * Same pattern as LoginTask, but for logout. A progress dialog that cannot be dismissed by the
 * user is shown before UserManager's logout runs on the worker thread. It is closed once the true
 * or false result arrives.
 */
package com.bu.yuyan.DataModule.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.bu.yuyan.DataModule.session.UserManager;

public class LogoutTask extends AsyncTask{
    private ProgressDialog dialog;

    @Override
    protected Object doInBackground(Object[] params) {
        return doLogout((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLogoutResult((Boolean)result);
    }

    public LogoutTask(Activity context){
        this.dialog = new ProgressDialog(context);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onPreExecute() {
        this.dialog.setMessage("正在登出");
        this.dialog.show();
    }


    protected void onLogoutResult(Boolean success){
            if( this.dialog.isShowing() ) {
                this.dialog.dismiss();
            }
    }

    protected Boolean doLogout( String ... s ){
        try {
            // Prepares a Looper only if the worker thread lacks one, since a second Looper.prepare
            // on the same thread throws.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            UserManager.getInstance().logout();

        }catch( Exception e ){
            // Any exception is logged and reported as false; onLogoutResult still only dismisses
            // the dialog.
            Log.e("tag", "error", e );
            return false;
        }
        return true;
    }
}
