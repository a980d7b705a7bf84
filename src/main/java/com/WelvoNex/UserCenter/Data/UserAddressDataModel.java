/*
 * Parses a status, a message and a delivery address from a JSON reply. All steps share one try
 * block, so the first failure stops the rest.
 */
package com.WelvoNex.UserCenter.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import org.json.JSONObject;

/**
 * 收货地址的读取/保存结果。无效文本时 status 为0；没有 "data" 对象时 getData() 为null
 */
public class UserAddressDataModel extends HttpPostBLL {
	private int status;
	private String msg;
	private Data data;

	public UserAddressDataModel(String pJsonStr) {
		try {
			JSONObject jsonData = new JSONObject(pJsonStr);
			status = JsonObjectToInt(jsonData, "status", 0);
			msg = JsonObjectToString(jsonData, "msg", "");
			// getJSONObject throws when "data" is absent or not an object. In that case data stays
			// null, while status and msg are already set.
			JSONObject dataObject = jsonData.getJSONObject("data");
			data = new Data(dataObject);
		} catch (Exception e) {
		}
	}

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	public class Data {
		private String realname; // 收件人
		private String tel; // 联系电话
		private String province;
		private String city;
		private String addressinfo; // 详细地址

		/**
		 * Each missing key becomes an empty string.
		 */
		public Data(JSONObject pJsonObject) {
			realname = JsonObjectToString(pJsonObject, "realname", "");
			tel = JsonObjectToString(pJsonObject, "tel", "");
			province = JsonObjectToString(pJsonObject, "province", "");
			city = JsonObjectToString(pJsonObject, "city", "");
			addressinfo = JsonObjectToString(pJsonObject, "addressinfo", "");
		}

		public String getRealname() {
			return realname;
		}

		public String getTel() {
			return tel;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getAddressinfo() {
			return addressinfo;
		}
	}
}
