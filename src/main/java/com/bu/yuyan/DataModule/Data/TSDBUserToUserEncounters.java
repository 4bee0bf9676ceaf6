/*
 * Fetches encounter messages between m_iUserId and m_iEncounterUserId from
 * /say/message/getencountermessages/, and a separate encounter count from
 * /say/user/getencountercount/. Each request method sends a silent, tagged BURequest with this
 * object as listener. onRequestSuccess routes the response by tag to a handler, which updates
 * m_arrEncounters or m_iEncounterCount and then calls the matching delegate method. New results
 * are merged in front of the held list, checked for duplicates against its first entry. Further
 * pages start from the last entry and are appended. The list is read and changed only while
 * holding its own lock.
 */
package com.bu.yuyan.DataModule.Data;

import com.bu.yuyan.appinfo.AppConfig;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.Request.TSBaseRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TSDBUserToUserEncounters extends TSBaseRequests implements
		RequestListener {
	// =================================================================================
	// Member Variables
	// =================================================================================
	// User ID (Mine)
	int m_iUserId;
	public int getM_iUserId() {
		return m_iUserId;
	}

	public void setM_iUserId(int m_iUserId) {
		this.m_iUserId = m_iUserId;
	}

	// Encounter User ID
	int m_iEncounterUserId;
	public int getM_iEncounterUserId() {
		return m_iEncounterUserId;
	}

	public void setM_iEncounterUserId(int m_iEncounterUserId) {
		this.m_iEncounterUserId = m_iEncounterUserId;
	}

	// Encounters
	ArrayList<TSDBEncounterData> m_arrEncounters;
	/**
	 * Returns a copy taken under the list's lock, so the caller's iteration cannot collide with a
	 * response handler adding or clearing entries.
	 */
	public ArrayList<TSDBEncounterData> getM_arrEncounters() {
		synchronized (m_arrEncounters)
        {
                ArrayList<TSDBEncounterData> arrResult = new ArrayList<TSDBEncounterData>(m_arrEncounters);
                return arrResult;
        }
	}

	// Encounter Count
	int m_iEncounterCount;
	/**
	 * Holds the last value parsed from a count response; it stays 0 until one arrives, unless set
	 * directly.
	 */
	public int getM_iEncounterCount() {
		return m_iEncounterCount;
	}

	public void setM_iEncounterCount(int m_iEncounterCount) {
		this.m_iEncounterCount = m_iEncounterCount;
	}

	// Delegate
	TSDBUserToUserEncountersDelegate m_pDelegate;

	public TSDBUserToUserEncountersDelegate getM_pDelegate() {
		return m_pDelegate;
	}

	public void setM_pDelegate(TSDBUserToUserEncountersDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}

	// =================================================================================
	// Construction
	// =================================================================================
	public TSDBUserToUserEncounters() {
		// Explicitly invoke the base class's construction function
		super();

		m_iUserId = 0;
		m_iEncounterUserId = 0;
		m_arrEncounters = new ArrayList<TSDBEncounterData>();
		m_iEncounterCount = 0;
		m_pDelegate = null;
	}

	// =================================================================================
	// Member Functions
	// =================================================================================
	//
	// Request Encounter Count

	public void RequestEncounterCount() {
		String strSubmitUrl = AppConfig.getApiUrl()
				+ "/say/user/getencountercount/";

		// This tag is never tested by name: onRequestSuccess sends every tag it does not recognise
		// to RequestEncounterCountFinished.
		BURequest pRequest = new BURequest(strSubmitUrl,
				"RequestEncounterCount", false);
		pRequest.addParam(UserManager.getInstance().getLoginToken(),
				"login_token");
		pRequest.addParam("" + m_iUserId, "user_id");
		pRequest.addParam("" + m_iEncounterUserId, "encounter_userid");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		m_arrRequests.add(pRequest);
	}

	// Request New Encounters

	public void RequestNewEncounters(int argCount) {
		String strSubmitUrl = AppConfig.getApiUrl()
				+ "/say/message/getencountermessages/";

		// The tag must match onRequestSuccess exactly; that method treats any unrecognised tag as
		// an encounter count response.
		BURequest pRequest = new BURequest(strSubmitUrl,
				"UpdateEncounterMessages", false);
		pRequest.addParam(UserManager.getInstance().getLoginToken(),
				"login_token");
		pRequest.addParam("" + m_iUserId, "user_id");
		pRequest.addParam("" + m_iEncounterUserId, "encounter_userid");
		// Sends start_id 0 here, whereas paging sends the message id of the last held encounter.
		pRequest.addParam("0", "start_id");
		pRequest.addParam("" + argCount, "count");
		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		m_arrRequests.add(pRequest);
	}

	// Request More Encounters
	public void RequestMoreEncounters(int argCount) {
		// If I do not have any encounters, then request new encounters at first
		int iEncounterCount = 0;
		synchronized (m_arrEncounters) {
			iEncounterCount = m_arrEncounters.size();
		}
		// An empty list has no last entry to page from, so the call falls back to
		// RequestNewEncounters with the same count.
		if (iEncounterCount == 0) {
			RequestNewEncounters(argCount);
			return;
		}

		String strSubmitUrl = AppConfig.getApiUrl()
				+ "/say/message/getencountermessages/";

		BURequest pRequest = new BURequest(strSubmitUrl,
				"RequestMoreEncounterMessages", false);
		pRequest.addParam(UserManager.getInstance().getLoginToken(),
				"login_token");
		pRequest.addParam("" + m_iUserId, "user_id");
		pRequest.addParam("" + m_iEncounterUserId, "encounter_userid");
		pRequest.addParam("" + argCount, "count");
		
		// start_id comes from the last held encounter's message via getEncounterMessage().getId().
		// The merge in RequestNewEncountersFinished compares getEncounterId() values instead.
		synchronized (m_arrEncounters){
			TSDBEncounterData pLastData = m_arrEncounters
					.get(m_arrEncounters.size() - 1);
			pRequest.addParam("" + pLastData.getEncounterMessage()
					.getId(), "start_id");
		}

		pRequest.setListener(this);
		pRequest.setSilent(true);
		pRequest.send();
		m_arrRequests.add(pRequest);
	}

	// Request Encounter Count Finished
	private void RequestEncounterCountFinished(BURequest argRequest) {
		try {
			// getInt throws if "count" is missing or not numeric. The catch then leaves
			// m_iEncounterCount unchanged and skips the delegate.
			m_iEncounterCount = argRequest.getResponse().getInt("count");

			if (m_pDelegate != null) {
				m_pDelegate.RequestEncounterCountSucceeded(this);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Request New Encounters Finished
	private void RequestNewEncountersFinished(BURequest argRequest) {
		try {
			synchronized (m_arrEncounters) {
				int iUpdatedCount = 0;
				JSONArray arrEncounters = argRequest.getResponse()
						.getJSONArray("messages"); // Array of Json Objects

				ArrayList<TSDBEncounterData> arrNewEncounters = new ArrayList<TSDBEncounterData>();
				int iSize = arrEncounters.length();
				for (int i = 0; i < iSize; i++) {
					JSONObject pDic = arrEncounters.getJSONObject(i);
					TSDBEncounterData pEncounterData = new TSDBEncounterData();
					TSDataUtility.PrepareEncounterData(pEncounterData, pDic);

					// Parsing stops at the first incoming entry whose encounter id equals the held
					// first one. For example, held ids 20,19 and a response of 22,21,20,19 keep
					// only 22,21.
					if (m_arrEncounters.size() > 0) {
						TSDBEncounterData pFirstEncounterData = m_arrEncounters
								.get(0);
						if (pEncounterData.getEncounterId() == pFirstEncounterData
								.getEncounterId()) // Already in since it is
														// the first one
							break;
					}

					arrNewEncounters.add(pEncounterData);
					iUpdatedCount++;
				}
				// No overlap means every parsed entry is new, so the held list is dropped before
				// the insert. An empty response also gives 0 == 0 and empties the list.
				if (iUpdatedCount == arrEncounters.length())
					m_arrEncounters.clear();

				// Insert Before
				TSDataUtility
						.InsertBeforeArray(arrNewEncounters, m_arrEncounters);
			}

			// Called only when parsing and merging finished without an exception.
			if (m_pDelegate != null) {
				m_pDelegate.RequestNewEncountersSucceeded(this);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Request More Encounters Finished
	private void RequestMoreEncountersFinished(BURequest argRequest) {
		try {
			synchronized (m_arrEncounters) {

				JSONArray arrEncounters = argRequest.getResponse()
						.getJSONArray("messages"); // Array of Json Objects

				int iSize = arrEncounters.length();
				for (int i = 0; i < iSize; i++) {
					JSONObject pDic = arrEncounters.getJSONObject(i);
					TSDBEncounterData pEncounterData = new TSDBEncounterData();
					TSDataUtility.PrepareEncounterData(pEncounterData, pDic);
					// Entries are appended one by one, so a parse error part way through keeps the
					// entries before it and the delegate is not called.
					m_arrEncounters.add(pEncounterData);
				}
			}

			if (m_pDelegate != null) {
				m_pDelegate.RequestMoreEncountersSucceeded(this);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// =================================================================================
	// RequestListener Delegate Functions
	// =================================================================================
	@Override
	public void onRequestStart(BURequest argRequest) {
	}

	@Override
	public void onRequestSuccess(BURequest argRequest) {
		// This dispatch goes by exact tag string. The final else covers the count request and any
		// other tag.
		if (argRequest.getTag().equals("UpdateEncounterMessages"))
			RequestNewEncountersFinished(argRequest);
		else if (argRequest.getTag().equals(
				"RequestMoreEncounterMessages"))
			RequestMoreEncountersFinished(argRequest);
		else
			RequestEncounterCountFinished(argRequest);

		argRequest.setListener(null);
	}

	@Override
	public void onRequestFailure(BURequest argRequest) {
		// Only a failed paging request reaches the delegate. Failed new-encounter and count
		// requests just detach the listener.
		if (argRequest.getTag().equals(
				"RequestMoreEncounterMessages")) {
			if (m_pDelegate != null) {
				m_pDelegate.RequestMoreEncountersFailed(this);
			}
		}
		argRequest.setListener(null);
	}

}
