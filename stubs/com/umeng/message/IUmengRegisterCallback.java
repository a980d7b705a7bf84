// Stand-in for the Umeng push SDK: the callback PushAgent.enable answers with the registration id.
package com.umeng.message;

public interface IUmengRegisterCallback {

	void onRegistered(String registrationId);
}
