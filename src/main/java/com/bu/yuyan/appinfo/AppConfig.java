package com.bu.yuyan.appinfo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Server addresses, app identity, birthday defaults and quotas; the one-time tip flags live in the
 * app's preferences. The server address is the system property "yuyan.server".
 */
public final class AppConfig {

	public static String getApiUrl() {
		return System.getProperty("yuyan.server", "http://localhost:8000");
	}

	public static String getWebUrl() {
		return getApiUrl();
	}

	public static String getContractUrl() {
		return getWebUrl() + "/contract.html";
	}

	/** "development" would skip the SMS code check; this build is production. */
	public static String getEnvironment() {
		return "production";
	}

	/** The login token of a visitor who is not logged in. */
	public static String getAppKey() {
		return "yuyan_android";
	}

	public static String getVersion() {
		Context context = MyApplication.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "1.0";
		}
	}

	public static String getWeixinAppId() {
		return "YOUR_WEIXIN_APP_ID";
	}

	/** Online switch "WXLoginOpen_<version>"; only "0" closes the WeChat login. */
	public static boolean getWeixinLoginOpen() {
		return !"0".equals(MobclickAgent.getConfigParams(MyApplication.getContext(), "WXLoginOpen_" + getVersion()));
	}

	/** Online switch "DisplayTop100"; only "0" hides the Top-100 list. */
	public static boolean isDisplayTop100() {
		return !"0".equals(MobclickAgent.getConfigParams(MyApplication.getContext(), "DisplayTop100"));
	}

	/** The birthday sent when none is set; the server answers it as getSentinelValue(). */
	public static String getMinDate() {
		return "1900-01-01";
	}

	/** getMinDate() at 00:00 UTC in Unix seconds. */
	public static long getSentinelValue() {
		return -2208988800L;
	}

	/** Walls a user may own: none below level 1, then one more for every 5 levels (as the level badges). */
	public static int getCreateWallCount(int level) {
		return level < 1 ? 0 : (level + 4) / 5;
	}

	/** A nearby wall with at least this many messages is listed as popular. */
	public static int getPopularWallMessageCount() {
		return 10;
	}

	public static boolean isConcernTipDisplayed() {
		return CommonUtils.getBoolean("ConcernTipDisplayed", false);
	}

	public static void markConcernTipDisplayed() {
		CommonUtils.saveBoolean("ConcernTipDisplayed", true);
	}

	public static boolean isFavWallTipDisplayed() {
		return CommonUtils.getBoolean("FavWallTipDisplayed", false);
	}

	public static void markFavWallTipDisplayed() {
		CommonUtils.saveBoolean("FavWallTipDisplayed", true);
	}

	public static boolean isPhotoEditTipDisplayed() {
		return CommonUtils.getBoolean("PhotoEditTipDisplayed", false);
	}

	public static void markPhotoEditTipDisplayed() {
		CommonUtils.saveBoolean("PhotoEditTipDisplayed", true);
	}

	public static boolean isOverlookTipDisplayed() {
		return CommonUtils.getBoolean("OverlookTipDisplayed", false);
	}

	public static void markOverlookTipDisplayed() {
		CommonUtils.saveBoolean("OverlookTipDisplayed", true);
	}

	/** Unix seconds of the last post started, key "LastPostTime". */
	public static void markLastPostTime() {
		CommonUtils.saveInt("LastPostTime", (int) (System.currentTimeMillis() / 1000));
	}
}
