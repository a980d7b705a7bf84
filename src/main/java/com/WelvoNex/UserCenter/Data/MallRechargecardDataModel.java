/*
 * Parses a JSON response string into a status, a message, a paging flag and a data payload, all
 * read through the inherited JSON helpers. The payload is kept as a string and is not walked as
 * nested JSON.
 */
package com.WelvoNex.UserCenter.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import org.json.JSONObject;

public class MallRechargecardDataModel extends HttpPostBLL {
    private int status;
    private String msg;
    private boolean hasmore;
    private String data;

    public MallRechargecardDataModel(String pJsonStr) {
        // Malformed input makes the JSONObject constructor throw, so all four fields keep Java
        // defaults: status 0, hasmore false, and msg and data null rather than the empty-string
        // fallbacks.
        try {
            JSONObject jsonData = new JSONObject(pJsonStr);
            if (jsonData != null) {
                status = JsonObjectToInt(jsonData, "status", 0);
                msg = JsonObjectToString(jsonData, "msg", "");
                hasmore = JsonObjectToBoolean(jsonData, "hasmore", false);
                data = JsonObjectToString(jsonData, "data", "");
            }
        } catch (Exception e) {

        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public boolean getHasmore() {
        return hasmore;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

}
