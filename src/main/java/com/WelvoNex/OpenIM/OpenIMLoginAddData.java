/*
 * Runs one IM action per instance, chosen by openType, after making sure the shared IM kit is
 * logged in. When LoginSampleHelper's kit already reports success, each constructor posts openType
 * straight to the handler. Otherwise it starts a thread that checks the network, builds the kit
 * for the stored user and logs in, then posts openType or an error. The handler opens a chat, the
 * conversation list or a customer-service chat, sends strMess to a contact, or toasts the unread
 * count, and then closes the progress dialog.
 */
package com.WelvoNex.OpenIM;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.WelvoNex.BLL.ALiBCHelper;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.login.YWLoginState;

public class OpenIMLoginAddData {

    /**
     * Selects the handler case. Values 1, 2, 4, 5, 6 and 7 also show a progress dialog, and what 0
     * also carries login and network errors.
     */
    private int openType=0;
    private String strfUserId="";
    /**
     * Text sent by cases 5, 8, 11 and 12. It stays empty when the three-argument constructor is
     * used.
     */
    private String strMess="";
    Activity activity;
    Context pContext;
    MyProgressDialog myProgressDialog;
    /**
     * Reassigned after a background login, so the handler cases use the kit that just logged in.
     */
    YWIMKit mIMKit;
    public OpenIMLoginAddData(Activity activity, int pOpenType, String pUserID){
        pContext=activity.getApplicationContext();
        this.activity=activity;
        openType=pOpenType;
        strfUserId=pUserID;
        myProgressDialog=new MyProgressDialog(activity);
        LoginSampleHelper loginHelper = LoginSampleHelper.getInstance();
        mIMKit = loginHelper.getIMKit();
        // Fast path: a kit that already reports success needs no login, so openType is posted at
        // once for the handler to run.
        if (mIMKit != null && mIMKit.getIMCore().getLoginState() == YWLoginState.success) {
            CustomConversationHelper.addCustomConversation("myconversation",null);
            if(pOpenType==1||pOpenType==2||pOpenType==4||pOpenType==5||pOpenType==6||pOpenType==7) {
                myProgressDialog.initDialog();
            }
            Message nMsg = new Message();
            nMsg.what = openType;
            newhander.sendMessage(nMsg);
        } else {
            // This reference is replaced in loginRunnable once initIMKit has built the stored
            // user's kit.
            mIMKit = YWAPI.getIMKitInstance();
            if(pOpenType==1||pOpenType==2||pOpenType==4||pOpenType==5||pOpenType==6||pOpenType==7) {
                myProgressDialog.initDialog();
            }

            // The network check and login run off the calling thread. Their results come back only
            // through newhander.
            Thread thread=new Thread(loginRunnable);
            thread.start();
        }

    }

    /**
     * Same flow as the three-argument constructor, with the extra text used by the sending cases.
     */
    public OpenIMLoginAddData(Activity activity, int pOpenType, String pUserID,String pStrMess){
        pContext=activity.getApplicationContext();
        this.activity=activity;
        openType=pOpenType;
        strfUserId=pUserID;
        strMess=pStrMess;
        myProgressDialog=new MyProgressDialog(activity);
        LoginSampleHelper loginHelper = LoginSampleHelper.getInstance();
        mIMKit = loginHelper.getIMKit();
        if (mIMKit != null && mIMKit.getIMCore().getLoginState() == YWLoginState.success) {
            CustomConversationHelper.addCustomConversation("myconversation",null);
            if(pOpenType==1||pOpenType==2||pOpenType==4||pOpenType==5||pOpenType==6||pOpenType==7) {
                myProgressDialog.initDialog();
            }
            Message nMsg = new Message();
            nMsg.what = openType;
            newhander.sendMessage(nMsg);
        } else {
            mIMKit = YWAPI.getIMKitInstance();
            if(pOpenType==1||pOpenType==2||pOpenType==4||pOpenType==5||pOpenType==6||pOpenType==7) {
                myProgressDialog.initDialog();
            }

            Thread thread=new Thread(loginRunnable);
            thread.start();
        }

    }

