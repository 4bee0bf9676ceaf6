/*
 * Holds one encounter and posts it to the server, acting as the listener of its own request.
 * postEncounter builds the request from encounterUser and encounterMessage, both of which must be
 * set first, and sends it. The success callback reads result from the response and reports
 * onEncounterLoaded to the EncounterListener, while a failure reports onEncounterFailed.
 */
package com.bu.yuyan.DataModule.Data;

import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestGroup;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.appinfo.AppConfig;

import java.io.Serializable;
import java.util.Date;

public class TSDBEncounterData extends RequestGroup implements RequestListener, Serializable {
	int encounterId = 0;
	TSDBUserData encounterUser = null;
	TSDBMessageData encounterMessage = null;
	Date encounterTime = null;
	int result = 0;
	double latitude = 0;
	double longitude = 0;
	String note = null;

	EncounterListener listener = null;

	public TSDBEncounterData() {
	}

	public int getEncounterId() {
		return encounterId;
	}
	
	public void setEncounterUser(TSDBUserData user) {
		encounterUser = user;
	}

	public TSDBMessageData getEncounterMessage() {
		return encounterMessage;
	}

	public void setEncounterMessage(TSDBMessageData message) {
		encounterMessage = message;
	}

	public void setEncounterTime(Date encounterTime) {
		this.encounterTime = encounterTime;
	}

	public int getResult() {
		return result;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setListener(EncounterListener listener) {
		this.listener = listener;
	}

	public String getEncounterTimeText() {
		return JsonMapper.timeAgo(encounterTime);
	}

	public void postEncounter() {
		String url = AppConfig.getApiUrl() + "/say/user/postsingleencounter/";
		BURequest request = new BURequest(url, "PostEncounter", false);
		request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		// user_id comes from encounterUser and encounter_userid from the message's own encounter
		// user id; a null user or message throws NullPointerException here, before anything is
		// sent.
		request.addParam(encounterUser.getUserId() + "", "user_id");
		request.addParam(encounterMessage.getEncounterUserId() + "", "encounter_userid");
		request.addParam(encounterMessage.getId() + "", "message_id");
		request.setListener(this);
		request.setSilent(true);
		requests.add(request);
		request.send();
	}

	private void parseResult(BURequest request) {
		// When the response has no integer result, or the listener itself throws, the exception is
		// swallowed: result keeps its old value and neither callback reaches the listener for that
		// case.
		try {
			result = request.getResponse().getInt("result");
			if (listener != null) {
				listener.onEncounterLoaded(this);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onRequestSuccess(BURequest request) {
		parseResult(request);
		// Clears the request's reference back to this object once its outcome has been handled.
		request.setListener(null);
	}

	@Override
	public void onRequestFailure(BURequest request) {
		if (listener != null) {
			listener.onEncounterFailed(this);
		}
		request.setListener(null);
	}

	@Override
	public void onRequestStart(BURequest request) {

	}
}
