// Stand-in for Umeng analytics' MobclickAgent: accepts the calls and sends nothing; online config comes from the Java system properties.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/** The Java system property of this key, else "". */
	public static String getConfigParams(Context context, String key) {
		return System.getProperty(key, "");
	}
}
