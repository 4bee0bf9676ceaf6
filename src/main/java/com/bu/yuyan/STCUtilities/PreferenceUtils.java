package com.bu.yuyan.STCUtilities;

/**
 * Writes the app's preferences through CommonUtils (the one store).
 */
public class PreferenceUtils {
	public static void saveInt(String key, int value) {
		CommonUtils.saveInt(key, value);
	}

	public static void saveString(String key, String value) {
		CommonUtils.saveString(key, value);
	}

	public static void saveBoolean(String key, boolean value) {
		CommonUtils.saveBoolean(key, value);
	}
}
