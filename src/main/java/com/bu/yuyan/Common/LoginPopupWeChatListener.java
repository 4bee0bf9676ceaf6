/*
 * Starts WeChat login from the login popup. It shows the progress dialog if one still exists,
 * checks that the WeChat app is installed, and either tells the user it is missing or passes the
 * WeChat platform to authorizeWithPlatform.
 */
package com.bu.yuyan.Common;

import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.appinfo.AppConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class LoginPopupWeChatListener implements View.OnClickListener {

	final ActivityPopupWindow popupWindow;
	
	LoginPopupWeChatListener(ActivityPopupWindow popupWindow) {
	    this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		if(this.popupWindow.progressDialog!=null){
			this.popupWindow.progressDialog.show();
		}
		Log.i("---","m_pbtnWXLogin click");
		Platform wechat = ShareSDK.getPlatform(this.popupWindow.context, Wechat.NAME);
		// The installed check uses the app id from AppConfig; when it fails, the dialog is closed
		// and a toast reports that WeChat is not installed.
		if(!WXAPIFactory.createWXAPI(this.popupWindow.context, AppConfig.getWeixinAppId()).isWXAppInstalled()){
			if(this.popupWindow.progressDialog!=null){
				this.popupWindow.progressDialog.dismiss();
				this.popupWindow.progressDialog = null;
			}
			CommonUtils.showToast(this.popupWindow.context, "没有安装微信");
		}else{
			this.popupWindow.authorizeWithPlatform(wechat);
		}
	}
}
