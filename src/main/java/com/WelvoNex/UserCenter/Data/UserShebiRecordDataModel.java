/*
 * Parses a paged record list and a list of advertisings from JSON response strings, holding each
 * record in the inner UserShebiItemRecord class. The constructor reads status, hasmore, the first
 * page of records and the advertisings. AddData appends later pages and refreshes hasmore only.
 * Unlike the goods model, both lists start null and are created only when parsing reaches them.
 */
package com.WelvoNex.UserCenter.Data;

import com.WelvoNex.BLL.HttpPostBLL;
import com.WelvoNex.Home.Data.AdvertisingModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserShebiRecordDataModel extends HttpPostBLL {

    private int status;
    private boolean hasmore;
    /**
     * The field shares its name with the inner class; Java resolves the type in generic and new
     * expressions and the field elsewhere.
     */
    private List<UserShebiItemRecord> UserShebiItemRecord;
    private List<AdvertisingModel> advertisings;

    public UserShebiRecordDataModel(String pJsonStr) {
        JSONObject data;
        // Parsing is split across two try blocks. A failure here returns early, leaving status 0,
        // hasmore false and both lists null.
        try {
            data = new JSONObject(pJsonStr);
            if (data == null)
                return;
            setStatus(JsonObjectToInt(data,"status",0));
            // The fallback passed for hasmore is true, the opposite of the goods and recharge
            // models.
            setHasmore(JsonObjectToBoolean(data,"hasmore",true));
        } catch (Exception e) {
            return;
        }
        try {
            // A missing "data" key throws here, so the record list and the advertisings both stay
            // null. A non-object element ends the loop with the earlier records kept, and it also
            // skips the advertisings.
            JSONArray dataArray = data.getJSONArray("data");
            if (dataArray != null) {
                UserShebiItemRecord = new ArrayList<UserShebiItemRecord>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    if (object != null) {
                        UserShebiItemRecord.add(new UserShebiItemRecord(object));
                    }
                }
            }
            JSONArray advertisingsArray = data.getJSONArray("advertisings");
            AddAdvertisingData(advertisingsArray);
        } catch (Exception e) {
        }
    }

    public void AddData(String pJsonStr) {
        JSONObject data;
        try {
            data = new JSONObject(pJsonStr);
            if (data == null)
                return;
            // Creates the list if the constructor never did, so a later page can still be appended
            // after a first response that lacked "data".
            if (UserShebiItemRecord == null)
                UserShebiItemRecord = new ArrayList<UserShebiItemRecord>();
            // Later pages leave status and advertisings untouched; only hasmore and the record
            // list change.
            hasmore = JsonObjectToBoolean(data, "hasmore", true);
        } catch (Exception e) {
            return;
        }

        JSONArray dataArray = null;
        try {
            dataArray = data.getJSONArray("data");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    if (object != null) {
                        // Records append to the existing list, so a first page of 10 and a second
                        // of 5 give 15.
                        UserShebiItemRecord.add(new UserShebiItemRecord(object));
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public void AddAdvertisingData(JSONArray dataArray) {
        try {
            if (dataArray != null) {
                // Each call installs a fresh list, so a caller still holding the previous list
                // keeps the previous advertisings.
                advertisings = new ArrayList<AdvertisingModel>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    if (object != null) {
                        advertisings.add(new AdvertisingModel(object));
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing
     * UserShebiRecordDataModel instance, which the loops above supply. It calls JsonObjectToString
     * through the outer class name, which compiles only because that helper is static.
     */
    public class UserShebiItemRecord {
        private String scorename;
        private String score;
        private String status;
        private String addtime;

        public UserShebiItemRecord(JSONObject pJsonObject) {
            if (pJsonObject != null) {
                try {
                    scorename = UserShebiRecordDataModel.JsonObjectToString(pJsonObject,"scorename","");
                    score = UserShebiRecordDataModel.JsonObjectToString(pJsonObject,"score","");
                    status = UserShebiRecordDataModel.JsonObjectToString(pJsonObject,"status","");
                    // addtime passes "0" as its fallback, where the other three keys pass an empty
                    // string.
                    addtime = UserShebiRecordDataModel.JsonObjectToString(pJsonObject,"addtime","0");
                } catch (Exception e) {
                }
            }
        }

        public void setScorename(String scorename) {
            this.scorename = scorename;
        }

        public String getScorename() {
            return scorename;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getScore() {
            return score;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getAddtime() {
            return addtime;
        }
    }

    public List<UserShebiItemRecord> getUserShebiItemRecord() {
        return UserShebiItemRecord;
    }

    public void setUserShebiItemRecord(List<UserShebiItemRecord> userShebiItemRecord) {
        this.UserShebiItemRecord = userShebiItemRecord;
    }

    public void setAdvertisings(List<AdvertisingModel> advertisings) {
        this.advertisings = advertisings;
    }

    public List<AdvertisingModel> getAdvertisings() {
        return advertisings;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public boolean getHasmore() {
        return hasmore;
    }
}
