// Stand-in for Umeng update's UmengUpdateAgent: compares the app's versionCode with system property umeng.update.versionCode; no download.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	/** Reports 0 with the latest version (properties umeng.update.versionName, umeng.update.log) when it is newer, else 1. */
	public static void forceUpdate(Context context) {
		int current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// Unlike Umeng, which asks its server, the latest version comes from a system property. If
		// it is unset or not a number it gives 0, which means no update.
		final int latest = Integer.getInteger("umeng.update.versionCode", 0);
		final int status = latest > current ? 0 : 1;
		final UpdateResponse r = status == 0 ? new UpdateResponse(System.getProperty("umeng.update.versionName", "" + latest),
				System.getProperty("umeng.update.log", "")) : null;
		final UmengUpdateListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onUpdateReturned(status, r);
				}
			});
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse r) {
		new AlertDialog.Builder(context).setTitle("发现新版本 " + r.version).setMessage(r.updateLog)
				.setPositiveButton("确定", null).show();
	}
}
