package com.bu.yuyan.Fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The hint over the caption field shows only while the field is empty.
 */
class TextChangeWatcher implements TextWatcher {

	final ChoseVoiceFragment fragment;

	TextChangeWatcher(ChoseVoiceFragment fragment) {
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
		fragment.hintText.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
	}
}
