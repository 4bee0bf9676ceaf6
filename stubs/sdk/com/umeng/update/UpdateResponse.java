// Stand-in for Umeng update's UpdateResponse: the latest version and its text.
package com.umeng.update;

public class UpdateResponse {
	public final String version;
	public final String updateLog;

	UpdateResponse(String version, String updateLog) {
		this.version = version;
		this.updateLog = updateLog;
	}
}
