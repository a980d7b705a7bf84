// Stand-in for the OpenIM SDK (com.alibaba.mobileim): a contact.
package com.alibaba.mobileim.contact;

public interface IYWContact {
	String getUserId();

	String getAppKey();

	String getShowName();

	String getAvatarPath();
}
