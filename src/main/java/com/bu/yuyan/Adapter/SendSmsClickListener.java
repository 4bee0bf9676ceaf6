/*
 * Sends the invite SMS when the confirmation dialog's send button is pressed, then closes the
 * dialog.
 */
package com.bu.yuyan.Adapter;

import android.content.DialogInterface;
import android.telephony.SmsManager;

import java.util.ArrayList;

class SendSmsClickListener implements DialogInterface.OnClickListener {
	
	final ContactSmsClickListener parent;
	final String message;
	final String phoneNumber;
	
	SendSmsClickListener(ContactSmsClickListener parent, String message, String phoneNumber) {
		this.parent = parent;
		this.message = message;
		this.phoneNumber = phoneNumber;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SmsManager sManager = SmsManager.getDefault();
		// One SMS in UCS-2 encoding holds 70 characters. Longer text is split by divideMessage and
		// each part is sent as a separate message, with no sent or delivery intents.
		if (message.length() > 70) {
			ArrayList<String> list = sManager.divideMessage(message);
			for (String sms : list) {
				sManager.sendTextMessage(phoneNumber, null, sms, null, null);
			}
		}else {
			sManager.sendTextMessage(phoneNumber, null, message, null, null);
		}
		dialog.dismiss();
	}
}
