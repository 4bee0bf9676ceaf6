/*
 * Two callbacks, each given the TSDBEncounterData it concerns: a finished load, or a failure.
 */
package com.bu.yuyan.DataModule.Data;

public interface EncounterListener
{
    void onEncounterLoaded(TSDBEncounterData sender);
    void onEncounterFailed(TSDBEncounterData sender);
}
