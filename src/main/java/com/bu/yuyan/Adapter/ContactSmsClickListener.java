/*
 * Handles the SMS invite button for one phone contact. When the SIM reports ready, it builds an
 * invite text containing the current user's id and shows a confirmation dialog; the send button
 * passes the text and the contact's number to SendSmsClickListener. In any other SIM state, it
 * shows a dialog saying the device cannot send SMS.
 */
package com.bu.yuyan.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bu.yuyan.DataModule.session.UserManager;

import java.util.HashMap;

/**
 * 短信邀请
 */
class ContactSmsClickListener implements View.OnClickListener {
	
	final TSContactFriendAdapter adapter;
	
	/**
	 * Raw map for one contact; its "Cellphone" and "Name" entries are read as strings.
	 */
	final HashMap contact;
	
	ContactSmsClickListener(TSContactFriendAdapter adapter, HashMap contact) {
		this.adapter = adapter;
		this.contact = contact;
	}
	
	@Override
	public void onClick(View v) {
		TelephonyManager tManager = (TelephonyManager) adapter.context.getSystemService(Context.TELEPHONY_SERVICE);
		int state = tManager.getSimState();
		// Any SIM state other than ready, such as absent or locked, takes the error branch.
		if (state == TelephonyManager.SIM_STATE_READY) {
			String message = "我是贴友，贴号" + UserManager.getInstance().getUserData().getUserId() + "，快来跟我一起玩“贴儿”吧 www.app.example";
			String phoneNumber = (String) contact.get("Cellphone");
			
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
	        builder.setTitle("发送短信");
	        builder.setMessage("将向" + (String) contact.get("Name") + "发送短信：" + message);
	        builder.setPositiveButton("发送", new SendSmsClickListener(this, message, phoneNumber));
	        builder.setNegativeButton("取消", new CancelSmsClickListener(this));
	        builder.create().show();
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
			builder.setTitle("啊哦");
			builder.setMessage("设备无法发送短信");
			builder.setNegativeButton("知道了", new AckClickListener(this));
			builder.create().show();
		}
	}
}
