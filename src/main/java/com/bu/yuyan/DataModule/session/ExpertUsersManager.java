package com.bu.yuyan.DataModule.session;

import android.content.Intent;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.LabelInfo;
import com.bu.yuyan.DataModule.Data.SessionListener;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.appinfo.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds expert users and expert types. Encounter users live in the logged-in user's data and are
 * reported through onSessionEventy and onSessionEventz.
 */
public class ExpertUsersManager implements SessionListener, RequestListener {
	private static ExpertUsersManager instance = new ExpertUsersManager();
	ArrayList expertUsers = new ArrayList();// 名人
	ArrayList expertTypes = new ArrayList();// 类型

	public static ExpertUsersManager getInstance() {
		return instance;
	}

	private ExpertUsersManager() {
	}

	/**
	 * Skipped while the user id is 0; otherwise asks for 100 encounter users and listens for the
	 * result here.
	 */
	public void loadEncounterUsers() {
		if (UserManager.getInstance().getUserData().getUserId() != 0) {
			UserDataRequester requester = new UserDataRequester(UserManager.getInstance().getUserData());
			requester.setListener(this);
			requester.requestEncounterUsersByCount(100);
		}
	}

	/**
	 * 加载名人用户信息
	 */
	public void requestExpertUsers() {
		String url = AppConfig.getApiUrl() + "/say/user/getexpertusers/";
		BURequest req = new BURequest(url, "GetExpertUsers", false);
		req.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		req.setListener(this);
		req.setSilent(false);
		req.send();
	}

	/**
	 * Reads directly from the current user's data, not from a list kept by this manager.
	 */
	public ArrayList getEncounterUsers() {
		return UserManager.getInstance().getUserData().getEncounterUsers();
	}

	/**
	 * Replaces the list under its lock and broadcasts Ready only after every entry parses. A parse
	 * error leaves the partial list and sends no broadcast.
	 */
	private void parseExpertUsers(BURequest request) {
		try {
			synchronized (expertUsers) {
				expertUsers.clear();
				JSONArray jexpertUsers = request.getResponse().getJSONArray("users");
				int jlen = jexpertUsers.length();
				for (int i = 0; i < jlen; i++) {
					JSONObject juser = jexpertUsers.getJSONObject(i);
					TSDBUserData user = new TSDBUserData();
					JsonMapper.fillUser(user, juser);
					// Stores whatever mergeUser returns in place of the freshly filled object.
					user = RefreshDataManager.getInstance().mergeUser(user);
					expertUsers.add(user);
				}
				Intent broadi = new Intent("Notif_Recommend_ExpertUsers_Ready");
				MyApplication.getContext().sendBroadcast(broadi);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void parseExpertTypes(BURequest request) {
		try {
			synchronized (expertTypes) {
				expertUsers.clear();
				JSONArray jexpertUsers = request.getResponse().getJSONArray("expert_types");
				int jlen = jexpertUsers.length();
				for (int i = 0; i < jlen; i++) {
					JSONObject juser = jexpertUsers.getJSONObject(i);
					LabelInfo user = new LabelInfo();
					JsonMapper.fillExpert(user, juser);
					expertTypes.add(user);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Only onSessionEventy and onSessionEventz act; all other callbacks are empty.
	 */
	@Override
	public void onSessionEventa(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventb(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventc(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventd(UserDataRequester requester) {
	}

	@Override
	public void onSessionEvente(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventf(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventg(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventh(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventi(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventj(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventk(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventl(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventm(UserDataRequester requester) {
	}

	

	@Override
	public void onSessionEventn(UserDataRequester requester) {
	}

	@Override
	public void onSessionEvento(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventp(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventq(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventr(UserDataRequester requester) {
	}

	@Override
	public void onSessionEvents(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventt(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventu(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventv(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventw(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventx(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventy(UserDataRequester requester) {
		// Broadcasts Ready only when the list is non-empty; an empty result is reported as Fail.
		if (UserManager.getInstance().getUserData().getEncounterUsers().size() > 0) {
			Intent broadi = new Intent("Notif_Recommend_EncounterUsers_Ready");
			MyApplication.getContext().sendBroadcast(broadi);
		} else {
			Intent broadi = new Intent("Notif_Recommend_EncounterUsers_Fail");
			MyApplication.getContext().sendBroadcast(broadi);
		}
	}

	@Override
	public void onSessionEventz(UserDataRequester requester) {
		// Always reports Fail.
		Intent broadi = new Intent("Notif_Recommend_EncounterUsers_Fail");
		MyApplication.getContext().sendBroadcast(broadi);
	}

	@Override
	public void onSessionEventA(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventB(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventC(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventD(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventE(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventF(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventG(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventH(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventI(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventJ(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventK(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventL(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventM(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventN(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventO(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventP(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventQ(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventR(UserDataRequester requester) {
	}

	@Override
	public void onSessionEventS(UserDataRequester requester) {
	}

	@Override
	public void onRequestStart(BURequest request) {
		
	}

	@Override
	public void onRequestSuccess(BURequest request) {
		// Any tag other than GetExpertUsers is parsed as expert types.
		if (request.getTag().equals("GetExpertUsers")) {
			parseExpertUsers(request);
		} else
			parseExpertTypes(request);
		// Runs in both branches, even after a parse error, because the parsers catch their own
		// exceptions.
		request.setListener(null);
	}

	@Override
	public void onRequestFailure(BURequest request) {
		// Only the expert users request broadcasts a failure; other tags fail without any notice.
		if (request.getTag().equals("GetExpertUsers")) {
			Intent broadi = new Intent("Notif_Recommend_ExpertUsers_Fail");
			MyApplication.getContext().sendBroadcast(broadi);
		}
		request.setListener(null);
	}
}
