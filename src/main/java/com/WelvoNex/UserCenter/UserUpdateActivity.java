/*
 * Lets a signed-in user view and edit a stored profile, change the avatar, request a contract and
 * log out. onCreate binds the views and builds the city popup, then starts accRunnable on a worker
 * thread; it posts code 2 to newhander, which fills the form from fUser. The save and contract
 * buttons start UserModifyInformation, and the avatar flow (gallery or camera, then crop, then
 * tUpdateAvatarRunnable) runs off the UI thread too; each worker reports back through newhander by
 * message code, and SaveUserData stores the user object the server returns. fUser, fuserDataModel,
 * userMessage and whichButtonClick are shared between the UI thread and these workers, so each is
 * set before its worker starts or read only after the matching message arrives.
 */
package com.WelvoNex.UserCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.RoundImageView;
import com.WelvoNex.BLL.SelectPagePopupWindow;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.CustomControls.CityPicker;
import com.WelvoNex.OpenIM.LoginSampleHelper;
import com.WelvoNex.PicSelect.PicAndBase64BLL;
import com.WelvoNex.PicSelect.UserAvatarTools;
import com.WelvoNex.UserCenter.Data.Cls_User_Post;
import com.WelvoNex.UserCenter.Data.User;
import com.WelvoNex.UserCenter.Data.UserDataModel;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.bravadex.WelvoNex.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改用户的信息
 */
@SuppressLint("HandlerLeak")
public class UserUpdateActivity extends Activity implements OnClickListener {
	
    /**
     * IMAGE_REQUEST_CODE and CAMERA_REQUEST_CODE both end in startPhotoZoom, whose crop result
     * comes back under RESULT_REQUEST_CODE and starts the upload.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int Editor_REQUEST_CODE = 100;
    /**
     * A result for this code makes the activity pass 100 to its caller and close.
     */
    private static final int QUESTION_REQUEST_CODE = 110;
    
    Bitmap bitmap;//相片的Bitmap对象  
    SelectPagePopupWindow fPageSelect;

	/**
	 * Each clickable view gets its own anonymous listener in initViews and setViewEvent, so this
	 * interface method has no work to do.
	 */
	public void onClick(View v) {
	}
	
	//当前用户登录的用户信息实体对象
	User fUser;
	//接口返回数据实体对象
	UserDataModel fuserDataModel;
	public ImageLoader imageLoader;
	
	//页面对象
	private EditText myNiceName = null;
	private EditText myAge;
	private TextView myArea;
	private EditText myPhone;
	private EditText myEmail;
	private TextView mySex;
	//简介控件
	private EditText edit_user_about;
	
	//编辑相关的按钮
	private Button btnSave;
	private Button btnLoginExit;
	private Button btnApplicationAuthor;
	RadioGroup radioGroupSex;
	RadioButton radioMale,radioFemale;
	RelativeLayout relSelAge;
	
	RoundImageView ivUser_Avatar = null;
	/**
	 * Holds the camera output file path, set just before the capture intent starts; the
	 * CAMERA_REQUEST_CODE branch reads it because that result Intent carries no image.
	 */
	private String path = "";
	
	private TextView txtNotice;
	private RelativeLayout llArea;
	
	
	/*用户数据更新控制变量*/
	String userUpdate;
	/**
	 * Set on the UI thread before UserModifyInformation starts: 0 means a plain save, 1 means save
	 * and then request a contract.
	 */
	int whichButtonClick = 0;
	String tUpdateFace;

	
	PopupWindow pwMyPopWindow;
	
	/**
	 * The file name is fixed when the activity object is built, so every capture from the avatar
	 * dialogs writes to this same file.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),getPhotoFileName());
	//提示进度条控制
	MyProgressDialog myProgressDialog;

	
	String fAccountTypeKey = "";
	String fIdentification = "";
	
	/**
	 * This empty Intent goes back to the caller with result code 89 when the back button is
	 * pressed.
	 */
	Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		imageLoader = new ImageLoader(getApplication());
		
