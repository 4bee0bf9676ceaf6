/*
 * EncounterMessageList callbacks for a new count, a refresh, an older page, or failed paging.
 */
package com.bu.yuyan.DataModule.Data;

public interface EncounterMessageListListener {

    void onCountUpdated(EncounterMessageList list);
    void onMessagesUpdated(EncounterMessageList list);

    void onMoreMessagesLoaded(EncounterMessageList list);
    void onMoreMessagesFailed(EncounterMessageList list);
}
