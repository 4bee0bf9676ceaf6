/*
 * After each edit it writes the remaining count into the fragment's numberCountView, which must
 * exist before the first edit.
 */
package com.bu.yuyan.Fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the 140 characters are left.
 */
class ContentTextWatcher implements TextWatcher {

	final SendTextFragment fragment;

	ContentTextWatcher(SendTextFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The count is not clamped: 150 characters shows -10.
		fragment.numberCountView.setText(String.valueOf(140 - s.length()));
	}
}