		myProgressDialog = new MyProgressDialog(this);
		
		
		/*返回主界面*/
		Button tvCancel=(Button)findViewById(R.id.backbutton);
		tvCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// userMessage stays null until a save succeeds; after that, leaving this way
				// writes the server's latest user object back to storage.
				UserUpdateActivity.this.setResult(89, intent);
				if(userMessage!=null){
					//重置用户数据
					SnsUserInfoBLL.SetUserObject(UserUpdateActivity.this, userMessage);
				}
				finish();
			}
			
		});
		
		LinearLayout lineBack = (LinearLayout) findViewById(R.id.line_back);
		lineBack.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Closes without setting a result or writing userMessage, so the caller receives
				// the default canceled result.
				finish();
			}
		});
		
		intent = new Intent();
		// The views must be bound before accRunnable starts, because its message 2 makes the
		// handler write into them.
		initViews();
		iniPopupWindow();
		//界面线程执行
		Thread thread = new Thread(accRunnable);
		thread.start();
	}
	
	public void initViews() {
		myNiceName = (EditText)findViewById(R.id.register_user_nicename);
		
		relSelAge = (RelativeLayout) findViewById(R.id.rel_user_age);
		relSelAge.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The age text becomes the preselected entry of the age picker; an empty age
				// starts it at 18.
				int nAgeIndex = myAge.length() > 0 ? Integer.parseInt(myAge.getText().toString()) : 18;
	    		
	    		// The picker reports its choice to pageItemsOnClick, which copies the selected tag
	    		// into myAge.
	    		fPageSelect = new SelectPagePopupWindow(UserUpdateActivity.this, 9, nAgeIndex, 89, pageItemsOnClick);
	    		fPageSelect.showAtLocation((View) findViewById(R.id.edit_sage_data), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		myAge = (EditText)findViewById(R.id.edit_sage_data);
		// TYPE_NULL keeps the keyboard away, so the age can only come from the picker; that keeps
		// the text numeric for the parseInt calls above.
		myAge.setInputType(InputType.TYPE_NULL);
		myAge.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Same picker as the age row's listener, opened when the field itself is tapped.
				int nAgeIndex = myAge.length() > 0 ? Integer.parseInt(myAge.getText().toString()) : 18;
	    		
	    		fPageSelect = new SelectPagePopupWindow(UserUpdateActivity.this, 9, nAgeIndex, 89, pageItemsOnClick);
	    		fPageSelect.showAtLocation((View) findViewById(R.id.edit_sage_data), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		myPhone = (EditText)findViewById(R.id.edit_phone_number);

		// Whatever this field holds is sent as the email argument of the profile update.
		myEmail = (EditText)findViewById(R.id.edit_brief_introduction);

		
		edit_user_about = (EditText)findViewById(R.id.edit_user_about);
		edit_user_about.setHintTextColor(getResources().getColor(R.color.light_gray3));
		
		mySex = (TextView)findViewById(R.id.edit_sex_data);
		
		llArea = (RelativeLayout)findViewById(R.id.rel_user_region);
		
		myArea = (TextView)findViewById(R.id.edit_region);

		btnSave = (Button)findViewById(R.id.btnSave);
		btnLoginExit = (Button)findViewById(R.id.btnExitLogin);
		
		btnApplicationAuthor = (Button)findViewById(R.id.btnApplicationAuthor);
	
		//签约状态为0时可申请签约
		if(SnsUserInfoBLL.getIscontract(getApplication()).equals("0")){
			//显示申请按钮
			btnApplicationAuthor.setVisibility(View.VISIBLE);
			btnApplicationAuthor.setText("签约成为买手");
		}else if (SnsUserInfoBLL.getIscontract(getApplication()).equals("1")){
			//显示待审核状态
			btnApplicationAuthor.setVisibility(View.VISIBLE);
			btnApplicationAuthor.setText("签约待审核");
		}else{
			btnApplicationAuthor.setVisibility(View.GONE);
		}
		
		ivUser_Avatar = (RoundImageView) findViewById(R.id.ivUser_Avatar);
		
		txtNotice = (TextView) findViewById(R.id.txtNotice);
		
		radioGroupSex = (RadioGroup) findViewById(R.id.radioGroupSex);
		radioMale = (RadioButton) findViewById(R.id.radioMale);
		radioFemale = (RadioButton) findViewById(R.id.radioFemale);
		
		
		setViewEvent();
	}
	
	public boolean truePhone(String value){
		// Matches exactly 11 digits: "1", a digit from 3 to 9, then nine digits, e.g.
		// 13812345678. Because of the ^ and $ anchors, find() has to match the whole value.
		Pattern p = Pattern.compile("^[1][3-9][0-9]{9}$");// 验证手机号
		Matcher m = p.matcher(value);
		return m.find();
	}
	
	public void setViewEvent(){

		// Opens the same avatar-source dialog as the avatar image. Gallery picks return a content
		// Uri; camera shots are written to tempFile.
		txtNotice.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(UserUpdateActivity.this);
				builder.setIcon(R.drawable.login_user_img);
				builder.setTitle("头像设置");
				builder.setMessage("请选择头像来源");
				//相册选图
				builder.setPositiveButton("相册",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent =  new Intent(Intent.ACTION_PICK , null);  
				    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
				    startActivityForResult(intent, IMAGE_REQUEST_CODE);          
				}
				});//手机拍照  
				builder.setNegativeButton("拍照",new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int which) {  
						//启动相机程序  
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");  
					    // EXTRA_OUTPUT makes the camera save the full image to tempFile, so the
					    // result is found through path rather than the returned Intent.
					    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
						path = tempFile.getPath();
						startActivityForResult(intent, CAMERA_REQUEST_CODE);  
					}  
				});  
				builder.setNeutralButton("关闭", new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int which) {  
					}  
				});  
				builder.show();
			}
		});
		
		
		ivUser_Avatar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(UserUpdateActivity.this);
				builder.setIcon(R.drawable.login_user_img);
				builder.setTitle("头像设置");
				builder.setMessage("请选择头像来源");
				//相册选图
				builder.setPositiveButton("相册",new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) {  
					Intent intent =  new Intent(Intent.ACTION_PICK , null);  
        		    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
        		    startActivityForResult(intent, IMAGE_REQUEST_CODE);            
				}  
				});//手机拍照  
				builder.setNegativeButton("拍照",new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) {   
					 //启动相机程序  
		    		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE"); // 调用照相机
		            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		            path = tempFile.getPath();
		            startActivityForResult(intent, CAMERA_REQUEST_CODE);   
				}  
				});  
				builder.setNeutralButton("关闭", new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int which) {  
					}  
				});  
				builder.show();
			}
		});
		
		llArea.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				try{
			        // Tapping the region row opens the city popup or closes it if it is showing;
			        // any exception becomes a toast.
			        if(pwMyPopWindow.isShowing()){  
			            pwMyPopWindow.dismiss();  
			        }else{ 
			            pwMyPopWindow.showAtLocation(v, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			        } 
				}catch(Exception ex){
					Toast.makeText(getApplication(),"现在城市失败", Toast.LENGTH_SHORT).show();;
				}

			}
		});
		
		radioGroupSex.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// mySex mirrors the label of the checked button, and the two colors mark which
				// button is chosen.
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) UserUpdateActivity.this.findViewById(radioButtonId);
				
				mySex.setText(rb.getText());
				
				if(rb.getText().equals("男")){
					radioMale.setChecked(true);
					radioMale.setTextColor(getResources().getColor(R.color.main_tx));
					radioFemale.setTextColor(getResources().getColor(R.color.GroupMainT1));
				}else{
					radioFemale.setChecked(true);
					radioFemale.setTextColor(getResources().getColor(R.color.main_tx));
					radioMale.setTextColor(getResources().getColor(R.color.GroupMainT1));
				}
			}
		  });
		
		
		btnLoginExit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
    			// The listener is attached to the dialog's confirm button after show(); a failure
    			// in deleteOauth is shown as the exception text.
    			UserBackDialog dialog = new UserBackDialog(UserUpdateActivity.this);
    			dialog.show();
    			Button sureButton = dialog.getSureButton();
    			
    			sureButton.setOnClickListener(new OnClickListener() {
    				
    				public void onClick(View v) {
    					try {
    						deleteOauth();
    					} catch (Exception e) {
    						e.printStackTrace();
    						Toast.makeText(UserUpdateActivity.this, e.toString(), Toast.LENGTH_SHORT).show(); 
    					}
    				}
    			});
			}
		});
		
		btnSave.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Clicks for which Util.isFast2000Click returns true are ignored, so repeated taps
				// do not start several save threads.
				if(!Util.isFast2000Click())
				{
					// A nickname that is blank after trimming is rejected on the UI thread before
					// any request is sent.
					if(myNiceName.getText().toString().trim().equals("")){
						Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
					}else{
						//界面线程执行
						whichButtonClick = 0;
						Thread thread = new Thread(UserModifyInformation);
						thread.start();
					}
				}
			}
		});
		
		btnApplicationAuthor.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					// A contract request needs a phone number that passes truePhone; the profile
					// is saved in the same request.
					if(truePhone(myPhone.getText().toString())){
						//保存资料后再申请
						whichButtonClick = 1;
						Thread thread = new Thread(UserModifyInformation);
						thread.start();
					}else{
						Toast.makeText(getApplicationContext(), "需要正确电话号码哦", Toast.LENGTH_SHORT).show();
					}
			}
		});
	}
	
	/**
	 * Runs on the UI thread from newhander after a worker has filled fuserDataModel. Type 0 is an
	 * avatar update, 1 a profile save and 2 a contract request, and type 2 also reloads the user
	 * through accRunnable. Any exception, for example missing response data, becomes a generic
	 * toast instead of crashing.
	 */
	public void SaveUserData(int type){
		userMessage = fuserDataModel.getData().getUserinfo();
		try{
			if(type==0){
				Toast.makeText(getApplicationContext(), "更新头像成功！", Toast.LENGTH_SHORT).show();
			}else if (type == 1){
				Toast.makeText(getApplicationContext(), "更新个人信息成功！", Toast.LENGTH_SHORT).show();
			}else if (type == 2){
				Toast.makeText(getApplicationContext(), "成功提交审核", Toast.LENGTH_SHORT).show();
				Thread thread = new Thread(accRunnable);
				thread.start();
			}
			SnsUserInfoBLL.SetUserObject(UserUpdateActivity.this, userMessage);
		}catch(Exception e){
			Toast.makeText(getApplicationContext(), "不知名错误 请反馈", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	//用户信息
	User userMessage;
	
	
	
	/*提交用户资料修改*/
	private Runnable UserModifyInformation = new Runnable() {
		
		public void run() {
			
			try {
	    		
	    		int tempSex;
	    		String city = "";
	    		String province = "";
	    		
	    		// The area text has the form "province-city". For example, "北京-北京市" becomes
	    		// province 北京 and city 北京市. Text without a dash, such as "北京", makes index 1
	    		// throw, and the catch leaves both values empty.
	    		String s = myArea.getText().toString();
	    		String[] provinceAndCity= s.split("-");
	    		try{
	    			province = provinceAndCity[0];
	    			city = provinceAndCity[1];
	    		}catch(Exception ex){
	    			province = "";
	    		}

	    		// Female is sent as 1. Male, or no selection at all, is sent as 2, the same code
	    		// the handler's message-2 case treats as male.
	    		if(radioFemale.isChecked()){
					tempSex = 1;
				}else{
					tempSex = 2;
				}
	    		
	    		// A plain save sends the stored contract status unchanged. In branch 1, status "0"
	    		// sends "1" to ask for a contract, status "1" only posts 97, and any other status
	    		// posts nothing.
	    		if(whichButtonClick == 0){
	    			userUpdate = Cls_User_Post.GetUserModifyInformation(UserUpdateActivity.this,
					Long.toString(fUser.getUserid()),
					fUser.getUsername(),
					myNiceName.getText().toString(),
					myEmail.getText().toString(),
					myPhone.getText().toString(),
					province,city,
					Integer.toString(tempSex),
					myAge.getText().toString(),
					SnsUserInfoBLL.getIscontract(UserUpdateActivity.this.getApplication()),
					edit_user_about.getText().toString());
	    			fuserDataModel = new UserDataModel(userUpdate);
	    			// Only a status of 1 saved the profile; anything else is reported as a failure.
	    			if(fuserDataModel.getStatus()==1){
						userMessage = fuserDataModel.getData().getUserinfo();
						newhander.sendEmptyMessage(1);
	    			}else{
	    				newhander.sendEmptyMessage(0);
	    			}
	    		}else if(whichButtonClick == 1){
	    			
	    			if(SnsUserInfoBLL.getIscontract(UserUpdateActivity.this.getApplication()).equals("0")){
	    				
	    				//保存个人信息
	    				userUpdate = Cls_User_Post.GetUserModifyInformation(UserUpdateActivity.this,
	    						Long.toString(fUser.getUserid()),
								fUser.getUsername(),
								myNiceName.getText().toString(),
								myEmail.getText().toString(),
								myPhone.getText().toString(),
								province,city,
								Integer.toString(tempSex),
								myAge.getText().toString(),
								"1",
								edit_user_about.getText().toString());
		    			fuserDataModel = new UserDataModel(userUpdate);
		    			if(fuserDataModel.getStatus()==1){
							userMessage = fuserDataModel.getData().getUserinfo();
							newhander.sendEmptyMessage(98);
		    			}else{
		    				newhander.sendEmptyMessage(0);
		    			}
	    				
	    			}else if(SnsUserInfoBLL.getIscontract(UserUpdateActivity.this.getApplication()).equals("1")){
	    				newhander.sendEmptyMessage(97);
	    			}
	    		}
				
			} catch (Exception e) {
				// Any failure while building, sending or parsing the request, such as fUser being
				// null, is reported as message 0.
				newhander.sendEmptyMessage(0);
			}

		}
	};
	
	/*读取当前用户信息*/
	private Runnable accRunnable = new Runnable() {
		public void run() {
			try {
				fUser = SnsUserInfoBLL.GetUserObject(UserUpdateActivity.this);
			} catch (Exception e) {
			} finally{
				// The finally block posts message 2 whether or not reading the stored user
				// succeeded.
				newhander.sendEmptyMessage(2);
			}
		}
	};
	
	
	/**
	 * Created as a field while the Activity is built on the main thread, so handleMessage runs on
	 * the UI thread. Worker runnables report to it by code: 2 user loaded, 1 profile saved, 98
	 * contract request saved, 97 already pending, 99 avatar saved, -1 avatar failure, 0 save failure.
	 */
	@SuppressLint({ "HandlerLeak", "DefaultLocale" })
	public Handler newhander = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case -1:
					myProgressDialog.colseDialog();
					Toast.makeText(getApplicationContext(), "出现意外情况，请联系客服！", Toast.LENGTH_SHORT).show();
					break;
				case 0:
					Toast.makeText(UserUpdateActivity.this, "修改资料失败，请稍后尝试！", Toast.LENGTH_LONG).show();
					break;
				case 1:
					SaveUserData(1);
					break;
				case 99:
					myProgressDialog.colseDialog();
					SaveUserData(0);
					break;
				case 97:
					Toast.makeText(getApplication(), "正在审核哦,请耐心等待", Toast.LENGTH_SHORT).show();
					break;
				case 98:
					SaveUserData(2);
					btnApplicationAuthor.setText("签约待审核");
					break;
					
				case 2:
						// Message 2 fills the form from fUser as loaded by accRunnable.
						myNiceName.setText(fUser.getNickname());
						edit_user_about.setText(fUser.getAbout());
						myAge.setText(fUser.getAge());
						
						// Only "2" changes the radio group. Checking radioMale fires the group's
						// listener, which also copies the label into mySex.
						if(fUser.getSex().equals("2")){
							radioMale.setChecked(true);
							radioMale.setTextColor(getResources().getColor(R.color.main_tx));
							radioFemale.setTextColor(getResources().getColor(R.color.GroupMainT1));
						}
						
						myPhone.setText(fUser.getPhone());
						myEmail.setText(fUser.getEmail());
						try{
							// The area is shown as "province-city", the form UserModifyInformation
							// splits apart. If reading the province throws, for example on null,
							// the city is shown alone.
							if(!fUser.getProvince().equals("")||!fUser.getProvince().equals(null)){
								myArea.setText(fUser.getProvince()+"-"+fUser.getCity());
							}
						}catch(Exception ex){
							myArea.setText(fUser.getCity());
						}

						/*---------头像加载------------*/
						imageLoader.stub_id = 200;
						imageLoader.DisplayImage(fUser.getFace(), ivUser_Avatar);
					break;
				default:
					break;
			}
		};
		
	};
	
	/**
	 * 用户更新头像信息
	 */
	private Runnable tUpdateAvatarRunnable = new Runnable() {
		public void run() {
			// what starts at -1, so an exception or any status other than 1 posts -1. Because the
			// message is sent in finally, both outcomes reach a handler case that closes the
			// progress dialog.
			int what = -1;
			try {
				// The image is read back from ivUser_Avatar. If that fails, getImageViewToBase64
				// returns "" and the request still goes out.
				tUpdateFace = Cls_User_Post.GetUserModifyFace(UserUpdateActivity.this,
						Long.toString(SnsUserInfoBLL.getUserid(UserUpdateActivity.this.getApplication())),
						getImageViewToBase64());
				//解析数据源到实体对象
				fuserDataModel = new UserDataModel(tUpdateFace);
				if(fuserDataModel.getStatus()==1){
					what = 99;
				}
			} catch (Exception e) {
			} finally{
				newhander.sendEmptyMessage(what);
			}
		}
	};
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A canceled result skips every branch, but super.onActivityResult still runs.
		if (resultCode != RESULT_CANCELED) {
        switch (requestCode) {  
        case IMAGE_REQUEST_CODE:
        		// Gallery picks deliver the chosen image's Uri in data, which is passed straight
        		// to the cropper.
        		startPhotoZoom(data.getData());
            break;  
            case CAMERA_REQUEST_CODE:
            	// When UserAvatarTools.hasSdcard() returns false, the photo is not cropped and
            	// only a toast is shown.
            	if(UserAvatarTools.hasSdcard()){
            		File tempFile = new File(path);
            		startPhotoZoom(Uri.fromFile(tempFile));                 
				}else{
					Toast.makeText(getApplication(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}  
            break;
            case RESULT_REQUEST_CODE:                    
            	 // The crop result carries the bitmap in its extras because startPhotoZoom asks
            	 // for return-data.
            	 if (data != null) {  
            		 
            		 // The progress dialog opened here is closed by newhander in case 99 or case
            		 // -1.
            		 myProgressDialog.initDialog();
            		 
                     // This has to come before the upload thread starts, because
                     // tUpdateAvatarRunnable reads the image back out of ivUser_Avatar rather than
                     // out of the Intent.
                     getImageToView(data); 
                     
                     //界面线程执行
             		Thread thread = new Thread(tUpdateAvatarRunnable);
             		thread.start();
                     //通过接口线程执行上传图片
            	 }
            	
            	break;
            case QUESTION_REQUEST_CODE:
            	// Forwards 100 to this activity's caller and closes.
            	setResult(100);
            	finish();
            break;
            default:  
            break;
        }  
		}
        super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	
	//把Imageview的图片转换为base64
	private String getImageViewToBase64(){
		String result = "";
		try{
			// Any failure, such as a drawable that is not a BitmapDrawable or has no bitmap,
			// leaves the result as "".
			BitmapDrawable drawable = ((BitmapDrawable)ivUser_Avatar .getDrawable());
			Bitmap avatarBitmap = drawable.getBitmap();
			 result = PicAndBase64BLL.bitmapToBase64(avatarBitmap);
		}catch(Exception ex){
			
		}
		return result;
	}
	
	
	/**
	 * Unlike the dialogs, this names a new file from the current milliseconds on every call, then
	 * follows the same CAMERA_REQUEST_CODE path.
	 */
	public void photo(){  
        //启动相机程序  
		Intent openCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");  
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),  
                String.valueOf(System.currentTimeMillis())+".jpg"); 
        path = file.getPath();  
        Uri imageUri = Uri.fromFile(file);  
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);  
        startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);  
    } 
        
	public void startPhotoZoom(Uri uri) {  
        // Requests a square 1:1 crop scaled to 320 by 320. With return-data set, the bitmap comes
        // back in the result extras under "data", where getImageToView reads it.
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        // 设置裁剪  
        intent.putExtra("crop", "true");  
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        // outputX outputY 是裁剪图片宽高  
        intent.putExtra("outputX", 320);  
        intent.putExtra("outputY", 320);  
        intent.putExtra("return-data", true);  
        startActivityForResult(intent, RESULT_REQUEST_CODE);  
    }  
        
	private void getImageToView(Intent data) {  
        Bundle extras = data.getExtras();  
        // Without extras the avatar view keeps its old image, and the upload sends that image
        // instead.
        if (extras != null) {  
       	    Bitmap photo = extras.getParcelable("data");  
            Drawable  drawable = new BitmapDrawable(photo); 
            ivUser_Avatar.setImageDrawable(drawable);
        }  
    }
    
    /**
     * Replaces the stored user with an empty User first, then logs out of the login service and
     * the IM helper, and finishes with result 0. finish() here runs without waiting for the logout
     * callback.
     */
    private void deleteOauth(){
    	fUser = new User();
		SnsUserInfoBLL.SetUserObject(UserUpdateActivity.this, fUser);
		logout(btnLoginExit);
		LoginSampleHelper.getInstance().loginOut_Sample();
		setResult(0);
		finish();
    }
    
    public void logout(View view) {
        try {
            LoginService loginService = AlibabaSDK.getService(LoginService.class);
            // The logout result arrives through the callback: success also sets result 0 and
            // finishes, failure shows a toast, and a thrown exception is logged and shown.
            loginService.logout(UserUpdateActivity.this, new LogoutCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    Toast.makeText(UserUpdateActivity.this, "登出失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
					setResult(0);
					finish();
                }
            });
        } catch (Exception e) {
            Log.e("淘宝登录登出报错", "出错信息：" + e.getMessage());
            Toast.makeText(UserUpdateActivity.this, "出错信息：" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    
    /**
	 * 初始化城市选择弹出窗口
	 */
	private void iniPopupWindow(){
		

		// 用于PopupWindow的View
		View nView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.city_activity, null);
		try{
			pwMyPopWindow = new PopupWindow(nView);
		}catch(Exception ex){
			
		}
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		pwMyPopWindow.setWidth(dm.widthPixels);
		pwMyPopWindow.setHeight(dm.heightPixels/3);
		pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_more_item_default));
		pwMyPopWindow.setOutsideTouchable(true);

		CityPicker cityPicker = (CityPicker)nView.findViewById(R.id.citypicker);
		
		final Button btnSelect = (Button) nView.findViewById(R.id.btnSelect);
		
		// Each picker change stores "province-city" as the select button's tag; county and code
		// are not used.
		cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {

			
			public void selected(boolean selected, String province_name,
					String city_name, String couny_name,String city_code) {
				btnSelect.setTag(province_name+"-"+city_name);
			}
		});
		

		
		btnSelect.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				try{
					// When nothing was picked, the tag is null and this default is written, so
					// myArea always ends up in the "province-city" form.
					String fCityName = "北京-北京市";
					if(btnSelect.getTag()!=null){
						fCityName = btnSelect.getTag().toString();
					}
					
					myArea.setText(fCityName);
				}catch(Exception ex){
					
				}
			    
				pwMyPopWindow.dismiss();
			}
		});
	}
    
    /**
     * 使用系统当前日期加以调整作为照片的名称
     */
    private String getPhotoFileName() {
    	Date date = new Date(System.currentTimeMillis());
    	// The quoted IMG is literal text, so names look like IMG_yyyyMMdd_HHmmss.jpg.
    	SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
    	return dateFormat.format(date) + ".jpg";
    }
    
	/*年龄点击选择事件*/
	private OnClickListener pageItemsOnClick = new OnClickListener(){

		
		public void onClick(View v) {
			
			try{
				// The picker is dismissed first. Only the submit button writes its tag into myAge;
				// any other id just closes it.
				fPageSelect.dismiss();
				switch(v.getId()){
				    case R.id.ibSubmit:
						
				    	myAge.setText(v.getTag().toString());
						break;
						
					default:
						break;
				}
			}catch(Exception ex){
				Toast.makeText(getApplication(), "选择有问题，请重新选择。", Toast.LENGTH_LONG).show();
			}
		}
		
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports resume and pause to the two analytics services, MobclickAgent and StatService,
		// for session tracking.
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}


}
