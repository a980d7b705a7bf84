/*
 * Drives a settings screen: a push-notification toggle, version checking and in-app update, cache
 * clearing, sharing and invite links, store rating, feedback, and a promotional header loaded in
 * the background. Work that may block runs on plain threads, which post integer codes to one of
 * two main-thread handlers: handler for update, download and cache results, and newhander for the
 * invite popup and the promotional header. The update path runs from online parameters read in
 * onCreate, through CheckVersionTask comparing them with the installed versionCode, to a dialog or
 * restyled button. Confirming the dialog starts downLoadApk, which fetches the file, checks its
 * signatures against the installed app and only then launches the installer.
 */
package com.WelvoNex.SystemSet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.DownLoadManager;
import com.WelvoNex.BLL.FileCache;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.HttpPostBLL;
import com.WelvoNex.BLL.ShareFriendBLL;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.CustomControls.HeadViewActivity;
import com.WelvoNex.Home.Data.AdvertisingModel;
import com.WelvoNex.Home.Data.HomeDataModel;
import com.WelvoNex.Home.ShareOperationActivity;
import com.WelvoNex.Message.UserFeedback;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.WelvoNex.UserCenter.Data.Cls_User_Post;
import com.WelvoNex.UserCenter.ShareDialog;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.bravadex.WelvoNex.FatherActivityGroup;
import com.bravadex.WelvoNex.R;
import com.umeng.message.PushAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SystemSetActivity extends FatherActivityGroup {
	

	/**
	 * Static, so the value outlives a single instance of this screen; 1 means push is enabled and
	 * 0 disabled. onCreate loads it from the database key "BT_on_off" and falls back to 1 when
	 * that value is missing or not a number.
	 */
	static int onOffState = 1;//全局是否接受
	
	Button BT_on_off;
	TextView TV_meifu;
	ListView  LV_LV;
	Button back = null;
	LinearLayout lineBack = null;
	View anchorView;
	private RelativeLayout btnAbout;
	private RelativeLayout btnSlidBtn;//消息推送的开关
	private RelativeLayout btnBuyFL;
	private RelativeLayout btnDisclaimer;
	private RelativeLayout btnClearFiles;
	TextView nTitle;
	private Button  btnUpdate;
	private RelativeLayout btnShare;
	private RelativeLayout btnFeedBack;
	private RelativeLayout btnAppReceived;
	/**
	 * Message codes for handler. The values must stay distinct because handleMessage dispatches on
	 * them with a switch.
	 */
	private final int UPDATA_NONEED = 0;
	private final int UPDATA_CLIENT = 1;
	private final int GET_UNDATAINFO_ERROR = 2;
	private final int SDCARD_NOMOUNTED = 3;
	private final int DOWN_ERROR = 4;
	private final int DOWN_SHARE = 5;
	private final int CLEAR_OK = 6;
	/**
	 * An update is offered only when localVersion < newVersion. newVersion defaults to 0, so a
	 * missing or unparsable online "version" never triggers one: local 5 against 0 goes to
	 * UPDATA_NONEED.
	 */
	private int localVersion = 1;
	private int newVersion = 0;
	private String newVersionName = "1.1";
	private boolean isShare = false;
	private boolean isManualUpdate = false;//是否是手动更新
	
	// 推广模块相关布局
	HomeDataModel fFamily;
	LinearLayout fFamilyView = null;
	/**
	 * Falls back to 0 when the user id lookup in onCreate throws.
	 */
	Long fUserId = 0L;
	/**
	 * Set just before each invite popup is built. The popup's copy button and every share button
	 * in toShareOnClick read it.
	 */
	String appDownUrl = "";

	TextView txtBottomTip;
	
	Button btnBuyFanLi;
	
	/**
	 * Runs on a worker thread started at the end of onCreate. The finally block sends message 50
	 * even when fetching or parsing fails. getAddAdapter then returns early because fFamily is
	 * null or has no advertisings.
	 */
	public Runnable getFamily = new Runnable() {

		@Override
		public void run() {
			try {
				String familyJson = Cls_User_Post.getFamily(SystemSetActivity.this);
				fFamily = new HomeDataModel(familyJson);

			} catch (Exception e) {
			} finally {
				newhander.sendEmptyMessage(50);
			}
		}
	};
	
	// 得到邀请域名
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only an extra "data" equal to 333 opens the invite popup, through newhander message
			// 0; any other value is ignored.
			int result = intent.getExtras().getInt("data");
			if (result == 333) {
				newhander.sendEmptyMessage(0);
			}

		}
	};
	// 调用邀请窗口
	PopupWindows fPopupWindows;
	
	// 旺旺客服
	String QNServiceID = "YOUR_SERVICE_ID";
	String QNServiceName = "问题反馈";
	String feedbackUrl = "https://chat.im.taobao.com/login/oauth?appkey=YOUR_APP_KEY&uid=YOUR_UID&credential=YOUR_CREDENTIAL&toAppkey=YOUR_APP_KEY&touid=YOUR_SERVICE_ID&tonick=YOUR_SERVICE_NICK&tokenFlag=64&csspath=http%3A%2F%2Fg.alicdn.com%2Faliww%2Fh5-openim%2F0.0.1%2Fstyles%2Ftheme.debug.css";
	
	
	/**
	 * Views must be found before OffOrON and the listeners use them. The online version parameters
	 * are read before CheckVersionTask starts, because the task compares against newVersion.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.system_set_activity);
		
		nTitle = (TextView) findViewById(R.id.textView2);
		nTitle.setText("更多功能");
		txtBottomTip = (TextView) findViewById(R.id.txtBottomTip);

		BT_on_off = (Button) findViewById(R.id.BT_on_off);

		try {
			// The setting is stored as a string, so it is parsed here. Any failure leaves push
			// shown as enabled.
			onOffState = Integer.parseInt(DataBaseBLL.getInformationData("BT_on_off", getApplicationContext()));
		} catch (Exception e) {
			onOffState = 1;
		}

		
		OffOrON();
		TV_meifu = (TextView) findViewById(R.id.TV_meifu);
		LV_LV = (ListView) findViewById(R.id.LV_LV);
		BT_on_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the state, enables or disables the push agent to match, restyles the
				// button, then stores "0" or "1" so the next onCreate restores it.
				if (onOffState == 0) {
					onOffState = 1;
					PushAgent.getInstance(SystemSetActivity.this).enable(null);
				} else {
					onOffState = 0;
					PushAgent.getInstance(SystemSetActivity.this).disable();
				}
				OffOrON();
				DataBaseBLL.AddInfomationData(getApplicationContext(), "BT_on_off", onOffState+"");
			}
		});


		// 专门用于中转的代码
		OnlineConfigAgent.getInstance().updateOnlineConfig(this.getApplication());
		//后台更新落实后，要在具体使用的地方取出来，如果更新失败，界面使用自己缓存的数据，如果没有缓存数据，使用程序默认值
		IntentFilter filter = new IntentFilter();
		filter.addAction("fPopupWindows");
		// Delivers broadcasts with action "fPopupWindows" to broadcastReceiver above.
		registerReceiver(broadcastReceiver, filter);

		try {
			fUserId = SnsUserInfoBLL.getUserid(this.getApplication());
		} catch (Exception ex) {
			fUserId = 0L;
		}
		try {
			// If "version" is missing or not numeric, both fields reset to 0 and "1.1". That keeps
			// the automatic check from offering an update.
			newVersion = Integer.parseInt(OnlineConfigAgent.getInstance()
					.getConfigParams(this, "version"));
			newVersionName = OnlineConfigAgent.getInstance().getConfigParams(
					this, "versionName");
		} catch (Exception e) {
			newVersion = 0;
			newVersionName = "1.1";
		}
		// The automatic check runs only with a network connection. isManualUpdate is still false
		// here, so its result only restyles btnUpdate.
		if (Helper.isNetworkConnected(this)){
			try {
				isShare = false;
				localVersion = this.getVersionCode();
				CheckVersionTask cv = new CheckVersionTask();
				new Thread(cv).start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 关于
		btnAbout = (RelativeLayout) findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores the tap whenever Util.isFastClick returns true.
				if (Util.isFastClick()) {
					return;
				}
				// The intent is built on the application context, which Android requires
				// FLAG_ACTIVITY_NEW_TASK for. CLEAR_TOP is added so an existing instance in the
				// task is reused.
				Intent mintent = new Intent(SystemSetActivity.this.getApplication(),
						webViewActivityNoDialog.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mintent.putExtra("loadUrl",
						HttpPostBLL.fDomain + "/index.php?app=home&ac=app_info&key=about");
				mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mintent);
			}
		});

		// 购买返利
		btnBuyFL = (RelativeLayout) findViewById(R.id.btnBuyFL);
		btnBuyFL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.ViewFormData(SystemSetActivity.this, "6", "", "", "");
			}
			
		});
		
		DataBaseBLL.getInformationData("ImageLoadType", this);
		
		// 声明
		btnDisclaimer = (RelativeLayout) findViewById(R.id.ll_waitreply);
		btnDisclaimer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					return;
				}
				Intent mintent = new Intent(SystemSetActivity.this.getApplication(),
						webViewActivityNoDialog.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mintent.putExtra("loadUrl",
						HttpPostBLL.fDomain + "/index.php?app=home&ac=app_info&key=appprivacy");
				mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mintent);
			}
		});

		// 版本升级
		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					return;
				}
				try {
					isShare = false;
					localVersion = SystemSetActivity.this.getVersionCode();
					// Marks the check as manual, so handler answers with a toast or the update
					// dialog instead of restyling the button.
					isManualUpdate = true;
					CheckVersionTask cv = new CheckVersionTask();
					new Thread(cv).start();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 清理缓存
		btnClearFiles = (RelativeLayout) findViewById(R.id.btnClearFiles);
		btnClearFiles.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					return;
				}
				try {
					// Clearing runs off the main thread. This toast appears at once, and the
					// completion toast comes later through the CLEAR_OK message.
					Thread thread = new Thread(ClearImageRunnable);
					thread.start();
					Toast.makeText(SystemSetActivity.this, "开始清除缓存，请稍后...", Toast.LENGTH_SHORT).show();
				} catch (Exception ex) {
					Toast.makeText(SystemSetActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
				} finally {
					handler.removeCallbacks(ClearImageRunnable);
				}
			}
		});

		// 分享
		btnShare = (RelativeLayout) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					return;
				}
				anchorView = v;
				// A user with no id above 0 or an empty share message gets the invite popup with
				// the generic link. Otherwise the message is copied to the clipboard and shown in
				// a ShareDialog.
				if (SnsUserInfoBLL.getUserid(SystemSetActivity.this.getApplication()) <= 0
						|| SnsUserInfoBLL.getMsg(SystemSetActivity.this.getApplication()).equals("")) {
					// appDownUrl: 如果后台有数据，则使用后台数据，否则使用默认地址
					try {
						appDownUrl = OnlineConfigAgent.getInstance().getConfigParams(
								SystemSetActivity.this, "AppInfoUrl");
						// Example: with "AppInfoUrl" empty, the link becomes fDomain followed by
						// the appshare path ending in userid=0.
						if (appDownUrl.equals("")) {
							appDownUrl = HttpPostBLL.fDomain
									+ "/index.php?app=home&ac=app_info&key=appshare&userid=0";
						}

						fPopupWindows = new PopupWindows(SystemSetActivity.this, v);
					} catch (Exception ex) {
						Toast.makeText(SystemSetActivity.this, ex.toString(), Toast.LENGTH_SHORT)
								.show();
					}

					return;
				}

				// 先把要分享的信息保存到剪切板

				android.text.ClipboardManager cm = (android.text.ClipboardManager) SystemSetActivity.this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(SnsUserInfoBLL.getMsg(SystemSetActivity.this.getApplication()));

				ShareDialog myDialog = new ShareDialog(SystemSetActivity.this, v);

				myDialog.setContent(SnsUserInfoBLL.getMsg(SystemSetActivity.this.getApplication()));
				myDialog.show();
			}

		});
		// 应用评分
		btnAppReceived = (RelativeLayout) findViewById(R.id.btnAppReceived);
		btnAppReceived.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					return;
				}
				 // Opens this package's store page. When no installed app handles the market
				 // scheme, startActivity throws ActivityNotFoundException and a toast is shown
				 // instead.
				 Uri uri = Uri.parse("market://details?id="+getPackageName());
				 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				 try {
				       startActivity(intent);
				 } catch (ActivityNotFoundException e) {
				    Toast.makeText(getApplicationContext(), "未在该市场找到本应用。", Toast.LENGTH_SHORT).show();
				 }
			}

		});
		// 意见反馈
		btnFeedBack = (RelativeLayout) findViewById(R.id.btnFeedBack);
		btnFeedBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					return;
				}
				
				Intent intent = new Intent();
				intent.setClass(getApplication(), UserFeedback.class);
				startActivity(intent);
				
			}
		});

		// 返回
		back = (Button) findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemSetActivity.this.finish();
			}
		});
		lineBack = (LinearLayout) findViewById(R.id.line_back);
		lineBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemSetActivity.this.finish();
			}
		});
		
		// 推广代码
		Thread threadFamily = new Thread(getFamily);
		threadFamily.start();
		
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
	
	/**
	 * Reads the static onOffState. 1 gives the pink on style and label; any other value gives the
	 * off style.
	 */
	public void OffOrON() {
		if (onOffState == 1) {
			BT_on_off.setBackgroundResource(R.drawable.button_backgroud_on);
			ColorStateList onColor = getResources().getColorStateList(R.color.pink);
			BT_on_off.setText(" 开启 ");
			BT_on_off.setTextColor(onColor);
			
		} else {
			BT_on_off.setBackgroundResource(R.drawable.button_backgroud);
			ColorStateList offColor = getResources().getColorStateList(
					R.color.content_center_line);
			BT_on_off.setText(" 关闭 ");
			BT_on_off.setTextColor(offColor);
		}

	}
	
	/**
	 * Reads the installed versionCode from the package manager; flag 0 asks for no extra package
	 * details.
	 */
	private int getVersionCode() throws Exception {
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(),
				0);
		return packInfo.versionCode;
	}
	
	public String getVersionName() throws Exception {
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(),
				0);
		return packInfo.versionName;
	}
	/**
	 * 
	 * 弹出对话框通知用户更新程序
	 * 
	 * 弹出对话框的步骤： 1.创建alertDialog的builder. 2.要给builder设置属性,对话框的内容,样式,按钮
	 * 3.通过builder 创建一个对话框 4.对话框show()出来
	 */

	protected void showUpdataDialog() {

		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本升级");
		builer.setMessage("检测到最新版本，请及时更新！");
		// 当点确定按钮时从服务器上下载 新的apk 然后安装
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				downLoadApk();
			}
		});
		// 当点取消按钮时不做处理
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}
	/**
	 *  从服务器中下载apk
	 * 
	 */
	protected void downLoadApk() {

		// Final, so the worker thread can hand it to DownLoadManager.getFileFromServer and dismiss
		// it later.
		final ProgressDialog pd; 
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		// The download needs mounted external storage. Otherwise only the SDCARD_NOMOUNTED toast
		// is posted and no thread starts.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Message msg = new Message();
			msg.what = SDCARD_NOMOUNTED;
			handler.sendMessage(msg);
		}else{
			pd.show();
			new Thread() {
				public void run() {
					try {
						File file = null;
						// The built-in path is the default. A non-empty online parameter "apkDownAdd"
						// replaces it; an unset one or a failed lookup keeps the default.
						String urlFile=HttpPostBLL.fDomain+"/d/file/AndroidNew/taojingxuan.apk";
						try {
							 String nApkDownAdd=OnlineConfigAgent.getInstance().getConfigParams(
									SystemSetActivity.this, "apkDownAdd");
							 if (!nApkDownAdd.equals("")) urlFile=nApkDownAdd;
						} catch (Exception e) {
						}
						
						file = DownLoadManager.getFileFromServer(urlFile, pd);
						// Waits one second after the download before the file is checked.
						sleep(1000);
						// A file that fails the signature check is deleted and reported as
						// DOWN_ERROR, and the installer is never started for it.
						if (!isSignedLikeThisApp(file)) {
							pd.dismiss();
							if (file != null) {
								file.delete();
							}
							Message msg = new Message();
							msg.what = DOWN_ERROR;
							handler.sendMessage(msg);
							return;
						}
						installApk(file);
						pd.dismiss();

					} catch (Exception e) {
						Message msg = new Message();
						msg.what = DOWN_ERROR;
						handler.sendMessage(msg);
					}
				}
			}.start();
		}
	}
	/**
	 * Checks that the downloaded archive is the same package as this app and signed by the same
	 * set of signatures. Sets are compared, so order and duplicates do not matter: archive {A}
	 * against installed {A} passes, while {A, B} against {A} fails. A null or missing file, an
	 * unparsable archive, an empty signature list or any exception gives false.
	 */
	private boolean isSignedLikeThisApp(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * 安装apk
	 */

	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// A file URI with the APK MIME type lets the system package installer handle the intent.
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		startActivity(intent);
	}
	/**
	 * Reads localVersion, newVersion and isShare, which callers set before starting the thread,
	 * and posts exactly one message to handler. Example: local 3 and new 4 post UPDATA_CLIENT.
	 * Local 4 and new 4 first replace newVersionName with the installed name, then post
	 * UPDATA_NONEED. Any exception posts GET_UNDATAINFO_ERROR.
	 */
	public class CheckVersionTask implements Runnable {
		public void run() {
			try {
				if (!isShare) {
					// 比较本地版本与在线参数中的版本
					if (localVersion < newVersion) {
						// 有版本更新，通知升级
						Message msg = new Message();
						msg.what = UPDATA_CLIENT;
						handler.sendMessage(msg);
					} else {
						newVersionName = SystemSetActivity.this.getVersionName();
						Message msg = new Message();
						msg.what = UPDATA_NONEED;
						handler.sendMessage(msg);
					}
				}else {
					// 应用分享
					Message msg = new Message();
					msg.what = DOWN_SHARE;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = GET_UNDATAINFO_ERROR;
				handler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}
	private Runnable ClearImageRunnable = new Runnable() {
		@Override
		public void run() {
			// 清除缓存操作
			try {
				// Errors while clearing are swallowed, so CLEAR_OK is posted after every attempt
				// and the completion toast always appears.
				FileCache fileCache = new FileCache(SystemSetActivity.this);
				fileCache.clear();
			} catch (Exception ex) {
			}

			Message msg = new Message();
			msg.what = CLEAR_OK;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Created during field initialisation, which happens on the main thread, so handleMessage runs
	 * there. Worker threads touch views only by posting codes to it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// isManualUpdate is true only after the user presses the update button. A manual
			// check gets a toast or dialog, while the automatic check from onCreate only restyles
			// the button. Once set, the flag stays true for this activity.
			case UPDATA_NONEED:
				if(isManualUpdate)Toast.makeText(getApplicationContext(), "亲，最新版啦，无需升级", Toast.LENGTH_SHORT).show();						
				else  {
					btnUpdate.setBackgroundResource(R.drawable.button_backgroud);
					ColorStateList onColor = getResources().getColorStateList(
							R.color.content_center_line);
					try{
					btnUpdate.setText(" 版本  " + SystemSetActivity.this.getVersionName() );
					}catch (Exception e) {
						e.printStackTrace();
					}
					btnUpdate.setTextColor(onColor);
				}
				break;

			case UPDATA_CLIENT:
				if(isManualUpdate)showUpdataDialog();
				else  {
					btnUpdate.setBackgroundResource(R.drawable.button_backgroud_on);
					ColorStateList onColor = getResources().getColorStateList(R.color.pink);
					btnUpdate.setText("更新至V" + newVersionName );
					btnUpdate.setTextColor(onColor);
				}
				break;
			case GET_UNDATAINFO_ERROR:
				Toast.makeText(getApplicationContext(), "获取服务器更新信息失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case SDCARD_NOMOUNTED:
				Toast.makeText(getApplicationContext(), "SD卡不可用", Toast.LENGTH_SHORT).show();
				break;
			case DOWN_ERROR:
				Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_SHORT).show();
				break;
			case DOWN_SHARE:
				// Joins the sharetofriend and appDown string resources into one text for
				// ShareFriendBLL.ShareFriendFilter.
				String strAppAdd = SystemSetActivity.this.getResources().getString(R.string.appDown);
				ShareFriendBLL.ShareFriendFilter(SystemSetActivity.this, "分享", "分享",
						SystemSetActivity.this.getResources().getString(R.string.sharetofriend)
								+ strAppAdd);
				break;
			case  CLEAR_OK:
				Toast.makeText(SystemSetActivity.this, "清除完成", Toast.LENGTH_SHORT).show();
			default:
				break;
			}
		}
	};

	// 对外分享邀请链接设置系统功能
	public class PopupWindows extends PopupWindow {
		/**
		 * The constructor shows the window at the bottom of parent right away, so creating an
		 * instance is enough to display it. fIsShow starts true and is set false by the copy and
		 * exit buttons, by any touch on the content view and by the share buttons.
		 */
		public boolean fIsShow = false;

		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {
			fIsShow = true;
			View view = View.inflate(mContext, R.layout.sns_post_mangaer_operating, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.picselect_fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.picselect_push_bottom_in_2));
			setWidth(LinearLayout.LayoutParams.FILL_PARENT);
			setHeight(LinearLayout.LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(false);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button btWxcircle = (Button) view.findViewById(R.id.btn_share_wxcircle);
			Button btWechar = (Button) view.findViewById(R.id.btn_share_wechar);
			Button btQzone = (Button) view.findViewById(R.id.btn_share_qzone);
			Button btSina = (Button) view.findViewById(R.id.btn_share_sina);
			Button btQq = (Button) view.findViewById(R.id.btn_share_qq);
			Button btCopy = (Button) view.findViewById(R.id.btn_copy);
			Button btExit = (Button) view.findViewById(R.id.btn_exit);

			btWxcircle.setOnClickListener(toShareOnClick);
			btWechar.setOnClickListener(toShareOnClick);
			btQzone.setOnClickListener(toShareOnClick);
			btSina.setOnClickListener(toShareOnClick);
			btQq.setOnClickListener(toShareOnClick);
			btCopy.setVisibility(View.VISIBLE);
			btCopy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fIsShow = false;
					dismiss();
					// 将对外分享链接复制到剪切板
					ClipboardManager clip = (ClipboardManager) SystemSetActivity.this
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(appDownUrl);
					Toast.makeText(SystemSetActivity.this.getApplication(), "复制成功",
							Toast.LENGTH_SHORT).show();
				}
			});
			btExit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fIsShow = false;
					dismiss();
				}
			});
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					fIsShow = false;
					// Only an ACTION_UP above the top edge of ll_popup dismisses the window.
					// Returning true consumes every touch on the content view.
					int height = view.findViewById(R.id.ll_popup).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});

		}
	}
	// 分享管理 分享按钮响应
	private View.OnClickListener toShareOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Attached only to buttons inside the invite popup, so fPopupWindows already refers to
			// the open window here. It is dismissed before ShareOperationActivity opens.
			fPopupWindows.fIsShow = false;
			fPopupWindows.dismiss();
			Intent intent = new Intent(SystemSetActivity.this, ShareOperationActivity.class);
			intent.putExtra("contentService", "App下载对外分享");
			intent.putExtra("strContent", "亲，我通过奢美汇手机客户端分享给你一个链接："
					+ appDownUrl);
			intent.putExtra("contentUrl", appDownUrl);
			intent.putExtra("contentCateid", "0");

			// Each of the five share buttons maps to its own "type" string from "1" to "5", sent
			// with the same link and text.
			switch (v.getId()) {
			case R.id.btn_share_wxcircle:
				intent.putExtra("type", "1");
				break;
			case R.id.btn_share_qzone:
				intent.putExtra("type", "3");
				break;
			case R.id.btn_share_sina:
				intent.putExtra("type", "4");
				break;
			case R.id.btn_share_wechar:
				intent.putExtra("type", "2");
				break;
			case R.id.btn_share_qq:
				intent.putExtra("type", "5");
				break;
			}
			SystemSetActivity.this.startActivity(intent);
		}
	};

	// 推广模块文件

	public void getAddAdapter() {
		if (fFamily == null || fFamily.getAdvertisings() == null
				|| fFamily.getAdvertisings().size() <= 0 || fFamilyView != null) {
			return;
		}
		
		TV_meifu.setText(fFamily.getAdvertisings().get(0).getTitle());
		List<AdvertisingModel> list = fFamily.getAdvertisings();
		fFamilyView = new LinearLayout(this);
		fFamilyView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Intent intent = new Intent();
		intent.putExtra("data", (Serializable) list);
		intent.setClass(getApplication(), HeadViewActivity.class);
		// 获取1级Activity中的本地Activity管理器
		Window window = getLocalActivityManager().startActivity("HeadViewActivity", intent);
		View v = window.getDecorView();
		fFamilyView.addView(v, layoutParams);
		// The header is added before setAdapter, the order that older ListView versions require.
		LV_LV.addHeaderView(fFamilyView);

		LV_LV.setAdapter(null);

	}
	/**
	 * Message 0 comes from broadcastReceiver and opens the invite popup anchored at anchorView,
	 * the share row last tapped. Message 50 comes from getFamily and builds the promotional
	 * header. Exceptions in either case are swallowed so a failure does not reach the message
	 * loop.
	 */
	public Handler newhander = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					try {
						appDownUrl = OnlineConfigAgent.getInstance().getConfigParams(
								SystemSetActivity.this, "AppInfoUrl");
						// Unlike the logged-out path in the share button, an empty "AppInfoUrl"
						// here produces a link carrying the real user id, for example userid=42
						// for user 42.
						if (appDownUrl.equals("")) {
							appDownUrl = HttpPostBLL.fDomain
									+ "/index.php?app=home&ac=app_info&key=appshare&userid="
									+ SnsUserInfoBLL.getUserid(getApplication());
						}

						fPopupWindows = new PopupWindows(SystemSetActivity.this, anchorView);
					} catch (Exception ex) {
						Toast.makeText(SystemSetActivity.this, ex.toString(), Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case 50:
					getAddAdapter();
					break;
				default:
					break;
				}
			} catch (Exception ex) {
			}
		}
	};

}
