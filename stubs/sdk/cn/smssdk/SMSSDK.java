// Stand-in for SMSSDK: makes a code per number and keeps it on this machine (logged; lastCode for tests) instead of texting it; checks submitted codes.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	private static final int RESULT_COMPLETE = -1;
	private static final int RESULT_ERROR = 0;
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final SecureRandom random = new SecureRandom();

	/**
	 * Takes the app key and secret but does nothing with them. The real SMSSDK uses them to
	 * register the app with its SMS service; here no service is contacted.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	/** The last code made for this phone number, or null. */
	public static synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	public static synchronized void getVerificationCode(String country, String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, code);
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
		post(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static synchronized void submitVerificationCode(String country, String phone, String code) {
		if (code != null && code.equals(codes.get(phone))) {
			post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		} else {
			post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("verification code is wrong"));
		}
	}

	private static void post(final int event, final int result, final Object data) {
		final List<EventHandler> to = new ArrayList<EventHandler>(handlers);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (EventHandler h : to) {
					h.afterEvent(event, result, data);
				}
			}
		});
	}
}
