// Stand-in for the OpenIM SDK (com.alibaba.mobileim): contact manager; holds the profile callback the chat screen asks for names.
package com.alibaba.mobileim.contact;

public class YWContactManager {
	private IYWContactProfileCallback mProfileCallback;

	public void setContactProfileCallback(IYWContactProfileCallback callback) {
		mProfileCallback = callback;
	}

	public IYWContactProfileCallback getContactProfileCallback() {
		return mProfileCallback;
	}
}
