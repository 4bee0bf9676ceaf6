/*
 * Callback contract for UserDataRequester results. Most operations come as a Success and Failure
 * pair, one pair for each refresh ("Update") or paging ("RequestMore") call on walls, favourite
 * walls, messages, liked messages, follows, fans, friends and encounter users. Each method carries
 * no data beyond the requester, so the implementer reads the results from the sender.
 */
package com.bu.yuyan.DataModule.Data;

/**
 * Receives results from a UserDataRequester. Implementers must define all forty-five methods, each
 * named after the request it answers. Declaration order has no effect on which one is called.
 */
public interface UserDataListener
{
    /**
     * The encounter-by-count paging pair comes first, apart from its refresh pair at the end; this
     * order has no effect on dispatch.
     */
    void onRequestMoreEncounterUsersByCountSuccess(UserDataRequester sender);
    void onRequestMoreEncounterUsersByCountFailure(UserDataRequester sender);
    void onUpdateWallsSuccess(UserDataRequester sender);
    void onUpdateWallsFailure(UserDataRequester sender);
    void onRequestMoreWallsSuccess(UserDataRequester sender);
    void onRequestMoreWallsFailure(UserDataRequester sender);
    void onUpdateFavourateWallsSuccess(UserDataRequester sender);
    void onUpdateFavourateWallsFailure(UserDataRequester sender);
    void onRequestMoreFavourateWallsSuccess(UserDataRequester sender);
    void onRequestMoreFavourateWallsFailure(UserDataRequester sender);
    /**
     * These five operations have only a Success callback, so a listener is never told of their
     * failure through this interface.
     */
    void onRequestUserExtraInfoSuccess(UserDataRequester sender);
    void onRequestUserNewStatusSuccess(UserDataRequester sender);
    void onRemoveFollowUsersNewStatusSuccess(UserDataRequester sender);
    void onRemoveFansNewStatusSuccess(UserDataRequester sender);
    void onRemoveEncounterUsersNewStatusSuccess(UserDataRequester sender);
    void onRequestAllChatUsersSuccess(UserDataRequester sender);
    void onRequestAllChatUsersFailure(UserDataRequester sender);
    void onGetUserInfoSuccess(UserDataRequester sender);
    void onGetUserInfoFailure(UserDataRequester sender);
    void onUpdateMessagesSuccess(UserDataRequester sender);
    void onUpdateMessagesFailure(UserDataRequester sender);
    void onRequestMoreMessagesSuccess(UserDataRequester sender);
    void onRequestMoreMessagesFailure(UserDataRequester sender);
    void onUpdateLikeMessagesSuccess(UserDataRequester sender);
    void onUpdateLikeMessagesFailure(UserDataRequester sender);
    void onRequestMoreLikeMessagesSuccess(UserDataRequester sender);
    void onRequestMoreLikeMessagesFailure(UserDataRequester sender);
    void onUpdateFollowUsersSuccess(UserDataRequester sender);
    void onUpdateFollowUsersFailure(UserDataRequester sender);
    void onRequestMoreFollowUsersSuccess(UserDataRequester sender);
    void onRequestMoreFollowUsersFailure(UserDataRequester sender);
    void onUpdateFansSuccess(UserDataRequester sender);
    void onUpdateFansFailure(UserDataRequester sender);
    void onRequestMoreFansSuccess(UserDataRequester sender);
    void onRequestMoreFansFailure(UserDataRequester sender);
    void onUpdateFriendsSuccess(UserDataRequester sender);
    void onUpdateFriendsFailure(UserDataRequester sender);
    void onRequestMoreFriendsSuccess(UserDataRequester sender);
    void onRequestMoreFriendsFailure(UserDataRequester sender);
    void onUpdateEncounterUsersSuccess(UserDataRequester sender);
    void onUpdateEncounterUsersFailure(UserDataRequester sender);
    void onRequestMoreEncounterUsersSuccess(UserDataRequester sender);
    void onRequestMoreEncounterUsersFailure(UserDataRequester sender);
    void onUpdateEncounterUsersByCountSuccess(UserDataRequester sender);
    void onUpdateEncounterUsersByCountFailure(UserDataRequester sender);
}
