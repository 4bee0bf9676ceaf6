/*
 * Fetches the users near the device. startLocating registers a one-shot receiver and asks for a
 * location fix. That receiver calls requestNearbyUsers, and onRequestSuccess replaces nearbyUsers
 * and broadcasts Notif_NearbyUsers_Ready. The list is guarded by its own lock.
 */
package com.bu.yuyan.DataModule.session;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.TSDBNearbyUserData;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.appinfo.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyUsersManager implements RequestListener {

	private static NearbyUsersManager instance = new NearbyUsersManager();
	/**
	 * Holds TSDBNearbyUserData objects from the latest successful response only.
	 */
	ArrayList nearbyUsers = new ArrayList();
	NearbyUsersLocationReceiver receiver = null;

	public static NearbyUsersManager getInstance() {
		return instance;
	}

	private NearbyUsersManager() {
	}

	public ArrayList getNearbyUsers() {
		synchronized (nearbyUsers) {
			// Returns a copy made under the lock, so callers can iterate while a new response
			// rebuilds the list.
			return new ArrayList(nearbyUsers);
		}
	}

	public void startLocating() {
		// Drops a previous, unfired receiver so that one location broadcast cannot trigger two
		// requests.
		if (receiver != null)
			MyApplication.getInstance().unregisterReceiver(receiver);
		receiver = new NearbyUsersLocationReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("Notif_Location_Updated");
		MyApplication.getInstance().registerReceiver(receiver, filter);
		GpsLocationManager.getInstance().startLocating();
	}

	/**
	 * Package-private, so it is started from NearbyUsersLocationReceiver after a fix; it sends
	 * only the login token and the corrected coordinates.
	 */
	final void requestNearbyUsers() {
		Location location = GpsLocationManager.getInstance().getCorrectedLocation();
		String url = AppConfig.getApiUrl() + "/say/message/getnearbyusers/";
		BURequest req = new BURequest(url, "GetNearbyUsers", false);
		req.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		req.addParam(location.getLongitude() + "", "longitude");
		req.addParam(location.getLatitude() + "", "latitude");
		req.setListener(this);
		req.setSilent(false);
		req.send();
	}

	@Override
	public void onRequestStart(BURequest request) {

	}

	@Override
	public void onRequestSuccess(BURequest request) {
		try {

			synchronized (nearbyUsers) {
				// Cleared before parsing, so a parse error leaves a partial list, sends no ready
				// broadcast and keeps the listener set.
				nearbyUsers.clear();
				JSONArray jnearbyUsers = request.getResponse().getJSONArray("users");
				int jlen = jnearbyUsers.length();
				for (int i = 0; i < jlen; i++) {
					JSONObject juser = jnearbyUsers.getJSONObject(i);
					TSDBNearbyUserData user = new TSDBNearbyUserData();
					JsonMapper.fillNearbyUser(user, juser);
					nearbyUsers.add(user);
				}
				Intent broadi = new Intent("Notif_NearbyUsers_Ready");
				MyApplication.getContext().sendBroadcast(broadi);
				request.setListener(null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onRequestFailure(BURequest request) {
		Intent broadi = new Intent("Notif_NearbyUsers_Failed");
		MyApplication.getContext().sendBroadcast(broadi);
		request.setListener(null);
	}
}
