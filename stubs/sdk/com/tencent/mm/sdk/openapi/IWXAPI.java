// Stand-in for the WeChat SDK's IWXAPI: the one member the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean isWXAppInstalled();
}
