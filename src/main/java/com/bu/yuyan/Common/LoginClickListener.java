/*
 * Click listener for the empty login view that broadcasts "Need_Login" through the given context
 * and leaves the handling to whatever receives it.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class LoginClickListener implements android.view.View.OnClickListener {

	final TSEmptyLoginView loginView;
	final Context context;

	LoginClickListener(TSEmptyLoginView loginView, Context context) {
	    this.loginView = loginView;
	    this.context = context;
	}

	@Override
	public void onClick(View c) {
		Intent intent = new Intent("Need_Login");
		this.context.sendBroadcast(intent);
	}
}
