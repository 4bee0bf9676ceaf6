// Stand-in for ShareSDK's PlatformDb (what Platform.getDb() returns): no authorised account, so every field is null.
package cn.sharesdk.framework;

public class PlatformDb {
	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public String getUserGender() {
		return null;
	}

	public String getUserIcon() {
		return null;
	}
}
