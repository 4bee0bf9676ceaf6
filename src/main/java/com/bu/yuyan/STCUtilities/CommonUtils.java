package com.bu.yuyan.STCUtilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.DataModule.session.UserManager;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The app's preferences (the one store "yuyan"), toasts, sizes, blur, handler messages and sharing.
 */
public class CommonUtils {

	private static SharedPreferences prefs() {
		return MyApplication.getInstance().getSharedPreferences("yuyan", Context.MODE_PRIVATE);
	}

	public static void saveInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static void saveString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static void saveBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void saveFloat(String key, float value) {
		prefs().edit().putFloat(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static float getFloat(String key, float defValue) {
		return prefs().getFloat(key, defValue);
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Shown from the main thread: callers on request or task threads post it there. */
	public static void showToast(final Context context, final String text) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					showToast(context, text);
				}
			});
			return;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** True while an activity of the app is started. */
	public static boolean isAppInForeground() {
		return MyApplication.getCurrentContext() instanceof Activity;
	}

	/** Sends message what, its data a Bundle holding the string value under key. */
	public static void sendBundleMessage(Handler handler, int what, String key, String value) {
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putString(key, value);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/** A blurred copy (box blur of an eighth-size copy, two passes), or null for no bitmap. */
	public static Drawable blurBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = Math.max(1, bitmap.getWidth() / 8), h = Math.max(1, bitmap.getHeight() / 8);
		int[] px = new int[w * h], tmp = new int[w * h];
		Bitmap.createScaledBitmap(bitmap, w, h, true).getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < 2; i++) {
			blurRows(px, tmp, w, h, 3);
			blurRows(tmp, px, h, w, 3);
		}
		return new BitmapDrawable(MyApplication.getInstance().getResources(),
				Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888));
	}

	/** Averages each pixel of a w*h image with r neighbours either side in its row; writes the result transposed. */
	private static void blurRows(int[] in, int[] out, int w, int h, int r) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int from = Math.max(0, x - r), to = Math.min(w - 1, x + r), n = to - from + 1;
				int a = 0, red = 0, green = 0, blue = 0;
				for (int i = from; i <= to; i++) {
					int c = in[y * w + i];
					a += c >>> 24;
					red += c >> 16 & 0xff;
					green += c >> 8 & 0xff;
					blue += c & 0xff;
				}
				out[x * h + y] = a / n << 24 | red / n << 16 | green / n << 8 | blue / n;
			}
		}
	}

	public static void shareMessage(Activity activity, String platform, TSDBMessageData message) {
		share(activity, platform, message.getContent(), message.getId());
	}

	public static void shareWall(Activity activity, String platform, TSDBWallData wall) {
		share(activity, platform, wall.getTitle(), 0);
	}

	/** platform: "Weixin", "Pengyouquan", "SinaWeibo" or "TencentWeibo". A shared message is counted on the server. */
	private static void share(Activity activity, String platform, String text, int messageId) {
		String name = platform.equals("Weixin") ? Wechat.NAME : platform.equals("Pengyouquan") ? WechatMoments.NAME : platform;
		Platform.ShareParams params = new Platform.ShareParams();
		params.setShareType(1);
		params.setText(text);
		Platform p = ShareSDK.getPlatform(activity, name);
		p.setPlatformActionListener(new ShareListener(activity, platform, messageId));
		p.share(params);
	}

	/** Share results may come on any thread; they are reported on the main thread. */
	static class ShareListener implements PlatformActionListener {
		final Activity activity;
		final String platform;
		final int messageId;

		ShareListener(Activity activity, String platform, int messageId) {
			this.activity = activity;
			this.platform = platform;
			this.messageId = messageId;
		}

		public void onComplete(Platform p, int action, HashMap<String, Object> res) {
			done(true);
		}

		public void onError(Platform p, int action, Throwable t) {
			done(false);
		}

		public void onCancel(Platform p, int action) {
		}

		private void done(final boolean ok) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (ok && messageId > 0) {
						UserManager.getInstance().commitShare(messageId, platform);
					}
					showToast(activity, ok ? "分享成功" : "分享失败");
				}
			});
		}
	}
}
