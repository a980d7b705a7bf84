/*
 * Collects static helpers that the app's screens call directly: short hashes and time-stamped
 * tokens, click throttling, date and number formatting, a shared preferences store, and safe reads
 * of intent extras. Its centre is a dispatcher that turns a numeric type code plus path, object
 * and title strings into an in-app screen, a web page, a home-tab broadcast or an SDK product
 * page. Links reach it through sendUrlToTB, which pulls the smh* query parameters out of a URL
 * before dispatching. Web destinations go through SupplementUrl, which appends the user id and a
 * token built by GenerateToken from the package name and getTimeStamp10. The two click checks
 * share one timestamp field.
 */
package com.WelvoNex.BLL;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.WelvoNex.BuyShop.BrandMallProductSearchList;
import com.WelvoNex.BuyShop.CategoriesProductSearchTagActivity;
import com.WelvoNex.BuyShop.Cls_Buy_Post;
import com.WelvoNex.BuyShop.MallProductSearchList;
import com.WelvoNex.BuyShop.MeiFuProductSearchTagActivity;
import com.WelvoNex.BuyShop.RebateProductSearchList;
import com.WelvoNex.Home.ShopActivity;
import com.WelvoNex.Message.SystemNoticeListActivity;
import com.WelvoNex.Message.UserFeedback;
import com.WelvoNex.Special.MyReleaseShareSpecial;
import com.WelvoNex.Special.SpecialContentActivity;
import com.WelvoNex.Special.SpecialMainListActivity;
import com.WelvoNex.Special.SpecialNewThreadActivity;
import com.WelvoNex.SystemSet.SystemSetActivity;
import com.WelvoNex.SystemSet.webViewADActivity;
import com.WelvoNex.SystemSet.webViewActivityNoDialog;
import com.WelvoNex.UserCenter.MallRechargecardActivity;
import com.WelvoNex.UserCenter.RebateActivity;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.WelvoNex.UserCenter.UserAddressActivity;
import com.WelvoNex.UserCenter.UserBeginRedeemActivity;
import com.WelvoNex.UserCenter.UserMainActivity;
import com.WelvoNex.UserCenter.UserMyCollection;
import com.WelvoNex.UserCenter.UserPointToRedeemActivity;
import com.WelvoNex.UserCenter.UserRegisterActivity;
import com.WelvoNex.Wxpay.MD5Util;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.model.TaokeParams;
import com.taobao.tae.sdk.model.TradeResult;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no instance state; the only shared state is lastClickTime, read and written by both
 * click-throttle methods.
 */
public class Util {

