/*
 * Shows a dialog-styled prompt saying that a given user has sent a new message, built from the
 * "UserId" and "UserTitle" intent extras. The view button opens the chat through
 * OpenIMLoginAddData and closes the prompt. The cancel button and both close controls only close
 * it. onResume and onPause report the screen to the Umeng and Tencent analytics services.
 */
package com.WelvoNex.OpenIM;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravadex.WelvoNex.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 新消息提示对话框
 *
 */
@SuppressLint("HandlerLeak")
public class OpenIMMessTipActivity extends Activity {

	
	Button btn_cancel;
	Button btn_view;
	TextView txtTitle;
	
	RelativeLayout btnClose;
	
	String userID;
	String userTitle;
	
	
	ImageView btn_close;

	

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_normal_layout);
		// Lets a tap outside the dialog window close it, with the same effect as cancel.
		this.setFinishOnTouchOutside(true);
		
		//-------------控件加载
	
		txtTitle=(TextView)findViewById(R.id.message);
		// The starting intent must carry extras; the user id read here later picks the
		// conversation type when the view button is pressed.
		userID=this.getIntent().getExtras().getString("UserId");
		userTitle=this.getIntent().getExtras().getString("UserTitle");
		// The sender's title is inserted before the fixed question text, so a null title shows up
		// as the word null.
		txtTitle.setText(userTitle+"，给您发来新的消息，是否查看？");
		
		btn_view=(Button)findViewById(R.id.positiveButton);
		btn_view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View s) {
				
				// 客服账号用类型4打开会话，其他用户用类型1
				if (userID.contains("美肤kf")||userID.contains("美肤KF")) {
					// Only ids containing the marker in exactly these two spellings get type 4;
					// for example, an id with "美肤Kf" falls through to type 1.
					OpenIMLoginAddData openimL = new OpenIMLoginAddData(
							OpenIMMessTipActivity.this,
							4, userID);
					openimL.isLoginSuccess();
					
				}else {
					OpenIMLoginAddData openimL = new OpenIMLoginAddData(
							OpenIMMessTipActivity.this,
							1, userID);
					openimL.isLoginSuccess();
				}
				
				
				
				
				
				// The prompt finishes right after the login call returns, whatever that call does,
				// so it never stays open behind the chat.
				finish();
		
			}
		});
		
		
		
		
		btn_cancel=(Button)findViewById(R.id.negativeButton);
		btn_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View s) {
				// 不查看,直接关闭
				finish();
			}
		});
		
		
		
		//---------事件处理
		btnClose =(RelativeLayout)findViewById(R.id.rel_close); 
		// The close layout and the close icon below both just finish, giving two tap targets for
		// the same dismiss.
		btnClose.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View s) {
				finish();
			}
		});
		
		
		btn_close=(ImageView)findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View s) {
				finish();
			}
		});
		
		
		
		
		
		
		
		
	
	}

	
	
	
	
	/**
	 * 友盟及腾讯统计
	 */
	public void onResume() {
		
		super.onResume();
		// Each analytics onResume here is paired with the onPause calls below, so session time is
		// counted only while the prompt is visible.
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	/**
	 * 友盟及腾讯统计
	 */
	public void onPause() {
		
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
	
	
	
}
