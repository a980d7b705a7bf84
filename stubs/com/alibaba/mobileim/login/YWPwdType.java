// Stand-in for the OpenIM SDK (com.alibaba.mobileim): password types.
package com.alibaba.mobileim.login;

public enum YWPwdType {
	pwd
}
