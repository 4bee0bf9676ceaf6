package com.bu.yuyan.STCUtilities;

/**
 * Writes the app's preferences through CommonUtils (the one store).
 */
public class PreferenceHelper {
	public static void saveInt(String key, int value) {
		CommonUtils.saveInt(key, value);
	}
}
