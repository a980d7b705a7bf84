/*
 * Holds a paged list of exchangeable goods and a list of advertisings parsed from JSON response
 * strings. The constructor reads the first page, and AddData takes each later page. Goods are
 * appended through AddProductData, while AddAdvertisingData empties and refills the advertising
 * list. Both lists are created before parsing, so the getters return empty lists unless a setter
 * stored something else.
 */
package com.WelvoNex.UserCenter.Data;

import com.WelvoNex.BLL.HttpPostBLL;
import com.WelvoNex.Home.Data.AdvertisingModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserExchangeGoodsModel extends HttpPostBLL {

    private int status;
    private String hasmore;
    private List<AdvertisingModel> advertisings;
    private List<ExchangeGoodsDataModel> exchangeGoodsDataModels;

    public UserExchangeGoodsModel(String pJsonStr) {
        try {
            // The lists are created before the JSON is parsed, so a parse failure still leaves two
            // empty lists and AddData can append to them later.
            advertisings = new ArrayList<AdvertisingModel>();
            exchangeGoodsDataModels = new ArrayList<ExchangeGoodsDataModel>();
            JSONObject jsonData = new JSONObject(pJsonStr);
            if (jsonData != null) {
                setStatus(JsonObjectToInt(jsonData,"status",0));
                setHasmore(JsonObjectToString(jsonData,"hasmore",""));
                // getJSONArray throws when "data" is missing, which also skips the advertisings
                // step. A bad element inside the array only stops AddProductData, whose own catch
                // lets the advertisings still be read.
                JSONArray dataArray = jsonData.getJSONArray("data");
                AddProductData(dataArray);
                JSONArray advertisingsArray = jsonData.getJSONArray("advertisings");
                AddAdvertisingData(advertisingsArray);
            }
        } catch (Exception e) {
        }
    }

    public void AddData(String pJsonStr) {
        try {
            JSONObject data = new JSONObject(pJsonStr);
            if (data != null) {
                // Only hasmore is refreshed per page, and its fallback here is "false" where the
                // constructor passes "". Status keeps the first page's value.
                hasmore = JsonObjectToString(data, "hasmore", "false");
                JSONArray dataArray = data.getJSONArray("data");
                AddProductData(dataArray);
                JSONArray advertisingsArray = data.getJSONArray("advertisings");
                AddAdvertisingData(advertisingsArray);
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

    public void setHasmore(String hasmore) {
        this.hasmore = hasmore;
    }

    public String getHasmore() {
        return hasmore;
    }

    public void setAdvertisings(List<AdvertisingModel> advertisings) {
        this.advertisings = advertisings;
    }

    public List<AdvertisingModel> getAdvertisings() {
        return advertisings;
    }

    public void setData(List<ExchangeGoodsDataModel> data) {
        this.exchangeGoodsDataModels = data;
    }

    public List<ExchangeGoodsDataModel> getData() {
        return exchangeGoodsDataModels;
    }

    public void AddAdvertisingData(JSONArray dataArray) {
        try {
            if (dataArray != null) {
                // removeAll with the list itself empties it, so each page replaces the
                // advertisings instead of adding to them.
                advertisings.removeAll(advertisings);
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

    public void AddProductData(JSONArray dataArray) {
        try {
            if (dataArray != null) {
                // Appends without clearing, so after two pages of 10 items the list holds 20. A
                // non-object element makes getJSONObject throw and ends the loop, keeping the
                // items added before it.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    if (object != null) {
                        exchangeGoodsDataModels.add(new ExchangeGoodsDataModel(object));
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
