// Stand-in for the WeChat SDK's WXAPIFactory: the WeChat client is never installed here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean isWXAppInstalled() {
				return false;
			}
		};
	}
}
