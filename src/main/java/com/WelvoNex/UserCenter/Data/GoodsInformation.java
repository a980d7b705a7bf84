/*
 * Builds a read/write holder for one goods entry from a JSON object, copying seven keys into
 * string fields through helpers inherited from HttpPostBLL. Nothing is parsed into numbers, so
 * counts and scores stay as the text the helper returns.
 */
package com.WelvoNex.UserCenter.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import org.json.JSONObject;

class GoodsInformation extends HttpPostBLL {
    private String goodsid;
    private String cateid;
    private String title;
    private String nums;
    private String scores;
    /**
     * Holds the value under the JSON key "return"; that key is a Java keyword, so the field and
     * its accessors (getReturn/setReturn) carry other names.
     */
    private String returnSheBi;
    private String photo;

    public GoodsInformation(JSONObject pJsonObject) {
        // A null argument leaves every field null rather than empty; if a helper call throws,
        // fields assigned before it keep their values and the rest stay null.
        if (pJsonObject != null) {
            try {
                goodsid = JsonObjectToString(pJsonObject,"goodsid","");
                cateid = JsonObjectToString(pJsonObject,"cateid","");
                title = JsonObjectToString(pJsonObject,"title","");
                nums = JsonObjectToString(pJsonObject,"nums","");
                scores = JsonObjectToString(pJsonObject,"scores","");
                returnSheBi = JsonObjectToString(pJsonObject,"return","");
                photo = JsonObjectToString(pJsonObject,"photo","");
            } catch (Exception e) {
            }
        }
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getCateid() {
        return cateid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getNums() {
        return nums;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getScores() {
        return scores;
    }

    public void setReturn(String returnSheBi) {
        this.returnSheBi = returnSheBi;
    }

    public String getReturn() {
        return returnSheBi;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }
}