    /**
     * Hashes the UTF-8 bytes with MD5 and writes each byte as two lower-case hex digits, padding
     * single digits with a leading zero (byte 0x0A gives "a", stored as "0a"). Only the first
     * eight hex characters are kept, upper-cased, so the result is always an eight-character
     * prefix of the full digest.
     */
    public static String getMD5Str(String pOriginal) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(pOriginal.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException exception) {
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] resultByteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < resultByteArray.length; i++) {
            // Integer.toHexString of a masked byte yields one or two characters; the one-character
            // case is padded so every byte takes exactly two positions.
            if (Integer.toHexString(0xFF & resultByteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & resultByteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & resultByteArray[i]));
            }
        }
        return md5StrBuff.substring(0, 8).toString().toUpperCase();
    }

    /**
     * Epoch milliseconds of the last click accepted by either throttle method; both methods read
     * and reset this one field.
     */
    private static long lastClickTime;

    /**
     * Returns true when less than 500 ms have passed since the last accepted click. A rejected
     * click does not move the timestamp, so the window runs from the last accepted one: clicks at
     * 1000, 1300 and 1600 ms give false, true, false. Synchronized so two threads cannot both pass
     * the check before either updates the field.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Same logic with a 2000 ms window. Because it shares lastClickTime with isFastClick, a click
     * accepted by either method starts the window for both.
     */
    public synchronized static boolean isFast2000Click() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Hashes the lower-cased package name joined to the current ten-digit seconds stamp, then
     * splices that same stamp into the hash in three pieces so the receiver can recover both.
     */
    public static String GenerateToken(Activity actvity) {
        String nPackageName = actvity.getPackageName().toLowerCase();

        String nTimeStamp = getTimeStamp10();
        String md5 = MD5Util.MD5Encode(nPackageName + nTimeStamp, "UTF-8");
        // Splice the timestamp pieces into the hash at fixed positions
        StringBuffer str = new StringBuffer(md5);
        // Inserts run from the highest index to the lowest so each insertion leaves the earlier
        // target positions untouched. For stamp "1234567890": "7890" goes at 29, then "456" at 15,
        // then "123" at 3. The substrings assume a stamp of at least seven digits, which
        // getTimeStamp10 supplies.
        str.insert(29, nTimeStamp.substring(6));
        str.insert(15, nTimeStamp.substring(3, 6));
        str.insert(3, nTimeStamp.substring(0, 3));
        return str.toString();
    }

    @SuppressLint("DefaultLocale")
    public static void sendUrlToTB(Activity actvity, String strTBUrl, String title) {
        // Each pattern captures a parameter's value up to the next '&' or the end of the string; a
        // parameter that is absent yields "" through getStringFromPattern, and values are passed
        // on without URL-decoding.
        String nSmhTypePattern = "(?:^|/?|&)smhtype=([^&]*)(?:&|$)";
        String nSmhPathPattern = "(?:^|/?|&)smhpath=([^&]*)(?:&|$)";
        String nSmhTitlePattern = "(?:^|/?|&)smhtitle=([^&]*)(?:&|$)";
        String nSmhObjectPattern = "(?:^|/?|&)smhobject=([^&]*)(?:&|$)";
        String nSmhType = getStringFromPattern(strTBUrl, nSmhTypePattern);
        String nSmhPath = getStringFromPattern(strTBUrl, nSmhPathPattern);
        String nSmhTitle = getStringFromPattern(strTBUrl, nSmhTitlePattern);
        String nSmhObject = getStringFromPattern(strTBUrl, nSmhObjectPattern);

        // For type "1" the path to load is the URL itself with the four smh* parameters removed,
        // both the '?' and '&' forms. For "a?id=5&smhtype=1&smhtitle=T" this drops "&smhtype=1"
        // and "&smhtitle=T", leaving "a?id=5". For any other type the smhpath value is used as the
        // path.
        if (nSmhType.equals("1")) {
            nSmhPath = strTBUrl.replace("?smhtype=" + nSmhType, "").replace(
                    "&smhtype=" + nSmhType, "")
                    .replace("?smhpath=" + nSmhPath, "").replace(
                    "&smhpath=" + nSmhPath, "")
                    .replace("?smhtitle=" + nSmhTitle, "").replace(
                    "&smhtitle=" + nSmhTitle, "")
                    .replace("?smhobject=" + nSmhObject, "").replace(
                    "&smhobject=" + nSmhObject, "");
        }
        ViewFormData(actvity, nSmhType, nSmhPath, nSmhObject, nSmhTitle);
    }

    /**
     * Returns the first capture group of the first match, or "" when nothing matches, so callers
     * can use equals without a null check.
     */
    private static String getStringFromPattern(String strTarget, String pattern) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(strTarget);
        String value = "";
        if (m.find()) {
            value = m.group(1);
        }
        return value;
    }

    /**
     * Picks '?' or '&' based on whether the URL already has a query string, then adds the user id
     * and a fresh token. For "a" and user 12 this gives "a?smhuserid=12&smhtoken=…"; for "a?x=1"
     * the ids follow "&".
     */
    public static String SupplementUrl(String pUrl, Activity pActivity) {
        String nUserId = String.valueOf(SnsUserInfoBLL.getUserid(pActivity));
        return pUrl.contains("?") ? pUrl + "&smhuserid=" + nUserId + "&smhtoken=" + GenerateToken(pActivity)
                : pUrl + "?smhuserid=" + nUserId + "&smhtoken=" + GenerateToken(pActivity);
    }

    /**
     * Dispatches on the numeric value of type; every call records one analytics event first. A
     * type that is not an integer parses to 0 and reaches the default branch, like any unlisted
     * code.
     */
    public static void ViewFormData(Activity activity, String type, String path,
                                    String object, String title) {
        Intent intent;
        MobclickAgent.onEvent(activity.getApplication(), "postADClickTimes");
        int typeSelID = 0;
        try {
            typeSelID = Integer.parseInt(type);
        } catch (Exception e) {
        }

        intent = new Intent();

        // These targets need a logged-in user and a network; otherwise go to the user center
        if (typeSelID == 2 || typeSelID == 7 || typeSelID == 6 || typeSelID == 9
                || typeSelID == 11 || typeSelID == 14 || typeSelID == 45
                || typeSelID == 46 || typeSelID == 48 || typeSelID == 73
                || typeSelID == 74) {
            if (SnsUserInfoBLL.getUserid(activity) <= 0
                    || !Helper.isNetworkConnected(activity))
                typeSelID = 4;
        }
        switch (typeSelID) {
            case 1:
                // The URL gets the user id and token appended before loading; the activity is
                // started with new-task and clear-top flags.
                String nOKUrl = SupplementUrl(path, activity);
                intent.setClass(activity, webViewActivityNoDialog.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("loadUrl", nOKUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            // Codes 47 and 10001 open the same search list and differ only in the "isShow" extra,
            // passed as the strings "false" and "true".
            case 47:
                intent.setClass(activity, MallProductSearchList.class);
                intent.putExtra("keyword", path);
                intent.putExtra("isShow", "false");
                activity.startActivity(intent);
                break;
            case 10001:
                intent.setClass(activity, MallProductSearchList.class);
                intent.putExtra("keyword", path);
                intent.putExtra("isShow", "true");
                activity.startActivity(intent);
                break;
            case 21:
                intent.setClass(activity, RebateProductSearchList.class);
                intent.putExtra("keyword", path);
                intent.putExtra("isShow", "false");
                intent.putExtra("isNoSel", true);
                activity.startActivity(intent);
                break;
            case 12:
                UrlToActivity(activity, CategoriesProductSearchTagActivity.class);
                break;
            case 13:
                UrlToActivity(activity, BrandMallProductSearchList.class);
                break;
            case 8:
                // path must hold a numeric item id; Long.valueOf throws NumberFormatException
                // otherwise, and nothing here catches it. object carries the tracking id that
                // becomes the SDK pid when non-empty.
                showTaokeItemDetailByItemId(Long.valueOf(path), activity, object);
                break;
            case 9:
                UrlToActivity(activity, UserAddressActivity.class);
                break;
            case 42:
                showItemDetailPage(activity, path);
                break;
            case 43:
                ALiBCHelper.showPage(activity, path);
                break;
            case 44:
                intent.setClass(activity, ShopActivity.class);
                intent.putExtra("shopname", path);
                intent.putExtra("shopsid", object);
                activity.startActivity(intent);
                break;
            case 48:
                ALiBCHelper.showPromotionsPage(activity, path);
                break;
            case 45:
                ALiBCHelper.showMyCartsPage(activity);
                break;
            case 46:
                // path must parse as an int here, which is passed on to the orders page.
                ALiBCHelper.showMyOrdersPage(activity,
                        Integer.parseInt(path));
                break;
            case 7:
                UrlToActivity(activity, SystemNoticeListActivity.class);
                break;
            case 4:
                intent.setClass(activity, UserMainActivity.class);
                // When the user arrived here through the login gate above, type still holds the
                // original code, so the original request is handed to the user screen as extras. A
                // direct request with type "4" adds no extras.
                if (!type.equals("4")) {
                    intent.putExtra("type", type);
                    intent.putExtra("path", path);
                    intent.putExtra("object", object);
                    intent.putExtra("title", title);
                }
                activity.startActivity(intent);
                break;
            case 2:
                UrlToActivity(activity, UserRegisterActivity.class);
                break;
            case 31:
                UrlToActivity(activity, SystemSetActivity.class);
                break;
            case 22:
                intent.setClass(activity, UserPointToRedeemActivity.class);
                intent.putExtra("sheBiYouHave", path);
                activity.startActivity(intent);
                break;
            case 23:
                intent.setClass(activity, UserBeginRedeemActivity.class);
                intent.putExtra("goodsid", path);
                activity.startActivity(intent);
                break;
            case 5:
                UrlToActivity(activity, MallRechargecardActivity.class);
                break;
            case 6:
                UrlToActivity(activity, RebateActivity.class);
                break;
            case 14:
                UrlToActivity(activity, UserMyCollection.class);
                break;
            case 16:
                // Codes 16 to 20 switch the home screen's tab by broadcast rather than starting an
                // activity; the "data" index is 0 for 16, 1 for 19, 2 for 17, 3 for 20 and 4 for
                // 18.
                intent = new Intent(Helper.Broadcast_Action_AppHomeActivity_Tab);
                intent.putExtra("data", 0);
                activity.sendBroadcast(intent);
                break;
            case 17:
                intent = new Intent(Helper.Broadcast_Action_AppHomeActivity_Tab);
                intent.putExtra("data", 2);
                activity.sendBroadcast(intent);
                break;
            case 18:
                intent = new Intent(Helper.Broadcast_Action_AppHomeActivity_Tab);
                intent.putExtra("data", 4);
                activity.sendBroadcast(intent);
                break;
            case 19:
                intent = new Intent(Helper.Broadcast_Action_AppHomeActivity_Tab);
                intent.putExtra("data", 1);
                activity.sendBroadcast(intent);
                break;
            case 74:
                UrlToActivity(activity, MyReleaseShareSpecial.class);
                break;
            case 85:
                UrlToActivity(activity, UserFeedback.class);
                break;
            case 20:
                intent = new Intent(Helper.Broadcast_Action_AppHomeActivity_Tab);
                intent.putExtra("data", 3);
                activity.sendBroadcast(intent);
                break;
            case 32:
                UrlToActivity(activity, MeiFuProductSearchTagActivity.class);
                break;
            // Code 40 is accepted and does nothing, unlike unknown codes, which fall to the
            // default branch.
            case 40:
                break;
            case 72:
                intent.setClass(activity, SpecialContentActivity.class);
                intent.putExtra("articleid", path);
                intent.putExtra("title", title);
                activity.startActivity(intent);
                break;
            case 71:
                intent.setClass(activity, SpecialMainListActivity.class);
                intent.putExtra("trueOrFalse", false);
                activity.startActivity(intent);
                break;
            case 73:
                intent.setClass(activity, SpecialNewThreadActivity.class);
                // Request code 73 matches the type code, so the calling activity can tell this
                // result apart in onActivityResult.
                activity.startActivityForResult(intent, 73);
                break;
            case 10002:
                String nADUrl = SupplementUrl(path, activity);
                intent.setClass(activity, webViewADActivity.class);
                intent.putExtra("loadUrl", nADUrl);
                activity.startActivity(intent);
                break;
            // Copies path to the clipboard and shows a long toast before launching the external
            // app's launcher activity by explicit component. The try/catch swallows any failure,
            // such as that app being absent, after the clipboard write has already happened.
            case 10010:
                try {
                    ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(path);
                    Toast.makeText(activity, "启动微信，点添加，添加朋友，粘贴查找", Toast.LENGTH_LONG).show();
                    Intent intentWX = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intentWX.setAction(Intent.ACTION_MAIN);
                    intentWX.addCategory(Intent.CATEGORY_LAUNCHER);
                    intentWX.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentWX.setComponent(cmp);
                    activity.startActivity(intentWX);
                } catch (Exception e) {
                }
                break;
            default:
                // Falls back by calling itself with type "1", so the info URL gets the user id and
                // token and opens in the web view like any type-1 link; the analytics event is
                // recorded a second time.
                ViewFormData(activity, "1", HttpPostBLL.fDomain + "/index.php?app=home&ac=info&key=appversion",
                        "", "");
                break;
        }
    }

    /**
     * Opens an SDK item page by numeric item id. SDK initialisation errors are ignored so the page
     * is still attempted; any exception while opening it is shown to the user as a toast
     * containing the exception text.
     */
    public static void showTaokeItemDetailByItemId(long pOpen_Id, Activity pActivity, String ali_trackid) {
        try {
            ALiBCHelper.initTaeSDK(pActivity);
        } catch (Exception e1) {
        }
        try {
            TaeWebViewUiSettings taeWebViewUiSettings = new TaeWebViewUiSettings();
            TaokeParams taokeParams = new TaokeParams();
            // A non-empty tracking id becomes the pid; null or "" falls back to the fixed pid
            // constant.
            if (ali_trackid != null && !ali_trackid.equals("")) {
                taokeParams.pid = ali_trackid;
            } else {
                taokeParams.pid = "YOUR_TAOKE_PID";
            }
            taokeParams.unionId = "null";
            TaeSDK.showTaokeItemDetailByItemId(pActivity,
                    new TradeProcessCallback() {
                        @Override
                        public void onPaySuccess(TradeResult tradeResult) {
                            // The null check runs before the comparison with 0, which unboxes the
                            // Long and would throw on null. A user id of 0 means no logged-in
                            // user, so no orders are reported.
                            Long fUserId = SnsUserInfoBLL.getUserid(pActivity);
                            if (fUserId != null && fUserId != 0) {
                                Thread thread;
                                List<Long> buyList = tradeResult.paySuccessOrders;
                                final long userId = fUserId;
                                // Starts one background thread per paid order so each report runs
                                // off the UI thread; the numeric item id is passed and the open
                                // item id is left "". The success toast is shown whether or not
                                // anything was reported.
                                for (int i = 0; i < buyList.size(); i++) {
                                    final String orderId = String.valueOf(buyList.get(i));
                                    thread = new Thread(new Runnable() {
                                        public void run() {
                                            Cls_Buy_Post.CheckInUserSheBiFromFanligou(pActivity, userId,
                                                    orderId, String.valueOf(pOpen_Id), "");
                                        }
                                    });
                                    thread.start();
                                }
                            }
                            Toast.makeText(pActivity, "支付成功", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Only the order-query failure code gets a message; every other
                            // failure code is ignored without feedback.
                            if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                                Toast.makeText(pActivity, "确认交易订单失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, taeWebViewUiSettings, pOpen_Id, 1, null, taokeParams);
        } catch (Exception ex) {
            Toast.makeText(pActivity, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as showTaokeItemDetailByItemId but keyed by an open item id string, always uses
     * the fixed pid and skips SDK initialisation. Order reports pass "" for the numeric id and the
     * open item id in the last argument.
     */
    public static void showItemDetailPage(Activity pActivity, String pOpen_iid) {
        try {
            TaeWebViewUiSettings taeWebViewUiSettings = new TaeWebViewUiSettings();
            TaokeParams taokeParams = new TaokeParams();
            taokeParams.pid = "YOUR_TAOKE_PID";
            taokeParams.unionId = "null";
            TaeSDK.showTaokeItemDetailByOpenItemId(pActivity, new TradeProcessCallback() {
                @Override
                public void onPaySuccess(TradeResult tradeResult) {
                    Long fUserId = SnsUserInfoBLL.getUserid(pActivity);
                    if (fUserId != null && fUserId != 0) {
                        Thread thread;
                        List<Long> buyList = tradeResult.paySuccessOrders;
                        final long userId = fUserId;
                        for (int i = 0; i < buyList.size(); i++) {
                            final String orderId = String.valueOf(buyList.get(i));
                            thread = new Thread(new Runnable() {
                                public void run() {
                                    Cls_Buy_Post.CheckInUserSheBiFromFanligou(pActivity, userId, orderId,
                                            "", pOpen_iid);
                                }
                            });
                            thread.start();
                        }
                    }
                    Toast.makeText(pActivity, "支付成功", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onFailure(int code, String msg) {
                    if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                        Toast.makeText(pActivity, "确认交易订单失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }, taeWebViewUiSettings, pOpen_iid, 1, null, taokeParams);
        } catch (Exception ex) {
            Toast.makeText(pActivity, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the given activity with a plain intent and no extras; any exception, such as an
     * activity missing from the manifest, is swallowed, so the call just does nothing.
     */
    public static void UrlToActivity(Activity activity, Class<?> pClass) {
        try {
            Intent intent;
            intent = new Intent(activity, pClass);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime() {
        // Formats the current local date only, with no time of day, using the literal separators
        // in the pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateAndTime() {
        // Current local date and time, 24-hour clock, for example "2000-01-31 13:05:09".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * Reads from the private "configtip" preferences file; a key that was never set returns "".
     */
    public static String getSharedPreferencesValue(Activity activity,
                                                   String strName) {
        SharedPreferences data = activity.getSharedPreferences("configtip",
                Activity.MODE_PRIVATE);
        return data.getString(strName, "");
    }

    /**
     * Writes one string to the same "configtip" file that getSharedPreferencesValue reads. commit
     * writes synchronously on the calling thread, and its success flag is ignored.
     */
    public static void setSharedPreferencesValue(Activity activity,
                                                 String strName, String strValue) {
        SharedPreferences prefrence = activity.getSharedPreferences("configtip",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrence.edit();
        editor.putString(strName, strValue);
        editor.commit();
    }

    /**
     * Decodes percent-escapes and '+' as UTF-8; an UnsupportedEncodingException yields "", while
     * malformed escapes raise IllegalArgumentException to the caller.
     */
    private static String URLDecoder(String pText) {
        String nResult = "";
        try {
            nResult = URLDecoder.decode(pText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return nResult;
    }

    /**
     * Rounds the value's string form to two decimals, half up: "3.145" gives "3.15" and 7 gives
     * "7.00". Text that BigDecimal cannot parse, including "null" from a null argument, is
     * returned as it came in.
     */
    public static String DecimalFormat(Object object) {
        String number = String.valueOf(object);
        try {
            number = String.valueOf(new BigDecimal(number).setScale(2,
                    BigDecimal.ROUND_HALF_UP));
        } catch (Exception e) {
        }
        return number;
    }

    /**
     * Takes epoch seconds as a string and multiplies by 1000 because Date expects milliseconds;
     * "60" formats one minute after the epoch in the device time zone. Non-numeric input throws
     * NumberFormatException.
     */
    public static String dateToStrLong(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * Same seconds-to-date conversion, but formats only the date with dots, for example
     * "2000.01.31".
     */
    public static String dateShortToStrLong(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * Whole seconds since the epoch, which stays ten digits long for dates between 2001 and 2286;
     * GenerateToken's substring positions rely on that length.
     */
    public static String getTimeStamp10() {
        final long seconds = System.currentTimeMillis() / 1000;
        return String.valueOf(seconds);
    }

    /**
     * Returns "" when the key is missing or holds null, and also when the intent has no extras at
     * all, since that NullPointerException is caught.
     */
    public static String getIntentExtraToString(Activity activity, String pKey) {
        String nValue = "";
        try {
            nValue = activity.getIntent().getExtras().getString(pKey);
            if (nValue == null)
                nValue = "";
        } catch (Exception e) {
        }
        return nValue;
    }

    /**
     * Returns pDefault when the key is missing or the intent has no extras.
     */
    public static int getIntentExtraToInt(Activity activity, String pKey, int pDefault) {
        int nValue = pDefault;
        try {
            nValue = activity.getIntent().getExtras().getInt(pKey, pDefault);
        } catch (Exception e) {
        }
        return nValue;
    }

    /**
     * The containsKey check comes first because getBoolean returns false for a missing key, which
     * would hide a pDefault of true. Any exception, such as the intent having no extras, also
     * returns pDefault, which may itself be null.
     */
    public static Boolean getIntentExtraToBoolean(Activity activity, String pKey, Boolean pDefault) {
        Boolean nValue = pDefault;
        try {
            if (!activity.getIntent().getExtras().containsKey(pKey))
                return nValue;
            nValue = activity.getIntent().getExtras().getBoolean(pKey);
            if (nValue == null)
                nValue = pDefault;
        } catch (Exception e) {
            nValue = pDefault;
        }
        return nValue;
    }
}
