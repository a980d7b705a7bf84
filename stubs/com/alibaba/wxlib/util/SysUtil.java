// Stand-in for the Alibaba wxlib (com.alibaba.wxlib.util.SysUtil): keeps the application and tells whether this
// process is the TCMS push service process (name ending ":TcmsService").
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

	public static Application sApp;

	public static void setApplication(Application application) {
		sApp = application;
	}

	public static boolean isTCMSServiceProcess(Context context) {
		String name = Application.getProcessName();
		return name != null && name.endsWith(":TcmsService");
	}
}
