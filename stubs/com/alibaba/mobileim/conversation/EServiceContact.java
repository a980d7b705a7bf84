// Stand-in for the OpenIM SDK (com.alibaba.mobileim): a customer-service contact (user id and service group).
package com.alibaba.mobileim.conversation;

public class EServiceContact {
	private final String mUserId;
	private final int mGroupId;

	public EServiceContact(String userId, int groupId) {
		mUserId = userId;
		mGroupId = groupId;
	}

	public String getUserId() {
		return mUserId;
	}

	public int getGroupId() {
		return mGroupId;
	}
}
