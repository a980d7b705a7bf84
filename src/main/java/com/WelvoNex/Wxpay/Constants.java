/*
 * Static string settings; APP_ID is the ID that AppRegister registers with the WeChat API.
 */
package com.WelvoNex.Wxpay;

public class Constants {
	// APP_ID 替换为你的应用从官方网站申请到的合法appId
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	 //商户号
	public static final String MCH_ID = "YOUR_MCH_ID";
	 //API密钥
	public static final String API_KEY = "YOUR_API_KEY";

}
