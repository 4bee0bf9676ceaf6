/*
 * Loads the expert users and expert types from the server, and starts the encounter-user load for
 * the logged-in user. Expert requests go out as BURequest objects with this singleton as listener.
 * onRequestSuccess routes each response by its tag to a parser, which fills the matching list
 * under that list's lock. Encounter users are fetched through a UserDataRequester and stored in
 * the user's own data. Both flows report their outcome to the rest of the app only through named
 * broadcasts sent on the application context.
 */
package com.bu.yuyan.DataModule.session;

import android.content.Intent;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.LabelInfo;
import com.bu.yuyan.DataModule.Data.UserDataListener;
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
 * reported through onUpdateEncounterUsersByCountSuccess and onUpdateEncounterUsersByCountFailure.
 */
public class ExpertUsersManager implements UserDataListener, RequestListener {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ExpertUsersManager instance = new ExpertUsersManager();
	/**
	 * Holds TSDBUserData objects; parseExpertUsers fills it while holding this list's lock.
	 */
	ArrayList expertUsers = new ArrayList();// 名人
	/**
	 * Holds LabelInfo objects; parseExpertTypes adds to it while holding this list's lock.
	 */
	ArrayList expertTypes = new ArrayList();// 类型

	public static ExpertUsersManager getInstance() {
		return instance;
	}

	private ExpertUsersManager() {
	}

	public void loadEncounterUsers() {
		// A user id of 0 sends no request, so no encounter broadcast follows either.
		if (UserManager.getInstance().getUserData().getUserId() != 0) {
			UserDataRequester requester = new UserDataRequester(UserManager.getInstance().getUserData());
			requester.setListener(this);
			// Asks for 100 encounter users; the result arrives in
			// onUpdateEncounterUsersByCountSuccess or onUpdateEncounterUsersByCountFailure, since
			// this object is the requester's listener.
			requester.requestEncounterUsersByCount(100);
		}
	}

	/**
	 * 加载名人用户信息
	 */
	public void requestExpertUsers() {
		String url = AppConfig.getApiUrl() + "/say/user/getexpertusers/";
		// The tag "GetExpertUsers" is what onRequestSuccess and onRequestFailure compare against
		// to tell this response apart from others.
		BURequest req = new BURequest(url, "GetExpertUsers", false);
		req.addParam(UserManager.getInstance().getLoginToken(), "login_token");
		req.setListener(this);
		req.setSilent(false);
		req.send();
	}

	public ArrayList getEncounterUsers() {
		// Reads from the logged-in user's data, not from a list in this class, so it shows
		// whatever the last encounter load stored there.
		return UserManager.getInstance().getUserData().getEncounterUsers();
	}

