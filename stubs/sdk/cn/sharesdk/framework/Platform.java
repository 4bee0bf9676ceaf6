// Stand-in for ShareSDK's Platform: never authorised; sign-in and share report onError on the main thread, as without the WeChat client (share completes for the clients that system property sharesdk.clients names).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Platform {
	private static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;
	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public boolean isValid() {
		return false;
	}

	public PlatformDb getDb() {
		return new PlatformDb();
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		fail(ACTION_USER_INFOR, name + " is not authorised: the WeChat client is not installed");
	}

	public void share(ShareParams sp) {
		Log.i("ShareSDK", "share to " + name + " (type " + sp.shareType + "): " + sp.text);
		// System property sharesdk.clients names the platforms whose client app is installed here.
		final PlatformActionListener l = listener;
		if (l != null && ("," + System.getProperty("sharesdk.clients", "") + ",").contains("," + name + ",")) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			});
			return;
		}
		fail(ACTION_SHARE, "cannot share to " + name + ": the WeChat client is not installed");
	}

	public void removeAccount() {
	}

	private void fail(final int action, final String msg) {
		final PlatformActionListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onError(Platform.this, action, new Throwable(msg));
				}
			});
		}
	}

	public static class ShareParams {
		int shareType;
		String text;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}
