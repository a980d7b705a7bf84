// Stand-in for the Umeng online config SDK (com.umeng.onlineconfig.OnlineConfigAgent): the online parameters
// are read from the file stubs/onlineconfig.properties (relative to the working dir); a key not set answers "".
package com.umeng.onlineconfig;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class OnlineConfigAgent {

	public static final String FILE = "stubs/onlineconfig.properties";
	private static OnlineConfigAgent instance;
	private Properties params;

	public static synchronized OnlineConfigAgent getInstance() {
		if (instance == null)
			instance = new OnlineConfigAgent();
		return instance;
	}

	public synchronized void updateOnlineConfig(Context context) {
		Properties p = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(FILE), "UTF-8")) {
			p.load(in);
		} catch (Exception e) {
		}
		params = p;
	}

	public synchronized String getConfigParams(Context context, String key) {
		if (params == null)
			updateOnlineConfig(context);
		return params.getProperty(key, "");
	}
}
