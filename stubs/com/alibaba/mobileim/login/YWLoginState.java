// Stand-in for the OpenIM SDK (com.alibaba.mobileim): login states.
package com.alibaba.mobileim.login;

public enum YWLoginState {
	idle, success, disconnect
}
