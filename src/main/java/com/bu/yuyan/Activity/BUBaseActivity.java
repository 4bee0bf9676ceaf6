/*
 * Base activity that turns two broadcasts into messages on a Handler, so the work runs on the main
 * thread. A login-status broadcast calls the overridable LoginStatusDidChanged hook. A need-login
 * broadcast shows a login popup over the window. The status receiver is registered in onCreate and
 * removed in onDestroy, so it listens for the whole lifetime. The need-login receiver is
 * registered in onResume and removed in onPause, so only a resumed activity shows the popup.
 */
package com.bu.yuyan.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bu.yuyan.Common.TSLoginPopupWindow;

public class BUBaseActivity extends Activity {
	/**
	 * Message codes for BaseHandler; the receivers below post them as empty messages.
	 */
	int kLOGIN_STATUS_DID_CHANGED = 10001;
	int kNEED_LOGIN = 10002;
	
    LoginStatusReceiver m_pLoginStatusReceiver;
    LoginReceiver m_pLoginReceiver;
    
    BaseHandler m_pBaseHandler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        // Paired with the unregister in onDestroy, so this receiver lives as long as the activity.
        m_pLoginStatusReceiver = new LoginStatusReceiver();    	
    	IntentFilter intentfilter=new IntentFilter();
    	intentfilter.setPriority(1000);
    	
    	intentfilter.addAction("Notif_Login_Status_Changed");
        this.registerReceiver(m_pLoginStatusReceiver, intentfilter);
        
        m_pBaseHandler = new BaseHandler();        
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	this.unregisterReceiver(m_pLoginStatusReceiver);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// A fresh receiver is made on each resume, so the one removed in onPause is always the one
    	// registered last.
    	m_pLoginReceiver = new LoginReceiver();
    	IntentFilter intentfilter=new IntentFilter();
    	intentfilter.setPriority(1000);
    	intentfilter.addAction("Need_Login");
    	this.registerReceiver(m_pLoginReceiver, intentfilter);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	this.unregisterReceiver(m_pLoginReceiver);
    }
    
    /**
     * Empty hook; subclasses override it to react on the main thread after a login status change.
     */
    public void LoginStatusDidChanged() {
    	return;
    }
    
    class BaseHandler extends Handler {
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		
    		if (msg.what == kLOGIN_STATUS_DID_CHANGED) {
    			LoginStatusDidChanged();
    		}
    		
    		if (msg.what == kNEED_LOGIN) {
    			// A new popup is built for each need-login message and anchored to the window's
    			// decor view.
    			TSLoginPopupWindow m_pPopWindow = new TSLoginPopupWindow(BUBaseActivity.this);
                m_pPopWindow.showAtLocation(BUBaseActivity.this.getWindow().getDecorView(), 81, 0, 0);
    		}
    	}
    }
    
    public class LoginStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
           if (intent.getAction().equals("Notif_Login_Status_Changed")) {
        	   m_pBaseHandler.sendEmptyMessage(kLOGIN_STATUS_DID_CHANGED);
           }
        }        
    }
    
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String nameOfAction=intent.getAction();
            if (nameOfAction == "Need_Login") {
            	m_pBaseHandler.sendEmptyMessage(kNEED_LOGIN);
            }
        }
    }
 
}
