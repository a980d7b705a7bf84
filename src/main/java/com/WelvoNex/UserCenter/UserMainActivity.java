/*
 * Runs the Alibaba SDK login as soon as the activity opens. On success it keeps the session's user
 * id, nick and avatar and asks the server for a matching account from a worker thread. The reply
 * comes back through message 21 to WhetherRegister on the main thread. A known user is stored and
 * Finish runs, while an unknown user is sent to UserRegisterActivity with request code 88. The
 * type, path, object and title extras are passed to Util.ViewFormData after login, but only when
 * type is not empty.
 */
package com.WelvoNex.UserCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.UserCenter.Data.Cls_User_Post;
import com.WelvoNex.UserCenter.Data.User;
import com.WelvoNex.UserCenter.Data.UserDataModel;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

/**
 * 
 * 用户登录注册页面
 */
@SuppressLint("HandlerLeak")
public class UserMainActivity extends BaseActivity{
	/**
	 * Filled from the login session in onSuccess and passed as extras to the registration screen.
	 */
	String TBUserName,TBUserId,TBUserHeadPortrait;
	User fUser;
	String fType = "";
	String fPath = "";
	String fObject = "";
	String fTitle = "";
	UserDataModel fuserDataModel;
	MyProgressDialog myProgressDialog;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.loginview_popupwindows);
		// These extras say where to go after a successful login; an empty type means the activity
		// just closes.
		fType = Util.getIntentExtraToString(this, "type");
		fPath = Util.getIntentExtraToString(this, "path");
		fObject = Util.getIntentExtraToString(this, "object");
		fTitle = Util.getIntentExtraToString(this, "title");
		showLogin();
		myProgressDialog= new MyProgressDialog(this);
		Helper.onCreate(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Helper.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Helper.onPause(this);
	}

	//淘宝登录通讯方式接口
	public void showLogin(){
		try{
			LoginService loginService = AlibabaSDK.getService(LoginService.class);
			loginService.showLogin(this, new LoginCallback() {
				@Override
				public void onSuccess(Session session) {
                	TBUserId = session.getUserId();  
                	TBUserName = session.getUser().nick;
                	TBUserHeadPortrait = session.getUser().avatarUrl;
                    Thread thread  = new Thread(UserLogining);
                    thread.start();
				}
				@Override
				public void onFailure(int code, String msg) {
					// Result code 51 tells the caller that login did not complete; WhetherRegister
					// uses the same code when the account lookup fails.
					setResult(51);  
	        		finish();
				}
			});	
		}catch(Exception e){
			// The error is only logged and shown, and the activity stays open.
			Log.e("淘宝登录登出报错", "出错信息："+e.getMessage());
			Toast.makeText(this, "出错信息："+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	//登录通讯,获取登录数据
	private Runnable UserLogining = new Runnable() {
		public void run() {
			try{
				// Sends the device's Android id along with the login user id.
				String tryGetUserInfoStr = Cls_User_Post.GetUserLogin(UserMainActivity.this, TBUserId,Helper.getAndroidId(UserMainActivity.this));
				// A failed request answers "", which has no status: no model is kept then.
				if(!tryGetUserInfoStr.equals(""))
					fuserDataModel= new UserDataModel(tryGetUserInfoStr);				
			} catch(Exception ex){
				
			} finally{
				// The finally block always posts 21, so WhetherRegister runs even after an
				// exception and then sees the model as null.
				newhander.sendEmptyMessage(21);
			}
		}
	};
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler(){
	  @Override
	  public void handleMessage(Message msg){
	   switch(msg.what){
			case 21:
				WhetherRegister();
				break;
		}
	  }
	};
	
	//判断是否注册
	private void WhetherRegister(){
		// No model: the lookup failed, which ends like a failed login (result code 51). Status 0:
		// no account yet, so registration opens with request code 88. Status 1: known user, whose
		// info is stored.
		if(fuserDataModel==null){
			Toast.makeText(getApplicationContext(), "网络错误请重试", Toast.LENGTH_SHORT).show();
			setResult(51);
			finish();
		}else if(fuserDataModel.getStatus()==0){
			Intent intent = new Intent(getApplication(),UserRegisterActivity.class);
			intent.putExtra("TBUserId", TBUserId);
			intent.putExtra("TBUserName", TBUserName);
			intent.putExtra("TBUserHeadPortrait", TBUserHeadPortrait);
			startActivityForResult(intent, 88);
		}else if(fuserDataModel.getStatus()==1){
           //成功后返回至调用函数的activity
			User userMessage;
		    userMessage =fuserDataModel.getData().getUserinfo();
		    SnsUserInfoBLL.SetUserObject(this, userMessage);
		    Finish();
		}else{
			Toast.makeText(getApplicationContext(), "不知名错误请联系客服", Toast.LENGTH_SHORT).show();
		}
	}
	//返回至调用函数的activity
	private void Finish(){
		// The update broadcast is sent first, before the optional navigation and before this
		// activity closes.
		Helper.sendBroadcast_UpdateUserInfo(this, 0);
		if(!fType.equals("")){
			Util.ViewFormData(UserMainActivity.this, fType, fPath, fObject, fTitle);
	    }
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result to the SDK's CallbackContext so that activities started by the login
		// flow can report back.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 88) {
			// Registration counts as done when a stored user id above 0 exists, whatever the
			// resultCode; otherwise this activity stays open.
			if(SnsUserInfoBLL.getUserid(getApplicationContext())>0){
				Finish();
			}
		}
	}
}
