/*
 * Caps the wall description typed into introEditText at 100 characters and copies the field's text
 * into the wall data after every edit.
 */
package com.bu.yuyan.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bu.yuyan.STCUtilities.CommonUtils;

class CreateWallDescriptionWatcher  implements TextWatcher {

	private CharSequence charSequence;
	private int startposition;
	private int endposition;
	final TSCreateWallActivity activity;
	private boolean ready;

	CreateWallDescriptionWatcher(TSCreateWallActivity activity) {
		this.activity = activity;
		this.ready = true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		charSequence = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		startposition = activity.introEditText.getSelectionStart();
		endposition = activity.introEditText.getSelectionEnd();

		int length = charSequence.length();// 当前字符串总个数

		// Over the cap, a toast is shown and the span from one before the selection start to the
		// selection end is cut; e.g. typing a 101st character at the end leaves the cursor at 101,
		// so delete(100, 101) removes it.
		if (length > 100) {
			CommonUtils.showToast(activity, "说明太长了");
			s.delete(startposition - 1, endposition);
			int tempSelection = startposition;
			activity.introEditText.setText(s);
			activity.introEditText.setSelection(tempSelection);
			
		}
		// Runs on every edit, trimmed or not, so the wall's content follows the field's current
		// text.
		activity.wallData.setContent(activity.introEditText.getText().toString());
	}

}
