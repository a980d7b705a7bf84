/*
 * Collects a name, contact details and feedback text, and sends them to the server on a worker
 * thread together with a device ID. The save button requires non-empty feedback text, then opens a
 * progress dialog and starts accSendFeedback. accSendFeedback joins the labelled fields into one
 * string, submits it through Cls_Message.custom_Message and checks the "status" value in the
 * reply. newhander closes the dialog, shows the result and finishes the screen only on success.
 * The back button, the back layout and the hardware back key all go through exitTip, which asks
 * for confirmation when unsent text is present.
 */
package com.WelvoNex.Message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.bravadex.WelvoNex.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
public class UserFeedback extends Activity {
	EditText nameTxt;
	EditText phoneTxt;
	EditText contentTxt;
	MyProgressDialog myProgressDialog;
	Button btnSave;
	Button back = null;
	LinearLayout  lineBack = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback_send);
		
		btnSave=(Button)this.findViewById(R.id.btnSave);
		nameTxt=(EditText)this.findViewById(R.id.edit_shipping_data);
		phoneTxt=(EditText)this.findViewById(R.id.edit_phone_data);
		contentTxt=(EditText)this.findViewById(R.id.edit_address_data);
		myProgressDialog = new MyProgressDialog(this);
		back = (Button) findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitTip();
			}
		});
		lineBack = (LinearLayout) findViewById(R.id.line_back);
		lineBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitTip();
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Util.isFastClick()) {
					// Only the feedback text is required, and it is not trimmed here, so text made
					// only of spaces is accepted.
					if(contentTxt.getText().toString().equals("")){
						Toast.makeText(UserFeedback.this.getApplication(), "请输入您的反馈意见！", Toast.LENGTH_SHORT).show();
					}
					else{
						myProgressDialog.initDialog();
						Thread thread = new Thread(accSendFeedback);
						thread.start();
					}
				}
			}
		});
	}
	
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK ) {
      	// Only the first key event counts, so holding back does not open more dialogs. Returning
      	// true consumes the key, so the activity closes only through exitTip.
      	if (event.getRepeatCount()==0) {
      		exitTip();
      		return true;
		}
      }
      return super.onKeyDown(keyCode, event);
  }
  /**
   * 退出前提示对话框
   */
  private void exitTip() {
      String txtContent = contentTxt.getText().toString().trim();
		// Only text longer than one character after trimming triggers the prompt. For example, "a"
		// exits at once, while "ab" asks first. The null check never fails, because trim returns a
		// string.
		if(txtContent != null && txtContent.length() > 1){
			new AlertDialog.Builder(this)
			.setTitle("还没提交，确定退出吗?")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setPositiveButton("确定",  
					new DialogInterface.OnClickListener() {  
				@Override  
				public void onClick(DialogInterface dialog, int which) {  
					finish();
				}  
			}   )
			.setNegativeButton("取消",  
					new DialogInterface.OnClickListener() {  
				@Override  
				public void onClick(DialogInterface dialog, int which) {  
					// Cancel only closes the dialog, and the screen stays open with its text.
					return;  
				}  
			}).show();  
		}else
			finish();
  }
	
	private Runnable accSendFeedback = new Runnable() {
		public void run() {
			// 1 only when the server answers that it took the feedback.
			int nWhat = 0;
			try {				
				long nUserID ;
				// A user id of zero or less is sent as 0.
				if (SnsUserInfoBLL.getUserid(UserFeedback.this.getApplication()) <= 0) {
					nUserID = 0;
				} else {
					nUserID = SnsUserInfoBLL.getUserid(UserFeedback.this.getApplication());
				}
				// Each field is its label, the entered text and a full-width semicolon, joined in
				// order: name, contact, content, device ID.
				String userName="反馈人："+nameTxt.getText().toString()+"；";
				String userContact="联系方式："+phoneTxt.getText().toString()+"；";
				String strContent="反馈内容："+contentTxt.getText().toString()+"；";
				String strDeviceID= "设备ID：";
				// If the device info cannot be read, only the device ID label is sent and the
				// submission goes ahead.
				try {
					strDeviceID= strDeviceID+Helper.getDeviceInfo(getApplication());
				} catch (Exception e) {

				}
				// nWhat becomes 1 only when the "status" value read from the reply equals "1". A
				// failed request or an unexpected reply leaves it at 0.
				if (Cls_Message.JsonStrToString(Cls_Message.custom_Message(UserFeedback.this,nUserID, userName+userContact+strContent+strDeviceID), "status", "0").equals("1"))
					nWhat = 1;
				
			} catch (Exception ex) {
				
			} finally {
				// Posted on every path so the dialog closes; the screen finishes only after a success.
				newhander.sendEmptyMessage(nWhat);
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 covers every failure, including a thrown exception, and always shows the
			// network-error text.
			case 0:
				if(myProgressDialog.isShowing())
					myProgressDialog.colseDialog();
				Toast.makeText(UserFeedback.this.getApplication(), "网络错误请重试", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				if(myProgressDialog.isShowing())
					myProgressDialog.colseDialog();
				Toast.makeText(UserFeedback.this.getApplication(), "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
				// The text is cleared and the screen finishes directly, so exitTip's unsent-text
				// prompt is not shown.
				contentTxt.setText("");
				finish();
				break;
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();		
		// The two analytics services are resumed here and paused again in onPause, which keeps
		// their session tracking paired.
		MobclickAgent.onResume(this);
		StatService.onResume(this);	
	} 
	public void onPause() { 
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);		
	}
}
