/*
 * Static forwarders to CommonUtils: every method passes its arguments to one CommonUtils method
 * and returns that method's result, if it has one, unchanged.
 */
package com.bu.yuyan.STCUtilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bu.yuyan.DataModule.Data.TSDBMessageData;

/**
 * The older code's names for the CommonUtils helpers; same preferences store and keys.
 */
public class U {
	/**
	 * The static type of the default picks the overload, so getPreferences(key, 1) reads through
	 * getInt and getPreferences(key, 1f) reads through getFloat.
	 */
	public static int getPreferences(String key, int defValue) {
		return CommonUtils.getInt(key, defValue);
	}

	public static String getPreferences(String key, String defValue) {
		return CommonUtils.getString(key, defValue);
	}

	public static float getPreferences(String key, float defValue) {
		return CommonUtils.getFloat(key, defValue);
	}

	/**
	 * In the same way, the static type of value picks saveInt, saveString or saveFloat.
	 */
	public static void savePreferences(String key, int value) {
		CommonUtils.saveInt(key, value);
	}

	public static void savePreferences(String key, String value) {
		CommonUtils.saveString(key, value);
	}

	public static void savePreferences(String key, float value) {
		CommonUtils.saveFloat(key, value);
	}

	public static void ShowToast(Context context, String text) {
		CommonUtils.showToast(context, text);
	}

	public static int dip2px(Context context, int dp) {
		return CommonUtils.dpToPx(context, dp);
	}

	public static Drawable BoxBlurFilter(Bitmap bitmap) {
		return CommonUtils.blurBitmap(bitmap);
	}

	public static void ShareToPlatform(Activity activity, String platform, TSDBMessageData message) {
		CommonUtils.shareMessage(activity, platform, message);
	}

	public static void sendMessage(Handler handler, int what, String key, String value) {
		CommonUtils.sendBundleMessage(handler, what, key, value);
	}
}