    private Runnable loginRunnable=new Runnable() {
        @Override
        public void run() {
            Message nMsg = new Message();
            // With no network, what 0 is posted with a retry text, and no login is attempted.
            if(!Helper.isNetworkConnected(activity)){
                nMsg.what=0;
                nMsg.obj="网络不给力，请稍后尝试。";
                newhander.sendMessage(nMsg);
                return;
            }
            // The stored user's id, turned into a string, serves as both the IM account and the
            // password in the login below.
            String nIMUserId = String.valueOf(SnsUserInfoBLL.GetUserObject(pContext).getUserid());
            try {
                // initIMKit replaces LoginSampleHelper's kit and attaches its listeners before
                // login_Sample runs. login_Sample does nothing if that kit is still null.
                LoginSampleHelper.getInstance().initIMKit(nIMUserId, ALiBCHelper.fAppKey);
                mIMKit = LoginSampleHelper.getInstance().getIMKit();
                LoginSampleHelper.getInstance().login_Sample(nIMUserId, nIMUserId, ALiBCHelper.fAppKey, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        CustomConversationHelper.addCustomConversation("myconversation",null);
                        // On success openType is posted as an empty message, so the same handler
                        // case runs as on the fast path.
                        newhander.sendEmptyMessage(openType);
                    }

                    @Override
                    public void onProgress(int arg0) {
                    }

                    @Override
                    public void onError(int arg0, String arg1) {
                        // Failure reuses the message built above and puts the SDK's error text
                        // into obj for the what 0 toast.
                        nMsg.what=0;
                        nMsg.obj=arg1;
                        newhander.sendMessage(nMsg);
                    }
                });
            }catch (Exception ex){
                // Exceptions thrown while starting the login are reported the same way as login
                // errors.
                nMsg.what=0;
                nMsg.obj=ex.toString();
                newhander.sendMessage(nMsg);
            }
        }
    };

    /**
     * The Handler's no-argument constructor binds it to the Looper of the constructing thread, so
     * results from the login thread are handled there. That thread therefore needs a Looper, as
     * the main thread has.
     */
    @SuppressLint("HandlerLeak")
    public Handler newhander=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                // Both -2 and 0 toast whatever obj holds after a fixed prefix.
                case -2:
                    Toast.makeText(pContext,"即时通讯，"+msg.obj,Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(pContext,"即时通讯，"+msg.obj,Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Intent intent = mIMKit.getChattingActivityIntent(strfUserId);
                    activity.startActivity(intent);
                    break;
                case 2:
                    Intent conversationIntent = mIMKit.getConversationActivityIntent();
                    activity.startActivity(conversationIntent);
                    break;
                case 4:
                    try {
                        // Uses the same fixed service contact as the conversation-list click. A
                        // failure is caught, so the dialog below still closes.
                        EServiceContact serviceItem = new EServiceContact("美肤kf",0);
                        Intent foundMoreIntent = mIMKit.getChattingActivityIntent(serviceItem);
                        activity.startActivity(foundMoreIntent);
                    } catch (Exception e) {

                    }
                    break;
                case 5:
                    // Cases 5, 8, 11 and 12 send only while the kit reports success. Otherwise
                    // nothing is sent and the user is told nothing.
                    if (mIMKit != null) {
                        YWLoginState loginState = mIMKit.getIMCore().getLoginState();
                        if (loginState == YWLoginState.success) {
                            YWMessage message = YWMessageChannel.createTextMessage(strMess);
                            YWConversationCreater conversationCreater = mIMKit
                                    .getIMCore().getConversationService()
                                    .getConversationCreater();

                            // Cases 5, 8 and 12 differ only in the contact string and number
                            // handed to EServiceContact.
                            EServiceContact serviceItem = new EServiceContact("美肤kf:mf002",160804610);
                            YWConversation conversation=conversationCreater.createConversation(serviceItem);
                            // All callbacks are empty, so a failed send goes unnoticed.
                            conversation.getMessageSender().sendMessage(message, 500, new IWxCallback() {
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

                    break;
                case 8:
                    if (mIMKit != null) {
                        YWLoginState loginState = mIMKit.getIMCore().getLoginState();
                        if (loginState == YWLoginState.success) {
                            YWMessage message = YWMessageChannel.createTextMessage(strMess);
                            YWConversationCreater conversationCreater = mIMKit
                                    .getIMCore().getConversationService()
                                    .getConversationCreater();

                            EServiceContact serviceItem = new EServiceContact("美肤kf:mf004",160804628);
                            YWConversation conversation=conversationCreater.createConversation(serviceItem);
                            conversation.getMessageSender().sendMessage(message, 500, new IWxCallback() {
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

                    break;
                case 10:
                    if (mIMKit != null) {
                        YWLoginState loginState = mIMKit.getIMCore().getLoginState();
                        if (loginState == YWLoginState.success) {
                            // Only a positive count is shown: 3 unread toasts a text containing 3,
                            // while 0 shows nothing.
                            int messC = mIMKit.getUnreadCount();
                            if (messC > 0) {
                                Toast.makeText(pContext, "您有"+String.valueOf(messC)+"条未读消息！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    break;
                case 11:
                    if (mIMKit != null) {
                        YWLoginState loginState = mIMKit.getIMCore().getLoginState();
                        if (loginState == YWLoginState.success) {
                            YWMessage message = YWMessageChannel.createTextMessage(strMess);
                            YWConversationCreater conversationCreater = mIMKit
                                    .getIMCore().getConversationService()
                                    .getConversationCreater();
                            // Case 11 sends to the user in strfUserId instead of a service
                            // contact.
                            YWConversation conversation = conversationCreater.createConversationIfNotExist(strfUserId);
                            conversation.getMessageSender().sendMessage(message, 500, new IWxCallback() {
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
                    break;
                case 12:
                    if (mIMKit != null) {
                        YWLoginState loginState = mIMKit.getIMCore().getLoginState();
                        if (loginState == YWLoginState.success) {
                            YWMessage message = YWMessageChannel.createTextMessage(strMess);
                            YWConversationCreater conversationCreater = mIMKit
                                    .getIMCore().getConversationService()
                                    .getConversationCreater();

                            EServiceContact serviceItem = new EServiceContact("美肤kf",0);
                            YWConversation conversation=conversationCreater.createConversation(serviceItem);
                            conversation.getMessageSender().sendMessage(message, 500, new IWxCallback() {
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

                    break;
            }
            // Runs after every case, including error toasts and values such as 6 or 7 that have no
            // case, so any dialog the constructor showed is closed.
            if(myProgressDialog.isShowing()){
                myProgressDialog.colseDialog();
            }
        }
    };

    //检查是否已登录
    public boolean isLoginSuccess(){
        // Checks this instance's kit, which is either the one fetched in the constructor or the
        // one set after the background login.
        if (mIMKit != null) {
            YWLoginState loginState = mIMKit.getIMCore().getLoginState();
            if (loginState == YWLoginState.success) {
               return true;
            }
        }
        return false;
    }
}