	private void parseExpertUsers(BURequest request) {
		try {
			synchronized (expertUsers) {
				// The list is rebuilt from scratch on each response. If parsing throws partway,
				// the list keeps the users added so far and no ready broadcast is sent.
				expertUsers.clear();
				JSONArray jexpertUsers = request.getResponse().getJSONArray("users");
				int jlen = jexpertUsers.length();
				for (int i = 0; i < jlen; i++) {
					JSONObject juser = jexpertUsers.getJSONObject(i);
					TSDBUserData user = new TSDBUserData();
					JsonMapper.fillUser(user, juser);
					// The list keeps whatever mergeUser returns, not necessarily the object just
					// parsed.
					user = RefreshDataManager.getInstance().mergeUser(user);
					expertUsers.add(user);
				}
				// Sent only after every user in the array has been added, so receivers see a
				// complete list.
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
				// Reads the "expert_types" array and appends one LabelInfo per entry. No broadcast
				// follows, so readers learn of new types only by reading the list.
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
	 * Only onUpdateEncounterUsersByCountSuccess and onUpdateEncounterUsersByCountFailure act; all
	 * other callbacks are empty.
	 */
	@Override
	public void onUpdateMessagesSuccess(UserDataRequester requester) {
	}

	@Override
	public void onUpdateMessagesFailure(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreMessagesSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreMessagesFailure(UserDataRequester requester) {
	}

	@Override
	public void onUpdateLikeMessagesSuccess(UserDataRequester requester) {
	}

	@Override
	public void onUpdateLikeMessagesFailure(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreLikeMessagesSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreLikeMessagesFailure(UserDataRequester requester) {
	}

	@Override
	public void onUpdateFollowUsersSuccess(UserDataRequester requester) {
	}

	@Override
	public void onUpdateFollowUsersFailure(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreFollowUsersSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreFollowUsersFailure(UserDataRequester requester) {
	}

	@Override
	public void onUpdateFansSuccess(UserDataRequester requester) {
	}

	

	@Override
	public void onUpdateFansFailure(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreFansSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreFansFailure(UserDataRequester requester) {
	}

	@Override
	public void onUpdateFriendsSuccess(UserDataRequester requester) {
	}

	@Override
	public void onUpdateFriendsFailure(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreFriendsSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreFriendsFailure(UserDataRequester requester) {
	}

	@Override
	public void onUpdateEncounterUsersSuccess(UserDataRequester requester) {
	}

	@Override
	public void onUpdateEncounterUsersFailure(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreEncounterUsersSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreEncounterUsersFailure(UserDataRequester requester) {
	}

	@Override
	public void onUpdateEncounterUsersByCountSuccess(UserDataRequester requester) {
		// A successful response is still treated as a failure when it left the list empty. For
		// example, 0 users sends Notif_Recommend_EncounterUsers_Fail and 3 users sends
		// Notif_Recommend_EncounterUsers_Ready.
		if (UserManager.getInstance().getUserData().getEncounterUsers().size() > 0) {
			Intent broadi = new Intent("Notif_Recommend_EncounterUsers_Ready");
			MyApplication.getContext().sendBroadcast(broadi);
		} else {
			Intent broadi = new Intent("Notif_Recommend_EncounterUsers_Fail");
			MyApplication.getContext().sendBroadcast(broadi);
		}
	}

	@Override
	public void onUpdateEncounterUsersByCountFailure(UserDataRequester requester) {
		Intent broadi = new Intent("Notif_Recommend_EncounterUsers_Fail");
		MyApplication.getContext().sendBroadcast(broadi);
	}

	@Override
	public void onRequestMoreEncounterUsersByCountSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreEncounterUsersByCountFailure(UserDataRequester requester) {
	}

	@Override
	public void onUpdateWallsSuccess(UserDataRequester requester) {
	}

	@Override
	public void onUpdateWallsFailure(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreWallsSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreWallsFailure(UserDataRequester requester) {
	}

	@Override
	public void onUpdateFavourateWallsSuccess(UserDataRequester requester) {
	}

	@Override
	public void onUpdateFavourateWallsFailure(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreFavourateWallsSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestMoreFavourateWallsFailure(UserDataRequester requester) {
	}

	@Override
	public void onRequestUserExtraInfoSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestUserNewStatusSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRemoveFollowUsersNewStatusSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRemoveFansNewStatusSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRemoveEncounterUsersNewStatusSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestAllChatUsersSuccess(UserDataRequester requester) {
	}

	@Override
	public void onRequestAllChatUsersFailure(UserDataRequester requester) {
	}

	@Override
	public void onGetUserInfoSuccess(UserDataRequester requester) {
	}

	@Override
	public void onGetUserInfoFailure(UserDataRequester requester) {
	}

	@Override
	public void onRequestStart(BURequest request) {
		
	}

	@Override
	public void onRequestSuccess(BURequest request) {
		// Dispatch is by tag alone: any tag other than "GetExpertUsers" is parsed as an
		// expert-types response.
		if (request.getTag().equals("GetExpertUsers")) {
			parseExpertUsers(request);
		} else
			parseExpertTypes(request);
		// Detaches this singleton from the finished request once its response has been handled.
		request.setListener(null);
	}

	@Override
	public void onRequestFailure(BURequest request) {
		// Only expert-user failures are broadcast; a failed request with any other tag only has
		// its listener cleared.
		if (request.getTag().equals("GetExpertUsers")) {
			Intent broadi = new Intent("Notif_Recommend_ExpertUsers_Fail");
			MyApplication.getContext().sendBroadcast(broadi);
		}
		request.setListener(null);
	}
}
