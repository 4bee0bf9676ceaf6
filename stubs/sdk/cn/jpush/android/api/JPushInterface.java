// Stand-in for JPush's JPushInterface: no push service; a stable registration id per install, kept in the "jpush" preferences file.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
	public static void init(Context context) {
		getRegistrationID(context);
	}

	/** Made on first use and kept, so it is never null and stays the same for this install. */
	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("jpush", 0);
		String id = sp.getString("registration_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("registration_id", id).commit();
		}
		return id;
	}
}
