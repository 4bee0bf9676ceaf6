/*
 * Shows the login popup, which offers WeChat login, a link to edit profile details and a
 * terms-of-service link, and turns a WeChat authorization into a running LoginTask. The
 * constructor inflates the layout, wires the views, registers a LoginStatusReceiver and installs
 * itself as the dismiss listener. A WeChat click calls authorizeWithPlatform. A valid token with a
 * user id starts LoginTask at once; otherwise the platform is asked for the user, and onComplete
 * copies the profile into UserManager and posts a message whose handler starts LoginTask. The
 * package-private progressDialog and loginTask fields are shared with the listener and receiver
 * classes, and onDismiss releases the receiver, the task and the dialog.
 */
package com.bu.yuyan.Common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.task.LoginTask;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.appinfo.AppConfig;

import java.util.HashMap;

public class ActivityPopupWindow extends PopupWindow implements Handler.Callback,PopupWindow.OnDismissListener,PlatformActionListener {
	    
	    RelativeLayout editInfoLayout;
	    private TextViewPlus termsText;
	    ImageView closeButton;
	    private View rootView;
	    /**
	     * Created once in initViews and never rebuilt; each close path dismisses it and sets the
	     * field to null, so every user checks for null first.
	     */
	    ProgressDialog progressDialog;
	    RelativeLayout  wechatLoginLayout;
	    LoginStatusReceiver receiver;
		Context context;
		/**
		 * At most one task is kept: each start path cancels and clears the previous one before
		 * assigning a new LoginTask.
		 */
		AsyncTask loginTask;

	    /**
	     * Built with this object as its callback, so handleMessage runs on the Looper of the
	     * thread that constructed the popup.
	     */
	    Handler handler;
	    
