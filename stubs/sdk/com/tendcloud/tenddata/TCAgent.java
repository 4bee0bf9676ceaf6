// Stand-in for TalkingData's TCAgent: accepts the calls and sends nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TCAgent {
	public static void init(Context context) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(Context context, String id) {
	}

	public static void onEvent(Context context, String id, String label) {
	}
}
