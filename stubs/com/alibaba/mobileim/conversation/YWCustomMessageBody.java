// Stand-in for the OpenIM SDK (com.alibaba.mobileim): body of a custom message; transparent flag 1 marks a message that is not shown in the chat.
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody {
	private String mContent;
	private int mTransparentFlag;

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public int getTransparentFlag() {
		return mTransparentFlag;
	}

	public void setTransparentFlag(int transparentFlag) {
		mTransparentFlag = transparentFlag;
	}
}
