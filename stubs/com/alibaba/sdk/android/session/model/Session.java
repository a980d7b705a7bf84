// Stand-in for the Alibaba (Baichuan) SDK (com.alibaba.sdk.android.session.model.Session): the signed-in
// Taobao account, or none (getUserId() null).
package com.alibaba.sdk.android.session.model;

public class Session {

	private final User user;

	public Session(User user) {
		this.user = user;
	}

	public String getUserId() {
		return user == null ? null : user.id;
	}

	public User getUser() {
		return user;
	}

	public Boolean isLogin() {
		return user != null;
	}
}
