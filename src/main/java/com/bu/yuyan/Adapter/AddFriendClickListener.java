/*
 * Handles a tap on a contact's add button in one of two ways. If the contact can be followed
 * directly, it follows them, removes them from the contacts by user id and broadcasts
 * "Notif_Add_Contact_Friend" through the application. Otherwise it opens a verification dialog
 * with a text field, whose confirm and cancel buttons go to VerifyMessageClickListener and
 * CancelVerifyClickListener; both receive this listener so they can reach the adapter, the user
 * and the row holder.
 */
package com.bu.yuyan.Adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.TSDBContactUserData;
import com.bu.yuyan.DataModule.session.UserManager;

class AddFriendClickListener implements View.OnClickListener {
	
	final TSContactFriendAdapter adapter;
	final TSDBContactUserData userData;
	final ContactViewHolder holder;
	
	AddFriendClickListener(TSContactFriendAdapter adapter, TSDBContactUserData userData, ContactViewHolder holder) {
		this.adapter = adapter;
		this.userData = userData;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		
		if(userData.canFollowDirectly()){
			
			UserManager.getInstance().followUser(userData.getUserId());
			
			UserManager.getInstance().removeContactByUserId(userData.getUserId());
			
			Intent intent = new Intent("Notif_Add_Contact_Friend");
			MyApplication.getInstance().sendBroadcast(intent);
			
		}else{
		
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
	        builder.setTitle("好友验证");
	        builder.setMessage("");
	        // The text field is passed to VerifyMessageClickListener, which reads it only when
	        // confirm is pressed.
	        final EditText verifyMessage = new EditText(adapter.context);
	        verifyMessage.setHint("请输入验证信息");
	        builder.setView(verifyMessage);
	        builder.setPositiveButton("确认", new VerifyMessageClickListener(this, verifyMessage));
	        builder.setNegativeButton("取消", new CancelVerifyClickListener(this));
	        builder.create().show();
		}
	}
}
