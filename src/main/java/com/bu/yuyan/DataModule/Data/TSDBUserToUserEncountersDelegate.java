/*
 * Callbacks through which TSDBUserToUserEncounters reports results; each success comes after its
 * list or count is updated, and only paging has a failure callback.
 */
package com.bu.yuyan.DataModule.Data;

// User Data Delegate
//=========================================================================
public interface TSDBUserToUserEncountersDelegate {
	void RequestEncounterCountSucceeded(TSDBUserToUserEncounters argPDBEncounters);

	// Succeeded in fetch new encounters
	void RequestNewEncountersSucceeded(TSDBUserToUserEncounters argPDBEncounters);

	void RequestMoreEncountersSucceeded(TSDBUserToUserEncounters argPDBEncounters);

	void RequestMoreEncountersFailed(TSDBUserToUserEncounters argPDBEncounters);
}
