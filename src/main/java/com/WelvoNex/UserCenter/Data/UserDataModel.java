/*
 * Turns a JSON response string into a status code, a message and a nested Data object whose
 * "userinfo" entry is wrapped in a User. The outer constructor parses the top level and hands the
 * "data" object to Data, which hands "userinfo" on to User.
 */
package com.WelvoNex.UserCenter.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import org.json.JSONObject;

public class UserDataModel extends HttpPostBLL {

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    private String msg;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    private int status;
    private Data data;

    public UserDataModel(String pJsonStr) {
        try {
            JSONObject data = new JSONObject(pJsonStr);
            if (data != null) {
                this.setStatus(JsonObjectToInt(data, "status", 0));
                this.setMsg(JsonObjectToString(data, "msg", ""));
                // org.json's getJSONObject throws when "data" is absent or not an object, so the
                // catch below leaves this.data null while status and msg are already set.
                JSONObject dataObject = data.getJSONObject("data");
                if (dataObject != null)
                    this.data = new Data(dataObject);
            }
        } catch (Exception e) {
        }
    }

    public class Data {
        private User userinfo;

        public Data(JSONObject pJsonObject) {
            if (pJsonObject != null) {
                try {
                    // The same rule applies one level down: a missing or non-object "userinfo"
                    // leaves userinfo null.
                    JSONObject object = pJsonObject.getJSONObject("userinfo");
                    if (object != null) {
                        userinfo = new User(object);
                    }
                } catch (Exception e) {
                }
            }
        }

        public void setUserinfo(User userinfo) {
            this.userinfo = userinfo;
        }

        public User getUserinfo() {
            return userinfo;
        }
    }
}
