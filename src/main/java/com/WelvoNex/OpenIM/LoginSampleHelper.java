/*
 * Holds app-wide IM state in one eagerly created singleton: the Application, the IM kit, an
 * auto-login state and a timestamp for a 60-second prompt throttle. initSDK_Sample starts the SDK
 * and builds the kit at once only when a user id and app key were saved earlier. initIMKit builds
 * the kit on demand and attaches one connection listener and one push listener to it. login_Sample
 * and loginOut_Sample act on that kit and do nothing while it is null. Incoming push messages
 * either toast a text from a JSON payload or open a tip activity for the sender.
 */
package com.WelvoNex.OpenIM;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.WelvoNex.BLL.ALiBCHelper;
import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.mobileim.utility.YWTrackUtil;
import com.bravadex.WelvoNex.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSampleHelper {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares
     * these fields.
     */
    static private LoginSampleHelper sInstance = new LoginSampleHelper();
    private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();
    private Application mApp;

    private YWIMKit mIMKit;

    /**
     * Static time in milliseconds of the last new-message prompt. The initial 0 lets the first
     * qualifying message through at once.
     */
    private static long lastClickTime = 0;

    private List<Map<YWTribe, YWTribeMember>> mTribeInviteMessages = new ArrayList<Map<YWTribe,YWTribeMember>>();

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public void setIMKit(YWIMKit imkit) {
        this.mIMKit = imkit;
    }

    public void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
        addConnectionListener();
        addPushMessageListener();
    }

    /**
     * Starts idle. In the shown code only the disconnect branch of the connection listener changes
     * it, besides outside calls to setAutoLoginState.
     */
    private YWLoginState mAutoLoginState = YWLoginState.idle;

    public YWLoginState getAutoLoginState() {
        return mAutoLoginState;
    }

    public void setAutoLoginState(YWLoginState loginState) {
        mAutoLoginState = loginState;
    }

    /**
     * 初始化sdk
     *
     */
    public void initSDK_Sample(Application application) {

        mApp = application;

        String userId = IMAutoLoginInfoStoreUtil.getLoginUserId();
        String appKey = IMAutoLoginInfoStoreUtil.getAppkey();
        // The SDK is initialized with ALiBCHelper's fixed app key, not with the saved appKey,
        // which is only checked for presence.
        YWAPI.init(mApp, ALiBCHelper.fAppKey);
        // Both saved values must be non-empty. Otherwise no kit is created here, and mIMKit stays
        // null until a later initIMKit call, such as the one in OpenIMLoginAddData's login thread.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appKey)) {
            /**
             * 如果保存的userId和appKey都存在，初始化IMKit
             */
            getInstance().initIMKit(userId, appKey);
            UserProfileSampleHelper.initProfileCallback(application);
            NotificationInitSampleHelper.init();
        }
        NotificationInitSampleHelper.init();

    }

    /**
     * 登录并连接
     * @param userName
     * @param pwd
     * @param appKey
     * @param wxCallback
     */
    public void login_Sample(String userName, String pwd, final String appKey, final IWxCallback wxCallback) {
        if (mIMKit != null) {
            YWLoginParam loginParam = YWLoginParam.createLoginParam(userName, pwd);

            // An empty appKey switches the parameter to server type 0 with a plain password type.
            // Any non-empty key keeps the parameter's defaults.
            if (TextUtils.isEmpty(appKey)) {
                loginParam.setServerType(0);
                loginParam.setPwdType(YWPwdType.pwd);
            }
            IYWLoginService mLoginService = mIMKit.getLoginService();
            /**
             * 初始化性能数据统计，在login调用之前
             */

            YWTrackUtil.init(LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginUserId(),ALiBCHelper.fAppKey,null);

            // Tracking setup reads the user id from this same kit's core, so it must stay inside
            // the null check. This update sends a fixed JSON string, and its callback ignores
            // every outcome.
            YWTrackUtil.updateExtraInfo("{\"k1\":\"v1\",\"k2\":\"v2\"}","",new IWxCallback() {

                @Override
                public void onSuccess(Object... arg0) {
                }

                @Override
                public void onProgress(int arg0) {
                }

                @Override
                public void onError(int arg0, String arg1) {
                }
            });

            mLoginService.login(loginParam, wxCallback);
        }
    }

    private class YWConnectionListenerImpl implements IYWConnectionListener {

        @Override
        public void onReConnecting() {

        }

        @Override
        public void onReConnected() {
        }

        @Override
        public void onDisconnect(int code, String info) {
             // Only disconnect code -3 marks the auto-login state as disconnected. Other codes and
             // both reconnect callbacks leave it unchanged.
             if (code == -3) {
                getInstance().setAutoLoginState(YWLoginState.disconnect);
             }

        }
    }

    private void addConnectionListener() {
        if (mIMKit != null) {
            YWIMCore imCore = mIMKit.getIMCore();
            // Removing before adding keeps a single registration of the listener when initIMKit
            // runs again with the same kit.
            imCore.removeConnectionListener(mYWConnectionListenerImpl);
            imCore.addConnectionListener(mYWConnectionListenerImpl);

        }
    }

    private void addPushMessageListener() {
        if (mIMKit != null) {
            IYWConversationService conversationService = mIMKit.getConversationService();

            conversationService.removeP2PPushListener(mP2PListener);
            conversationService.addP2PPushListener(mP2PListener);
        }
    }

    /**
     * 接收推送消息
     */
    private IYWP2PPushListener mP2PListener = new IYWP2PPushListener() {
        @Override
        public void onPushMessage(IYWContact account, YWMessage message) {
            // A subtype-66 message with a custom body and transparent flag 1 is parsed as JSON.
            // Only its text field is toasted, and malformed JSON is dropped without notice.
            if(message.getSubType() == 66){
                if (message.getMessageBody() instanceof YWCustomMessageBody) {
                    YWCustomMessageBody customMessageBody = (YWCustomMessageBody) message.getMessageBody();
                    if ( customMessageBody.getTransparentFlag() == 1) {                // 透传标识
                        String content = customMessageBody.getContent();
                        try {
                            JSONObject obj = new JSONObject(content);
                            if (obj.has("text")) {
                                String str = obj.getString("text");
                                Toast.makeText(MyApplication.getContext(), str, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {

                        }
                    }
                }
            } else if (message.getSubType() == 0 || message.getSubType() == 16) {
                // 每60秒最多提示一次新消息
                long currTime = System.currentTimeMillis();
                // Subtypes 0 and 16 share one prompt window. With lastClickTime at 100000 ms, a
                // message at 150000 is skipped (gap 50000), while one at 170001 passes (gap 60001)
                // and becomes the new mark.
                if (currTime - lastClickTime > 60000) {
                    lastClickTime = currTime;
                    try {
                        String userID = account.getUserId();
                        // The mark is already advanced at this point, so a null or empty sender id
                        // still uses up the 60-second window without opening anything.
                        if (userID != null && !userID.equals("")) {
                            Intent mintent = new Intent(mApp, OpenIMMessTipActivity.class);
                            mintent.putExtra("UserId", userID);
                            mintent.putExtra("UserTitle", message.getAuthorUserName());
                            // NEW_TASK is needed because the start comes from the Application
                            // context rather than an activity. EXCLUDE_FROM_RECENTS keeps the tip
                            // out of the recent-apps list.
                            mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                            mApp.startActivity(mintent);
                        }
                    }catch (Exception ex){

                    }
                }
            }
        }
    };

    /**
     * 退出登录
     */
    public void loginOut_Sample() {
        if (mIMKit != null) {
            IYWLoginService mLoginService = mIMKit.getLoginService();
            // All three logout callbacks are empty, so the caller gets no signal of success or
            // failure.
            mLoginService.logout(new IWxCallback() {

                @Override
                public void onSuccess(Object... arg0) {
                }

                @Override
                public void onProgress(int arg0) {
                }

                @Override
                public void onError(int arg0, String arg1) {
                }
            });

        }
    }

    /**
     * 群邀请消息
     */
    public List<Map<YWTribe, YWTribeMember>> getTribeInviteMessages() {
        return mTribeInviteMessages;
    }

    /**
     * 获取消息中心的未读消息数
     */
    public static int getOpenIMUnreadConut() {

        // Stays 0 both when no kit exists and when login hasn't succeeded, so callers can't tell
        // "not logged in" apart from "no unread messages".
        int iUnreadC = 0;
        LoginSampleHelper loginHelper = LoginSampleHelper.getInstance();
        YWIMKit tempywIMKit = loginHelper.getIMKit();
        if (tempywIMKit != null) {
            YWLoginState loginState = tempywIMKit.getIMCore().getLoginState();
            if (loginState == YWLoginState.success) {
                //这个方法为 会话列表的未读
                iUnreadC = tempywIMKit.getUnreadCount();
            }
        }

        return iUnreadC;
    }
}
