/*
 * Tries each base URL in a.a in turn and returns the first response whose b is non-null, else the
 * last response.
 */
package com.telnenor.mobile.csdk.umupdate.b;

import com.telnenor.mobile.csdk.umupdate.a.s;

import u.upd.i;

public class b extends i {
	public g a(f request) {
		g response = null;
		for (int i = 0; i < a.a.length; i++) {
			request.setBaseUrl(a.a[i]);
			response = (g) setHeader(s.a()).execute(request, g.class);
			if (response != null && response.b != null) {
				break;
			}
		}
		return response;
	}
}
