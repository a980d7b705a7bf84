// Stand-in for the OpenIM SDK (com.alibaba.mobileim): login parameters.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.YWPwdType;

/**
 * The stub's login reads only userId; password, serverType and pwdType are never checked, unlike
 * the real SDK, which authenticates with them.
 */
public class YWLoginParam {
	final String userId;
	final String password;
	int serverType;
	YWPwdType pwdType;

	private YWLoginParam(String userId, String password) {
		this.userId = userId;
		this.password = password;
	}

	public static YWLoginParam createLoginParam(String userId, String password) {
		return new YWLoginParam(userId, password);
	}

	public void setServerType(int serverType) {
		this.serverType = serverType;
	}

	public void setPwdType(YWPwdType pwdType) {
		this.pwdType = pwdType;
	}
}
