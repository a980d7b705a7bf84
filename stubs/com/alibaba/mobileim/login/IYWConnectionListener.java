// Stand-in for the OpenIM SDK (com.alibaba.mobileim): connection listener.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
	void onReConnecting();

	void onReConnected();

	void onDisconnect(int code, String info);
}
