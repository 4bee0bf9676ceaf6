/*
 * GET request built over a parameter map; both the JSON body and the GET URL use every entry, and
 * the URL is built by s.a from a.b[0].
 */
package com.telnenor.mobile.csdk.umupdate.b;

import com.telnenor.mobile.csdk.umupdate.a.s;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import u.upd.h;

public class d extends h {
	private static final String b = d.class.getName();

	public Map<String, String> a_3;

	public d(Map<String, String> params) {
		this.a_3 = params;
	}

	public void a() {
		new c().a(this, null);
	}

	@Override
	public String getHttpMethod() {
		return h.GET;
	}

	@Override
	public JSONObject toJson() {
		return new JSONObject(a_3);
	}

	@Override
	public String toGetUrl() {
		return s.a(a.b[0], a_3).toString();
	}

	/**
	 * 构造向服务器发送的请求的参数。过滤掉一些和服务器无关的参数
	 */
	public String b() {
		Map<String, String> m = new HashMap<String, String>();
		for (String k : a_3.keySet()) {
			// Drops date, action_type, time and ts; all other keys pass to s.a unchanged, unlike
			// toGetUrl, which keeps every key.
			if (k.equals("date") || k.equals("action_type") || k.equals("time") || k.equals("ts")) {
				continue;
			}
			m.put(k, a_3.get(k));
		}

		return s.a(a.b[0], m);
	}
}
