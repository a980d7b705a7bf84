/*
 * Parses a start-up advertising response into a status, a hasmore flag and one nested
 * AdvertisingDataModel read from the "peacock" object; any parse failure is swallowed and leaves
 * the fields at their defaults.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import java.io.Serializable;

import org.json.JSONObject;

public class StartAdvertisingModel extends HttpPostBLL implements Serializable {

	private int status;
	private AdvertisingDataModel peacock;
	private boolean hasmore;
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getStatus() {
		return this.status;
	}
	
	public void setPeacock(AdvertisingDataModel peacock) {
		this.peacock = peacock;
	}
	
	public AdvertisingDataModel getPeacock() {
		return this.peacock;
	}
	
	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}
	
	public boolean getHasmore() {
		return this.hasmore;
	}

	public StartAdvertisingModel(String pJsonStr) {
		try {
			JSONObject data = new JSONObject(pJsonStr);
			
			this.setStatus(JsonObjectToInt(data, "status", 0));
			// Falls back to true, not false, when the key is absent.
			this.setHasmore(JsonObjectToBoolean(data, "hasmore", true));
			
			// Read last because org.json throws when "peacock" is missing or is not an object,
			// which leaves peacock null but keeps the two values already set above.
			JSONObject jsonObjectPeacock = data.getJSONObject("peacock");
			if (jsonObjectPeacock != null) {
				this.peacock = new AdvertisingDataModel(jsonObjectPeacock);
			}
			
		} catch (Exception e) {

		}
	}
}
