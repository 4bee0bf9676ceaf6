package com.bu.yuyan.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences store "yuyan", the same one CommonUtils reads and writes.
 */
public class PreferencesHelper {
	private final Context context;

	public PreferencesHelper(Context context) {
		this.context = context;
	}

	public SharedPreferences getPreferences() {
		return context.getSharedPreferences("yuyan", Context.MODE_PRIVATE);
	}
}
