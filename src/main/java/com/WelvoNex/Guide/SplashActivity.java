/*
 * Runs the launch screen. onCreate loads the stored user and online config, then init reads the
 * "isFirstIn" flag and starts background threads. On a repeat launch one thread fetches
 * start-screen advertising and posts message 10, which shows the ad and fades it in. Another
 * thread picks a delay from the network state and posts GO_HOME, or GO_GUIDE on a first launch.
 * The threads reach views only through mHandler. goHome runs when that delay ends or when the ad
 * is tapped, and homePending keeps it from running twice.
 */
package com.WelvoNex.Guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.MemoryCache;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.Cls_Home_Post;
import com.WelvoNex.Home.Data.StartAdvertisingModel;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.WelvoNex.UserCenter.Data.User;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.bravadex.WelvoNex.AppHomeActivity;
import com.bravadex.WelvoNex.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * 启动画面
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity {

	/** 启动画面延时停留的时间(毫秒) */
	private static final long SPLASH_DELAY_MILLIS = 3000;
	/**
	 * Preferences file holding the "isFirstIn" flag that init reads and addShortcut clears.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;

	public static SplashActivity instance = null;

	StartAdvertisingModel fStartAdvertising;
	ImageView splashImage;
	private ImageLoader imageLoader;
	boolean isFirstIn = false;
	MemoryCache memoryCache = new MemoryCache();
	String fOpenString = "";
	/**
	 * Milliseconds added to SPLASH_DELAY_MILLIS before leaving. startHomePage resets it from the
	 * network state, and message 10 sets it from the ad's time in seconds.
	 */
	long intPassTime = 3000;
	User fUser = null;
	/**
	 * Cleared by goHome, so a GO_HOME still queued after a tap on the ad does not start the home
	 * screen a second time.
	 */
	boolean homePending = true;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// First launch: installs the shortcut, which also clears isFirstIn, then opens the
				// guide without finishing this activity.
				case GO_GUIDE:
				addShortcut();
				goGuide();
				break;
				case GO_HOME: {
					if (homePending)
						goHome();
				}
				break;
				case 10: {
					// Uses the ad only when a peacock entry with a non-empty picture URL was
					// parsed. getTime is in seconds, so a time of 4 gives 4000 ms.
					if (fStartAdvertising != null && fStartAdvertising.getPeacock() != null && !fStartAdvertising.getPeacock().getPic().equals("")) {
						imageLoader.stub_id = R.drawable.home_page;
						imageLoader.REQUIRED_SIZE = 200;
						imageLoader.DisplayImage(fStartAdvertising.getPeacock().getPic(), splashImage);
						splashImage.setTag(fStartAdvertising.getPeacock().getOpen());
						intPassTime = fStartAdvertising.getPeacock().getTime() * 1000;
					} else {
						imageLoader.stub_id = R.drawable.home_page;
						imageLoader.REQUIRED_SIZE = 200;
						imageLoader.DisplayImage("", splashImage);
					}
					// Fades the image in from transparent over 2 s after a 2 s wait; AnimationImpl
					// sets the home_page background when the fade starts.
					AlphaAnimation anima = new AlphaAnimation(0.0f, 1.0f);
					anima.setStartOffset(2000);
					anima.setDuration(2000);
					splashImage.startAnimation(anima);
					anima.setAnimationListener(new AnimationImpl());
				}
				break;
				case 2009:
				break;
			}
			super.handleMessage(msg);
		}

	};
	private Runnable accRunnable = new Runnable() {
		@Override
		public void run() {
		}
	};

	private Runnable loadimage = new Runnable() {
		@Override
		public void run() {
			try {
				getStartAppAD();
			} catch (Exception e) {
			} finally {
				// Posted in finally so the image step still runs when the ad fetch throws or
				// yields nothing.
				mHandler.sendEmptyMessage(10);
			}
		}
	};

	private Runnable startHomePage = new Runnable() {
		@Override
		public void run() {
			try {
				// Delay is 10 ms with no network, 2000 ms on Wi-Fi and 3000 ms on other networks,
				// plus SPLASH_DELAY_MILLIS; on Wi-Fi, for example, the screen is left after 5000
				// ms.
				if (!Helper.isNetworkConnected(SplashActivity.this)) {
					intPassTime = 10;
				} else {
					if (!Helper.isWifyConnected(SplashActivity.this)) {
						intPassTime = 3000;
					} else {
						intPassTime = 2000;
					}
				}
				if (!isFirstIn) {
					mHandler.sendEmptyMessage(2009);
					mHandler.sendEmptyMessageDelayed(GO_HOME, intPassTime + SPLASH_DELAY_MILLIS);
				} else {
					mHandler.sendEmptyMessageDelayed(GO_GUIDE, intPassTime + SPLASH_DELAY_MILLIS);
				}
			} catch (Exception e) {
			}
		}
	};

	public Handler newhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_splash);
		imageLoader = new ImageLoader(getApplication());
		splashImage = (ImageView) this.findViewById(R.id.imageLoad);
		splashImage.setScaleType(ScaleType.FIT_XY);
		instance = this;
		try {
			GetUserData();
			OnlineConfigAgent.getInstance().updateOnlineConfig(getApplication());
		} catch (Exception e) {

		}

		init();
		splashImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Util.isFastClick()) {
					try {
						// Only an image tagged with a non-empty open string, which happens only
						// after an ad was shown, leaves on a tap. An untagged image throws on
						// getTag().toString(), and that exception is swallowed.
						fOpenString = v.getTag().toString();
						if (fOpenString != null && !fOpenString.equals("")) {
							goHome();
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}

	private void init() {
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// A missing key counts as a first launch; only addShortcut writes it back as false.
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		Thread thread = new Thread(accRunnable);
		thread.start();
		// The ad is loaded only on repeat launches, so on a first launch message 10, the fade and
		// the tappable ad never happen.
		if (!isFirstIn) {
			Thread threadLoadImage = new Thread(loadimage);
			threadLoadImage.start();
		}
		Thread threadStartHome = new Thread(startHomePage);
		threadStartHome.start();
	}

	private void getStartAppAD() {
		try {
			// Parses only non-empty JSON. Any failure leaves fStartAdvertising null, which message
			// 10 treats as no ad.
			String pJsonData = Cls_Home_Post.GetStartAdvertising(this);
			if (pJsonData != null && !pJsonData.equals("")) {
				fStartAdvertising = new StartAdvertisingModel(pJsonData);
			}
		} catch (Exception e) {
		}
	}

	private void setDataToDb(String pXml) {
		DataBaseBLL.AddInfomationData(this, "HomeData", pXml);
	}

	private void goHome() {
		// Cleared before the home screen starts so a pending GO_HOME does nothing; fOpenString is
		// empty unless the ad was tapped.
		homePending = false;
		Intent intent = new Intent(SplashActivity.this, AppHomeActivity.class);
		intent.putExtra("open", fOpenString);
		startActivity(intent);
		finish();
	}

	private void goGuide() {
		Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
		startActivity(intent);
	}

	private void GetUserData() {
		try {
			DataBaseBLL.GetUserInfo(getApplication());
			fUser = SnsUserInfoBLL.GetUserObject(getApplication());
		} catch (Exception e) {
			
		}
	}

	/**
	 * 为程序创建桌面快捷方式
	 */
	private void addShortcut() {
		// Asks the launcher, by broadcast, for a shortcut that reopens this activity, with
		// "duplicate" set to false.
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		shortcut.putExtra("duplicate", false);
		Intent shortcutIntent = new Intent(SplashActivity.this,
				SplashActivity.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
				this, R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		sendBroadcast(shortcut);

		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Marks the first launch done, so later launches go home and load the ad.
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}

	private class AnimationImpl implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			// Puts the home_page image behind the view, so that image shows while the fading view
			// is still transparent.
			Bitmap bm = BitmapFactory.decodeResource(getResources(),
					R.drawable.home_page);
			BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
			splashImage.setBackgroundDrawable(bd);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	long exitTime = 0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// A second Back within 2000 ms of the first ends the process. Presses at 0 and 1500 ms
			// exit; presses at 0 and 2500 ms only show the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
