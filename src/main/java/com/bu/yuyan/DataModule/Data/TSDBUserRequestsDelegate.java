package com.bu.yuyan.DataModule.Data;

// User Data Delegate
//=========================================================================
public interface TSDBUserRequestsDelegate {
	// Fetch new user in encounters
	public void RequestNewEncounterUsersSucceeded(TSDBUserRequests pDBUserRequests);
	/**
	 * Every Failed callback receives the same request object as its Succeeded pair, so one
	 * implementer can tell which list object finished.
	 */
	public void RequestNewEncounterUsersFailed(TSDBUserRequests pDBUserRequests);
	// Fetch more user in encounters
	public void RequestMoreEncounterUsersSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestMoreEncounterUsersFailed(TSDBUserRequests pDBUserRequests);

	// Fetch new user in encounters by count
	public void RequestNewEncounterUsersByCountSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestNewEncounterUsersByCountFailed(TSDBUserRequests pDBUserRequests);
	
	// Fetch more user in encounters by count
	public void RequestMoreEncounterUsersByCountSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestMoreEncounterUsersByCountFailed(TSDBUserRequests pDBUserRequests);
	
	
	// Fetch new user in Friends
	public void RequestNewFriendsSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestNewFriendsFailed(TSDBUserRequests pDBUserRequests);
	// Fetch more user in Friends
	public void RequestMoreFriendsSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestMoreFriendsFailed(TSDBUserRequests pDBUserRequests);
	// Fetch new user in users I follow
	public void RequestNewFollowUsersSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestNewFollowUsersFailed(TSDBUserRequests pDBUserRequests);
	// Fetch more user in users I follow
	public void RequestMoreFollowUsersSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestMoreFollowUsersFailed(TSDBUserRequests pDBUserRequests);
	// Fetch new fans
	public void RequestNewFansSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestNewFansFailed(TSDBUserRequests pDBUserRequests);
	// Fetch more fans
	public void RequestMoreFansSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestMoreFansFailed(TSDBUserRequests pDBUserRequests);
	// Fetch all chat users
	public void RequestAllChatUsersSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestAllChatUsersFailed(TSDBUserRequests pDBUserRequests);
	
	// Fetch new message
	public void RequestNewMessagesSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestNewMessagesFailed(TSDBUserRequests pDBUserRequests);
	// Fetch more new message
	public void RequestMoreMessagesSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestMoreMessagesFailed(TSDBUserRequests pDBUserRequests);
	// Fetch new like message
	public void RequestNewLikeMessagesSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestNewLikeMessagesFailed(TSDBUserRequests pDBUserRequests);
	// Fetch more like message
	public void RequestMoreLikeMessagesSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestMoreLikeMessagesFailed(TSDBUserRequests pDBUserRequests);
	// Succeeded in fetch new status
	public void RequestNewStatusSucceeded(TSDBUserRequests pDBUserRequests);
	// Succeeded in request extra info for an array of users
	public void RequestExtraInfoSucceeded(TSDBUserRequests pDBUserRequests);
	// Succeeded in removing the new status for all unseen users
	public void RequestToRemoveEncounterUsersNewStatusSucceeded(TSDBUserRequests pDBUserRequests);
	/**
	 * Separate callbacks per list let an implementer tell which list's new flags were cleared;
	 * they take the same argument as the encounter version above.
	 */
	public void RequestToRemoveFollowUsersNewStatusSucceeded(TSDBUserRequests pDBUserRequests);
	public void RequestToRemoveFansNewStatusSucceeded(TSDBUserRequests pDBUserRequests);
}
