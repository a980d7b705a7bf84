/*
 * Builds a request to the alibc app-API path under fDomain with four name-value pairs: the user id
 * as a decimal string, the order id and two open ids. It returns whatever HttpPost from
 * HttpPostBLL gives back. The method is static and needs no instance.
 */
package com.WelvoNex.BuyShop;

import android.app.Activity;

import com.WelvoNex.BLL.HttpPostBLL;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Cls_Buy_Post extends HttpPostBLL {
    private static String fDomain = "";

    public Cls_Buy_Post() {
    }

    public static String CheckInUserSheBiFromFanligou(Activity pActivity,
                                                      long pUserId, String pOrderId, String pOpen_Id, String pOpen_Iid) {
        String nUrl = fDomain + "/index.php?app=alibc&ac=appapi&ts=fanligou";
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", String.valueOf(pUserId)));
        params.add(new BasicNameValuePair("orderid", pOrderId));
        params.add(new BasicNameValuePair("open_id", pOpen_Id));
        params.add(new BasicNameValuePair("open_iid", pOpen_Iid));
        String result = HttpPost(pActivity, nUrl, params);
        return result;
    }

}
