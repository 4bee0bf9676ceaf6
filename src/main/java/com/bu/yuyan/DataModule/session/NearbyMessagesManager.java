/*
 * Pages nearby messages for display. registerLocationReceiver starts a location fix, and its
 * receiver then calls requestNearbyMessages. The server's reply fills pendingMessages and
 * broadcasts the outcome. takeMessages then moves pending messages into shownMessages, whose ids
 * are excluded from the next request.
 */
package com.bu.yuyan.DataModule.session;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.appinfo.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyMessagesManager implements RequestListener {
	
	// singleton
	private static NearbyMessagesManager instance = new NearbyMessagesManager();
	
	/**
	 * Messages already handed out by takeMessages, oldest first; their ids form except_id.
	 */
	ArrayList shownMessages = new ArrayList();
	
	/**
	 * Messages from the latest response not yet handed out; each response replaces the whole list.
	 */
	ArrayList pendingMessages = new ArrayList();
	
	/**
	 * Set once a response holds fewer than 10 messages.
	 */
	boolean endReached = false;
	
	// location fetching related
	NearbyMessagesLocationReceiver receiver = null;
	
	public static NearbyMessagesManager getInstance() {
		return instance;
	}
	
	private NearbyMessagesManager() {
		
	}
	
	/**
	 * Moves up to count messages from the front of pendingMessages into shownMessages. For
	 * example, with 3 pending and count 5 it returns 3 and leaves none pending.
	 */
	public ArrayList takeMessages(int count) {
		ArrayList messages = new ArrayList();
		synchronized (pendingMessages) {
			for (int i=0; i<count; i++) {
				if (pendingMessages.size() == 0) break;
				TSDBMessageData message = (TSDBMessageData)pendingMessages.get(0);
				messages.add(message);
				pendingMessages.remove(0);
				
				shownMessages.add(message);
			}
		}
		return messages;
	}
	
	public void restart(int initialCount) {
		// Both lists are emptied before the new fix, so the next request excludes no ids.
		shownMessages.clear();
		pendingMessages.clear();
		
		registerLocationReceiver();
	}
	
	// trigger a fresh location fetch, and then load messages once we get the location fix
	public void registerLocationReceiver() {
		// Drops a previous, unfired receiver so that one location broadcast cannot trigger two
		// requests.
		if (receiver != null)
			MyApplication.getInstance().unregisterReceiver(receiver);
		receiver = new NearbyMessagesLocationReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("Notif_Location_Updated");
		MyApplication.getInstance().registerReceiver(receiver, filter);
		GpsLocationManager.getInstance().startLocating();
	}
	
	public void storeMessages(JSONArray jmessages) {
		try {
			synchronized (pendingMessages) {
				// Replaces, not appends. A parse error partway leaves only the messages read so
				// far, and the error is only printed.
				pendingMessages.clear();
				int jlen = jmessages.length();
				for (int i=0; i<jlen; i++) {
					JSONObject jmessage = jmessages.getJSONObject(i);
					TSDBMessageData message = new TSDBMessageData();
					JsonMapper.fillMessage(message, jmessage);
					pendingMessages.add(message);
				}		
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// requests the next nearby messages, skipping those already shown
	public void requestNearbyMessages() {
		// make the call to get 20 messages only
		Location location = GpsLocationManager.getInstance().getCorrectedLocation();
		if (location != null) {
			String url = AppConfig.getApiUrl() + "/say/message/getnearbymessages/";
			BURequest req = new BURequest(url, "NearbyMessages", false);
			req.addParam("", "category_id");
			req.addParam(CategoryManager.getInstance().getActiveSex(), "gender");
			req.addParam(CategoryManager.getInstance().getNearbyDistance() + "", "time");
			req.addParam(location.getLongitude() + "", "longitude");
			req.addParam(location.getLatitude() + "", "latitude");
			// Asks the server for 20 messages.
			req.addParam(10 * 2 + "", "count");
			req.addParam(UserManager.getInstance().getLoginToken(), "login_token");
			req.addParam(CategoryManager.getInstance().getNearbyMethod(), "sort_method");
			String messagesAvoid = "";
			// Joins the shown ids with commas. For example, shown ids 5 and 9 give "5,9". With
			// nothing shown the parameter is left out.
			for (Object object : shownMessages) {
				TSDBMessageData message = (TSDBMessageData) object;
				if (messagesAvoid.equals("")) {
					messagesAvoid = messagesAvoid + message.getId();
				}
				else {
					messagesAvoid = messagesAvoid + "," + message.getId();
				}
			}
			if (!messagesAvoid.equals("")) req.addParam(messagesAvoid, "except_id");
			req.setListener(this);
			req.setSilent(true);
			req.send();
		}
	}
	
	@Override
	public void onRequestStart(BURequest request) {
		
	}

	@Override
	public void onRequestSuccess(BURequest request) {
		try {
			JSONArray jmessages = request.getResponse().getJSONArray("messages");
			storeMessages(jmessages);
			// For example, a reply with 7 messages sets endReached, while one with 10 or more
			// leaves it as it was.
			if (jmessages.length() < 10) endReached = true;
			// An empty reply gets its own broadcast, Notif_NearbyMessages_Empty, so receivers can
			// tell it from a failure.
			if (jmessages.length() > 0) {
				Intent broadi = new Intent("Notif_NearbyMessages_Ready");
				MyApplication.getContext().sendBroadcast(broadi);
			}
			else {
				Intent broadi = new Intent("Notif_NearbyMessages_Empty");
				MyApplication.getContext().sendBroadcast(broadi);
			}
			request.setListener(null);
		}
		catch (Exception ex) {
			// Reached only when the response has no "messages" array. Then no broadcast is sent
			// and the listener stays set.
			ex.printStackTrace();
		}
	}

	@Override
	public void onRequestFailure(BURequest request) {
		// Failures send no toast here; receivers learn of them only from the broadcast.
		Intent broadi = new Intent("Notif_NearbyMessages_Failed");
		MyApplication.getContext().sendBroadcast(broadi);
		request.setListener(null);
	}

}
