// Stand-in for the Alibaba (Baichuan) SDK (com.alibaba.sdk.android.session.model.User): the Taobao account.
package com.alibaba.sdk.android.session.model;

public class User {

	public String id;
	public String nick;
	public String avatarUrl;
}
