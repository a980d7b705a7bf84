// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk.openapi.WXAPIFactory): no WeChat is reached and
// nothing pays. handleIntent hands the handler the response the intent carries (extras: see BaseResp).
// Test hook: WXAPIFactory.getRegisteredAppId() is the app id last registered.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	private static String registeredAppId;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				registeredAppId = id;
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("_wxapi_command_type"))
					return false;
				final int type = intent.getIntExtra("_wxapi_command_type", 0);
				BaseResp resp = new BaseResp() {
					public int getType() {
						return type;
					}
				};
				resp.fromBundle(intent.getExtras());
				handler.onResp(resp);
				return true;
			}
		};
	}

	public static String getRegisteredAppId() {
		return registeredAppId;
	}
}
