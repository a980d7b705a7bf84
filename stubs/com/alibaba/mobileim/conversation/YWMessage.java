// Stand-in for the OpenIM SDK (com.alibaba.mobileim): a message.
package com.alibaba.mobileim.conversation;

public class YWMessage {
	private final int mSubType;
	private final String mContent;
	private final Object mMessageBody;
	private String mAuthorUserId;
	private String mAuthorUserName;

	YWMessage(int subType, String content, Object messageBody) {
		mSubType = subType;
		mContent = content;
		mMessageBody = messageBody;
	}

	public int getSubType() {
		return mSubType;
	}

	public String getContent() {
		return mContent;
	}

	public Object getMessageBody() {
		return mMessageBody;
	}

	public String getAuthorUserId() {
		return mAuthorUserId;
	}

	public String getAuthorUserName() {
		return mAuthorUserName;
	}

	public void setAuthor(String userId, String userName) {
		mAuthorUserId = userId;
		mAuthorUserName = userName;
	}
}
