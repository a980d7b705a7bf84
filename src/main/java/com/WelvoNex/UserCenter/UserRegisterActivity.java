/*
 * Collects a new user's profile (nickname, age, phone, region, sex, about text and avatar) and
 * posts it as a registration on a background thread. The register button checks the nickname and
 * region, then starts UserRegistering. That runnable builds the request, stores the parsed reply
 * in fuserDataModel and always posts message 20 to newhander. On the main thread the handler
 * checks the reply's status and calls SaveUserData, which stores the user and closes the screen
 * with a result. For the avatar, a gallery pick or camera shot goes to the system crop, the
 * cropped bitmap is shown in ivUser_Avatar, and getImageViewToBase64 later reads it back for the
 * request.
 */
package com.WelvoNex.UserCenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.RoundImageView;
import com.WelvoNex.BLL.SelectPagePopupWindow;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.CustomControls.CityPicker;
import com.WelvoNex.PicSelect.PicAndBase64BLL;
import com.WelvoNex.PicSelect.UserAvatarTools;
import com.WelvoNex.UserCenter.Data.Cls_User_Post;
import com.WelvoNex.UserCenter.Data.User;
import com.WelvoNex.UserCenter.Data.UserDataModel;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserRegisterActivity extends BaseActivity {
	Button backbutton;
	ImageLoader imageLoader;
	SelectPagePopupWindow fPageSelect;
	RadioButton radioFemale;
	Button btnRegister;//注册按钮
	MyProgressDialog myProgressDialog;
	private RelativeLayout llArea;
	PopupWindow pwMyPopWindow;

	/* 请求识别码 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int RESULT_REQUEST_CODE = 2;
	private static final int Editor_REQUEST_CODE = 100;
	private static final int QUESTION_REQUEST_CODE = 110;
	/**
	 * The name is built once, when the activity is created, from the pattern
	 * IMG_yyyyMMdd_HHmmss.jpg, so every camera shot from the dialog in this instance writes to the
	 * same file.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),getPhotoFileName());
	/**
	 * Set just before a camera launch and read back in onActivityResult, because the camera result
	 * intent may carry no image data.
	 */
	private String path="";
	String TBUserId="";
	String TBUserHeadPortrait="";
	EditText register_user_nicename; //昵称  
	RoundImageView ivUser_Avatar = null; // 头像
	TextView edit_sage_data;//年龄
	EditText edit_phone_number; //手机号码
	TextView edit_region_province;//地区
	EditText edit_user_about;//个人说明
	String sex; //性别
	RelativeLayout relSelAge;//年龄选择
	User userMessage;
	/**
	 * Written by the worker thread and read by newhander after message 20; it stays null if the
	 * post or the parse throws.
	 */
	UserDataModel fuserDataModel;
	
	View.OnClickListener clicklistener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnRegister:// 注册事件
				// Only the nickname and the region are required here; the phone and age are sent
				// as typed.
				if (register_user_nicename.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
				}else if (edit_region_province.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请选择地区", Toast.LENGTH_SHORT).show();
				}
				else {
					// The network call runs off the UI thread, and its outcome comes back only
					// through newhander.
					Thread thread = new Thread(UserRegistering);
					thread.start();
				}
				break;
			case R.id.backbutton:// 返回事件
				finish();
				break;
			default:
				break;
			}

		}
	};
	
	private Runnable UserRegistering = new Runnable() {
		public void run() {
			String sReturn = "";
			try {
				String sProvince="";
				String sCity="";
				String sArea=edit_region_province.getText().toString();
				// The region text is "province-city", for example "A-B" gives ["A","B"]; text
				// without a hyphen gives one element, so reading index 1 throws and both parts are
				// reset to empty.
				String[] ProvinceAndCity = sArea.split("-");
					try{
						sProvince=ProvinceAndCity[0];
						 sCity=ProvinceAndCity[1];
					}catch(Exception e){
						sProvince="";
						 sCity="";
					}				
			
				// This local shadows the sex field: a checked female radio sends "1" and anything
				// else sends "2".
				String sex="1";
				if (!radioFemale.isChecked()) {
					sex = "2";
				}
				// The argument order is id, nickname, age, phone, province, city, sex, Base64
				// avatar, Android id and about text; getImageViewToBase64 gives "" when the avatar
				// can't be read as a bitmap.
				sReturn = Cls_User_Post.GetUserRegister(
						UserRegisterActivity.this, TBUserId, register_user_nicename.getText()
								.toString(), edit_sage_data.getText().toString(),
						edit_phone_number.getText().toString(), sProvince, sCity, sex,
						getImageViewToBase64(), Helper.getAndroidId(UserRegisterActivity.this),edit_user_about.getText().toString());
				// The finally block sends message 20 even after an exception, so the handler
				// always runs and sees either a model or null.
				fuserDataModel = new UserDataModel(sReturn);
			} catch (Exception e) {

			} finally {
				// 将消息发送到主线程的消息循环中
				newhander.sendEmptyMessage(20);
			}
		}
	};		
	/**
	 * The popup is dismissed first; the submit button's tag carries the chosen age, which replaces
	 * the age text.
	 */
	private OnClickListener pageItemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				fPageSelect.dismiss();
				switch (v.getId()) {
				case R.id.ibSubmit:// 确定事件

					// A null tag throws here, and the catch shows a toast asking the user to
					// choose again.
					edit_sage_data.setText(v.getTag().toString());
					break;
				default:
					break;
				}
			} catch (Exception e) {
				Toast.makeText(getApplication(),"选择有问题，请重新选择。", Toast.LENGTH_LONG).show();
			}
		}
	};

	// 此为消息管理模块
	@SuppressLint({ "HandlerLeak", "DefaultLocale" })
	public Handler newhander = new Handler() {
		// This handler is created as a field on the main thread, so it runs there and may touch
		// views and finish the activity.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20: // 注册结果
				// A null model (the post failed) and a status of 0 both show the same network
				// error.
				if (fuserDataModel == null || fuserDataModel.getStatus() == 0) {
					Toast.makeText(getApplicationContext(), "网络连接错误",
							Toast.LENGTH_SHORT).show();
				} else {
					SaveUserData();
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	/* 界面加载 */

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_befor);
		imageLoader = new ImageLoader(this);
		imageLoader.REQUIRED_SIZE = 200;
		userMessage=new User();
		relSelAge= (RelativeLayout) findViewById(R.id.rel_user_age);
		llArea=(RelativeLayout) findViewById(R.id.rel_user_region);
		register_user_nicename = (EditText) findViewById(R.id.register_user_nicename);
		ivUser_Avatar = (RoundImageView) findViewById(R.id.ivUser_Avatar);
		edit_sage_data=(TextView)findViewById(R.id.edit_sage_data); 
		edit_phone_number= (EditText) findViewById(R.id.edit_phone_number);
		edit_region_province=(TextView)  findViewById(R.id.edit_region_province);		
		btnRegister = (Button) findViewById(R.id.btnRegister);
		backbutton = (Button) findViewById(R.id.backbutton);
		radioFemale=(RadioButton)findViewById(R.id.radioFemale);
		edit_user_about=(EditText)findViewById(R.id.edit_user_about);
		edit_user_about.setHintTextColor(getResources().getColor(R.color.light_gray3));
		myProgressDialog = new MyProgressDialog(UserRegisterActivity.this);
		
		// The three extras prefill the user id sent with the registration, the nickname field and
		// the avatar image loaded from the given address.
		TBUserId=Util.getIntentExtraToString(UserRegisterActivity.this, "TBUserId");
		String nNiceName=Util.getIntentExtraToString(UserRegisterActivity.this, "TBUserName");
		TBUserHeadPortrait=Util.getIntentExtraToString(UserRegisterActivity.this, "TBUserHeadPortrait");
		
		register_user_nicename.setText(nNiceName);
		imageLoader.DisplayImage(TBUserHeadPortrait, ivUser_Avatar);
		
		relSelAge.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// The age text must hold a whole number, because it is parsed as the popup's
				// starting value; a non-numeric text throws NumberFormatException from this click.
				int nAgeIndex=Integer.parseInt(edit_sage_data.getText().toString());
				fPageSelect = new SelectPagePopupWindow(
						UserRegisterActivity.this, 9,nAgeIndex,89, pageItemsOnClick);
				fPageSelect.showAtLocation(
						(View) findViewById(R.id.edit_sage_data),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				
			}});
		
		// 绑定地区点击事件
		llArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The popup is built by iniPopupWindow at the end of onCreate, so this toggles
					// an existing window; any failure only shows a toast.
					if (pwMyPopWindow.isShowing()) {
						pwMyPopWindow.dismiss();// 关闭
					} else {
						pwMyPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 显示
					}
				} catch (Exception e) {
					Toast.makeText(getApplication(), "现在城市失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
				
		ivUser_Avatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UserRegisterActivity.this);
				builder.setIcon(R.drawable.login_user_img);
				builder.setTitle("头像设置");
				builder.setMessage("请选择头像来源");
				/* 从相册中去获取 */
				builder.setPositiveButton("相册",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,int whichButton) {
								// A picked image comes back as a content Uri under
								// IMAGE_REQUEST_CODE and is then sent to the crop.
								Intent intent = new Intent(Intent.ACTION_PICK,null);
								intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
								startActivityForResult(intent,IMAGE_REQUEST_CODE);
							}
						});
				builder.setNegativeButton("拍照",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
								// 调用系统的拍照功能
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// The camera writes the full image to tempFile, and path keeps the
								// location for the CAMERA_REQUEST_CODE branch.
								intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempFile));
								path=tempFile.getPath();
								startActivityForResult(intent,CAMERA_REQUEST_CODE);
							}
						});
				builder.setNeutralButton("关闭",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
							}
						});
				builder.show();
			}
		});
		btnRegister.setOnClickListener(clicklistener);
		backbutton.setOnClickListener(clicklistener);
		// This must run before any area click, since that listener uses pwMyPopWindow directly.
		iniPopupWindow();
		Helper.onCreate(this);		
	}

	/**
    * 验证手机格式
    */
   public boolean truePhone(String mobiles) {
       //"[1]"代表第1位为数字1，"[3,4,5,8]"代表第二位为3、4、5、8中的一个，"[0-9]{9}"代表后面是0～9的数字，有9位。
       String telRegex = "^[1][3,4,5,8][0-9]{9}$";
       // For example "13812345678" matches: 11 digits, a leading 1, then one of the listed second
       // digits.
       Pattern p = Pattern.compile(telRegex);
       Matcher m = p.matcher(mobiles);
       return m.find();
   }
	
	/**
	 * Opens an HTTP connection and decodes the stream into a bitmap; an IOException is printed and
	 * null is returned. On Android this blocking network call can't run on the main thread.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();

			bitmap = BitmapFactory.decodeStream(is);

			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 现在城市选择
	 */
	@SuppressLint("InflateParams")
	private void iniPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获得实例
		View pwlayout = inflater.inflate(R.layout.city_activity, null); // 绑定弹窗布局
		try {
			pwMyPopWindow = new PopupWindow(pwlayout);
		} catch (Exception e) {
		}
		// The popup spans the full screen width and a third of its height, for example 1080x1920
		// pixels gives 1080x640.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		pwMyPopWindow.setWidth(dm.widthPixels);
		pwMyPopWindow.setHeight(dm.heightPixels / 3);
		pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ic_more_item_default));
		pwMyPopWindow.setOutsideTouchable(true);
		 
		CityPicker cityPicker = (CityPicker) pwlayout.findViewById(R.id.citypicker);
		 
		final Button btnSelect = (Button) pwlayout.findViewById(R.id.btnSelect);

		// Each picker change stores "province-city" in the confirm button's tag; the county and
		// the code are dropped.
		cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
			 
			@Override
			public void selected(boolean selected, String province_name,
					String city_name, String couny_name, String city_code) {

				btnSelect.setTag(province_name + "-" + city_name);
			}

		});

		btnSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// This default is used when the user confirms without moving the picker, so
					// the region is never empty after a confirm.
					String fCityName = "北京-北京市";
					if (btnSelect.getTag() != null) {
						fCityName = btnSelect.getTag().toString();
					}
					edit_region_province.setText(fCityName);
				} catch (Exception ex) {
				}
				pwMyPopWindow.dismiss();

			}
		});

	}

	public void SaveUserData() {

		// Called from newhander only after a non-zero status; this line is outside the try, so a
		// reply without user info throws from here.
		userMessage = fuserDataModel.getData().getUserinfo();
		try {
			SnsUserInfoBLL.SetUserObject(UserRegisterActivity.this, userMessage);
			Intent intent = new Intent();
			intent.putExtra("Nickname", userMessage.getNickname());
			intent.putExtra("Face", userMessage.getFace());
			// Result code 88 with Nickname and Face extras tells the caller that registration
			// succeeded.
			setResult(88,intent);
			finish();

		} catch (Exception e) {					
			Toast.makeText(getApplicationContext(), "不知名错误 请反馈",
					Toast.LENGTH_SHORT).show();
		}

	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码不等于取消时候
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				if (UserAvatarTools.hasSdcard()) {
					// This local rebuilds the file from path rather than using the tempFile field,
					// so the photo() method's timestamped file is also handled.
					File tempFile = new File(path);					
						startPhotoZoom(Uri.fromFile(tempFile));										
				} else {
					Toast.makeText(getApplication(), "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case RESULT_REQUEST_CODE:
				// The crop was asked to return data inline, so the bitmap arrives as the "data"
				// extra; the progress dialog opened here is closed in getImageToView.
				if (data != null) {
					myProgressDialog.initDialog();
					getImageToView(data);					
				}
				break;
				
			// Passes result 100 up to this activity's caller and closes it.
			case QUESTION_REQUEST_CODE:
				setResult(100);
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Works like the camera button but uses a file named from the current milliseconds, so each
	 * call gets a new file, and it updates path to match.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),System.currentTimeMillis() + ".jpg");
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	/* 裁剪头像,系统的精确裁剪 */

	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 320x320, returned inline instead of written to a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// 设置裁剪
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// 设置裁剪图片大小
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);

		// 裁剪结果以数据形式返回
		intent.putExtra("return-data", true);

		startActivityForResult(intent, RESULT_REQUEST_CODE);

	}

	/* 保存裁剪之后的图片数据 */

	private void getImageToView(Intent data) {
		// The progress dialog is closed only when extras exist; with null extras it stays open.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");			
			Drawable drawable = new BitmapDrawable(photo);			
			ivUser_Avatar.setImageDrawable(drawable);
			myProgressDialog.colseDialog();
		}
	}

	/**
	 * 获取ImageView的Base64编码
	 */
	private String getImageViewToBase64() {
		String result = "";
		try {
			// The cast fails for a drawable that isn't a BitmapDrawable, and the catch then leaves
			// the result as "".
			BitmapDrawable bd = (BitmapDrawable) ivUser_Avatar.getDrawable();
			Bitmap bitmap = bd.getBitmap();
			result = PicAndBase64BLL.bitmapToBase64(bitmap);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Helper's resume and pause hooks are called in pairs from the matching lifecycle methods.
		Helper.onResume(UserRegisterActivity.this);
	}
	@Override
	public void onPause() {
		super.onPause();
		Helper.onPause(UserRegisterActivity.this);
	}
}
