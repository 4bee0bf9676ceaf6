/*
 * Callbacks reporting whether posting one encounter succeeded or failed, each given the
 * encounter's data.
 */
package com.bu.yuyan.DataModule.Data;

public interface TSDBEncounterDataDelegate {
    public void RequestToPostSingleEncounterSucceeded(TSDBEncounterData argEncounterData);
    public void RequestToPostSingleEncounterFailed(TSDBEncounterData argEncounterData);
}
