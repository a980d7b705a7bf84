// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk.modelbase.BaseResp): WeChat's answer. It travels
// in the intent extras "_wxapi_command_type" (int, 5 = pay), "_wxapi_baseresp_errcode" (int, 0 ok, -1 error,
// -2 cancelled; missing, -1), "_wxapi_baseresp_errstr" and "_wxapi_baseresp_transaction".
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("_wxapi_baseresp_errcode", -1); // no answer: a failure
		errStr = bundle.getString("_wxapi_baseresp_errstr");
		transaction = bundle.getString("_wxapi_baseresp_transaction");
	}
}
