/*
 * Extends the user record with encounter details: a count and a level of encounters and their
 * time, which getEncounterTimeText renders as relative text through JsonMapper.timeAgo.
 */
package com.bu.yuyan.DataModule.Data;

import com.bu.yuyan.DataModule.json.JsonMapper;

import java.util.Date;

public class TSDBEncounterUserData extends TSDBUserData {
	/**
	 * These fields are private, unlike the package-visible fields of the other records, so only
	 * the accessors reach them.
	 */
	private int encounterCount = 0;
	// The encounter record id (encounter_id).
	private int encounterLevel = 0;
	private Date encounterTime = null;

	public TSDBEncounterUserData() {

	}

	public int getEncounterCount() {
		return encounterCount;
	}

	public void setEncounterCount(int encounterCount) {
		this.encounterCount = encounterCount;
	}

	public int getEncounterLevel() {
		return encounterLevel;
	}

	public void setEncounterLevel(int encounterLevel) {
		this.encounterLevel = encounterLevel;
	}

	public Date getEncounterTime() {
		return encounterTime;
	}

	public void setEncounterTime(Date encounterTime) {
		this.encounterTime = encounterTime;
	}

	public String getEncounterTimeText() {
		return JsonMapper.timeAgo(encounterTime);
	}

}