	    /**
	     * The constructor passes this object here, and a PopupWindow keeps only one dismiss
	     * listener, so replacing it skips the receiver unregistering and task cancelling in
	     * onDismiss.
	     */
	    @Override
	    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
	    	super.setOnDismissListener(listener);
	    }
	    
	    /**
	     * Reads all views from rootView, so the constructor must inflate rootView before calling
	     * this.
	     */
	    private void initViews(){
	    	editInfoLayout = (RelativeLayout)rootView.findViewById(R.id.login_popup_edit_info);
	    	termsText = (TextViewPlus)rootView.findViewById(R.id.login_popup_terms_of_service);
	    	closeButton = (ImageView)rootView.findViewById(R.id.sharePopupDismissIcon);
	    	wechatLoginLayout = (RelativeLayout)rootView.findViewById(R.id.wechat_login_relativity);
	    	
	    	// setFlags replaces the paint's flags rather than adding to them, leaving only the
	    	// underline flag set.
	    	termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  
	    	progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("请稍候");
			// A dialog that cannot be cancelled stays up until one of the login paths dismisses it
			// in code.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
	    	
	    	this.setContentView(rootView);
			this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
			this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			this.setFocusable(true);
			this.setAnimationStyle(R.style.openSharePopupAnimation);
			// A black background with alpha 0xb0 out of 0xff, so the screen behind shows through
			// dimmed.
			this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
			this.rootView.setOnTouchListener(new LoginPopupTouchListener(this));
			
			PackageManager packageManager;
			// The WeChat entry becomes visible only when these calls finish without a
			// NameNotFoundException; otherwise it keeps the visibility set in the layout.
			try {
				packageManager = context.getPackageManager();
				packageManager.getPackageInfo(context.getPackageName(), 0);
				AppConfig.getWeixinLoginOpen();
				wechatLoginLayout.setVisibility(View.VISIBLE);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	    }
	    
	    private void bindListeners(){
	    	editInfoLayout.setOnClickListener(new LoginPopupEditInfoListener(this));
	    	termsText.setOnClickListener(new LoginPopupTermsListener(this));
	    	closeButton.setOnClickListener(new LoginPopupDismissListener(this));
	    	wechatLoginLayout.setOnClickListener(new LoginPopupWeChatListener(this));
	    }

	    /**
	     * Order matters: the handler exists before any callback can fire, views are found before
	     * bindListeners uses them, and the receiver registered here is the one onDismiss
	     * unregisters.
	     */
	    public ActivityPopupWindow(Context context) {
	    	super(context);
	    	this.context = context;
			handler = new Handler(this);
	    	
	        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        rootView = layoutInflater.inflate(R.layout.popup_of_select_login, null);
	        this.initViews();
	        this.bindListeners();
	        
	        this.receiver = new LoginStatusReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("Notif_Dismiss_Login_Popup_Window");
			filter.addAction("Notif_Login_Status_Changed");
			filter.addAction("Notif_Login_Failed");
			context.registerReceiver(this.receiver, filter);
			
			this.setOnDismissListener(this);
		}
	
	/**
	 * Called from LoginPopupWeChatListener; it starts LoginTask directly only when the platform
	 * token is valid and a user id is stored, and otherwise falls back to an interactive request
	 * answered through onComplete, onError or onCancel.
	 */
	final void authorizeWithPlatform(Platform authorizePlatform) {
			Log.i("---","authorize");

			boolean validToken = authorizePlatform.isValid();
			if (!validToken) {
				Log.i("---", "invalid");
				authorizePlatform.setPlatformActionListener(this);
				authorizePlatform.SSOSetting(true);
				// The user data comes back asynchronously to this object's listener methods; the
				// progress dialog is closed right after, so it is not showing during the
				// platform's own screens.
				authorizePlatform.showUser(null);
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			} else {
				String openId = authorizePlatform.getDb().getUserId();
				if (openId != null) {
					String name = authorizePlatform.getDb().getUserName();
					String gender = authorizePlatform.getDb().getUserGender();
					String iconURL = authorizePlatform.getDb().getUserIcon();
					TSDBUserData userData = UserManager.getInstance()
					        .getUserData();
					userData.setWxToken(openId);
					userData.setName(name);
					userData.setGender(gender);
					userData.setPhotoUrl(iconURL);
					UserManager.getInstance().setPendingGender(gender);
					UserManager.getInstance().setPendingPhotoUrl(iconURL);
					UserManager.getInstance().setPendingNickname(name);
					// The same login type value that onComplete sets for a WeChat login.
					UserManager.getInstance().setLoginType(2);
					Log.i("---", "WXLogin");
					Log.i("tag", "ixxxxxxxxxxxxxxxxxx");

					if (loginTask != null) {
						Log.i("tag", "isccccccccccccccccccc");
						if (!loginTask.isCancelled()) {
							loginTask.cancel(true);
						}
						loginTask = null;
					}
					loginTask = new LoginTask(context).execute(new String[0]);
				} else {
					Log.i("---", "invalid");
					authorizePlatform.setPlatformActionListener(this);
					authorizePlatform.SSOSetting(true);
					authorizePlatform.showUser(null);
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				}

			}
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		Log.i("---","onComplete");
		String openId = platform.getDb().getUserId();
		// Without a user id nothing is stored and no login starts; only the dialog is closed.
		if(openId != null){
			String name = platform.getDb().getUserName();
			String gender = platform.getDb().getUserGender();
			String iconURL = platform.getDb().getUserIcon();
			TSDBUserData userData = UserManager.getInstance().getUserData();
			userData.setWxToken(openId);
			userData.setName(name);
			userData.setGender(gender);
			userData.setPhotoUrl(iconURL);
			UserManager.getInstance().setPendingGender(gender);
			UserManager.getInstance().setPendingPhotoUrl(iconURL);
			UserManager.getInstance().setPendingNickname(name);
			Log.i("---", "WXLogin" + iconURL + "gender = " + gender);
			UserManager.getInstance().setLoginType(2);         

			// handleMessage reacts to this same code by starting LoginTask on the handler's
			// thread.
			CommonUtils.sendBundleMessage(this.handler,0x00002711,null,null);
		}else{
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Log.i("---","WXLogin登录错误");
		CommonUtils.showToast(this.context, "登录错误");
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.i("---","WXLogin登录取消");
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onDismiss(){
		// Pairs with the registerReceiver call in the constructor.
		this.context.unregisterReceiver(this.receiver);
		if (loginTask != null) {
			Log.i("tag", "isssssssssssssssssss");
			if (!loginTask.isCancelled()) {
				Log.i("tag", "issddddddddddddddddddd");
				loginTask.cancel(true);
			}
			loginTask = null;
		}
		if (progressDialog != null) {
			Log.i("tag", "ifffffffffffffffffs");
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0x00002711) {
			if (loginTask != null) {
				if (!loginTask.isCancelled()) {
					loginTask.cancel(true);
				}
				loginTask = null;
			}
			loginTask = new LoginTask(this.context).execute(new String[0]);
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}
}
