package com.WelvoNex.BLL;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 网络请求与JSON读取的基类：所有Cls_*和数据模型都继承它
 */
public class HttpPostBLL implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 服务端地址（本机上的替代后端；测试和启动器可改写）
	 */
	public static String fDomain = "http://127.0.0.1:8088";

	public HttpPostBLL() {
	}

	/**
	 * 以表单（UTF-8）POST到 fDomain+pUrl，返回应答内容，失败返回""
	 */
	public static String HttpPost(Activity pActivity, String pUrl, ArrayList<NameValuePair> pParams) {
		HttpURLConnection nConn = null;
		try {
			StringBuilder nBody = new StringBuilder();
			for (NameValuePair nPair : pParams) {
				if (nBody.length() > 0) {
					nBody.append('&');
				}
				nBody.append(URLEncoder.encode(nPair.getName(), "UTF-8")).append('=');
				nBody.append(URLEncoder.encode(nPair.getValue() == null ? "" : nPair.getValue(), "UTF-8"));
			}
			nConn = (HttpURLConnection) new URL(fDomain + pUrl).openConnection();
			nConn.setConnectTimeout(15000);
			nConn.setReadTimeout(30000);
			nConn.setRequestMethod("POST");
			nConn.setDoOutput(true);
			nConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream nOut = nConn.getOutputStream();
			nOut.write(nBody.toString().getBytes("UTF-8"));
			nOut.close();
			InputStream nIn = nConn.getInputStream();
			ByteArrayOutputStream nData = new ByteArrayOutputStream();
			byte[] nBuf = new byte[4096];
			int nLen;
			while ((nLen = nIn.read(nBuf)) != -1) {
				nData.write(nBuf, 0, nLen);
			}
			nIn.close();
			return nData.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			if (nConn != null) {
				nConn.disconnect();
			}
		}
	}

	/**
	 * 取JSON文本中某个键的值，失败返回默认值
	 */
	public static String JsonStrToString(String pJsonStr, String pKey, String pDefault) {
		try {
			return JsonObjectToString(new JSONObject(pJsonStr), pKey, pDefault);
		} catch (Exception e) {
			return pDefault;
		}
	}

	public static String JsonObjectToString(JSONObject pJsonObject, String pKey, String pDefault) {
		Object nValue = pJsonObject == null ? null : pJsonObject.opt(pKey);
		if (nValue == null || nValue == JSONObject.NULL) {
			return pDefault;
		}
		return nValue.toString();
	}

	public static int JsonObjectToInt(JSONObject pJsonObject, String pKey, int pDefault) {
		try {
			return (int) Double.parseDouble(JsonObjectToString(pJsonObject, pKey, ""));
		} catch (Exception e) {
			return pDefault;
		}
	}

	public static long JsonObjectToLong(JSONObject pJsonObject, String pKey, long pDefault) {
		try {
			return Long.parseLong(JsonObjectToString(pJsonObject, pKey, "").trim());
		} catch (Exception e) {
			return pDefault;
		}
	}

	public static boolean JsonObjectToBoolean(JSONObject pJsonObject, String pKey, boolean pDefault) {
		String nValue = JsonObjectToString(pJsonObject, pKey, "").trim();
		if (nValue.equalsIgnoreCase("true") || nValue.equals("1")) {
			return true;
		}
		if (nValue.equalsIgnoreCase("false") || nValue.equals("0")) {
			return false;
		}
		return pDefault;
	}

	/**
	 * UTF-8解码，无法解码时原样返回
	 */
	public static String URLDecoder(String pText) {
		try {
			return java.net.URLDecoder.decode(pText, "UTF-8");
		} catch (Exception e) {
			return pText;
		}
	}
}
