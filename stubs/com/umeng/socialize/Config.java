// Stand-in for the Umeng share SDK (com.umeng.socialize.Config): the Sina Weibo redirect url.
package com.umeng.socialize;

public class Config {

	public static String REDIRECT_URL = "";
}
