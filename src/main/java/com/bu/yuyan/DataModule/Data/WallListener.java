/*
 * Callbacks a WallLoader fires, paired as success and failure for each of nine operations: create,
 * delete, edit, load, author fetch, message refresh, older messages, user refresh and older users.
 * Each one passes the loader itself, so results are read back through getWall().
 */
package com.bu.yuyan.DataModule.Data;

public interface WallListener {

    void onWallCreated(WallLoader loader);
    void onWallCreateFailed(WallLoader loader);

    void onWallDeleted(WallLoader loader);
    void onWallDeleteFailed(WallLoader loader);

    void onWallEdited(WallLoader loader);
    void onWallEditFailed(WallLoader loader);

    void onWallLoaded(WallLoader loader);
    void onWallLoadFailed(WallLoader loader);

    void onAuthorLoaded(WallLoader loader);
    void onAuthorLoadFailed(WallLoader loader);

    void onMessagesUpdated(WallLoader loader);
    void onMessagesUpdateFailed(WallLoader loader);

    void onMoreMessagesLoaded(WallLoader loader);
    void onMoreMessagesFailed(WallLoader loader);

    void onUsersUpdated(WallLoader loader);
    void onUsersUpdateFailed(WallLoader loader);

    void onMoreUsersLoaded(WallLoader loader);
    void onMoreUsersFailed(WallLoader loader);
}
