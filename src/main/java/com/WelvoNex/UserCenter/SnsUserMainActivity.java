/*
 * Shows a user-center screen in one of two layouts: logged out, with a login button, or logged in,
 * with nickname, avatar, score and sign-in streak read from SnsUserInfoBLL. onCreate wires the
 * click listeners. If a user id is stored, it fetches today's user record on a worker thread, and
 * that thread's finally block posts message 2 to newhander so Init draws the page on the UI
 * thread; otherwise Init runs at once. Sign-in uses the same thread-then-handler pattern with
 * message 1, and a version check posts 14 to reveal an update banner. The field fuserDataModel
 * carries the last server reply from the worker threads to the handler. A broadcast, or any return
 * from a started activity, runs Init again to redraw.
 */
package com.WelvoNex.UserCenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.ALiBCHelper;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.RoundImageView;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.UserCenter.Data.Cls_User_Post;
import com.WelvoNex.UserCenter.Data.User;
import com.WelvoNex.UserCenter.Data.UserDataModel;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.bravadex.WelvoNex.FatherActivity;
import com.bravadex.WelvoNex.R;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 用户中心主页面
 */
@SuppressLint("HandlerLeak")
public class SnsUserMainActivity extends FatherActivity {
	Bitmap bitmap = null;
	TextView fTitle = null;
	RelativeLayout fLineUser = null;
	Button btnSnsUserMainLogin = null;
	RelativeLayout llWaitReply = null;
	ImageView fIvUserInfoButton = null;
	/**
	 * Cached user object, reloaded from SnsUserInfoBLL by Init and SnsUserMainLoginInit; handler
	 * message 3 writes it back to SnsUserInfoBLL.
	 */
	User fUser = null;
	TextView btnUserNameShow, txtUserNotice, TV_you_have_signNumber,
			TV_shebi_you_have, TV_activity_my;
	int fNoticeCount = 0;
	LinearLayout llUserNotice, LL_willGoneAndVisible;
	RoundImageView fIvUserAvatar;
	LinearLayout ll_MyInfo;
	RelativeLayout RL_Sign, my_all_release, RL_redeem_Code,
			RL_Shopping_Cart, RL_my_Receipt_address, RL_myCollection,
			RL_redeem_Shebi, RL_customer_service, RL_shebi_enter;
	ImageView Sign_changImage, IV_author;
	ScrollView SV_father;
	LinearLayout enter_wait_payment, enter_wait_Deliver_goods,
			enter_wait_Goods_receipt, enter_wait_evaluate;
	RelativeLayout enter_all_order;
	
	String BitmapURL;
	public ImageLoader imageLoader;
	Button btnUserWeiWang = null;
	Button btnUserSkin = null;
	/**
	 * Assigned on worker threads and read by handler case 1 on the UI thread. If a request throws
	 * before assignment, case 1 sees the previous reply or null, and the handler's catch absorbs
	 * any resulting exception.
	 */
	UserDataModel fuserDataModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 加载布局文件 */
		setContentView(R.layout.sns_user_main_login);
		fIvUserAvatar = (RoundImageView) findViewById(R.id.ivUser_Avatar);
		imageLoader = new ImageLoader(getApplication());
		imageLoader.stub_id = R.drawable.user_no_login_avatar;

		/* 设置应用名称 */
		fTitle = (TextView) findViewById(R.id.textView2);
		fTitle.setText("我 的");

		fLineUser = (RelativeLayout) findViewById(R.id.lineUser);
		ll_MyInfo = (LinearLayout) findViewById(R.id.ll_MyInfo);
		RL_Sign = (RelativeLayout) findViewById(R.id.RL_Sign);
		SV_father = (ScrollView) findViewById(R.id.SV_father);
		TV_activity_my = (TextView) findViewById(R.id.TV_activity_my);
		btnUserNameShow = (TextView) findViewById(R.id.btn_user_name);
		txtUserNotice = (TextView) findViewById(R.id.txtNoticeHint);
		llUserNotice = (LinearLayout) findViewById(R.id.llMessNotice);
		LL_willGoneAndVisible = (LinearLayout) findViewById(R.id.LL_willGoneAndVisible);
		TV_you_have_signNumber = (TextView) findViewById(R.id.TV_you_have_signNumber);
		TV_shebi_you_have = (TextView) findViewById(R.id.TV_shebi_you_have);
		RL_shebi_enter = (RelativeLayout) findViewById(R.id.RL_shebi_enter);
		Sign_changImage = (ImageView) findViewById(R.id.Sign_changImage);
		IV_author = (ImageView) findViewById(R.id.IV_author);

		/* 注册我的订单的点击事件 */
		enter_wait_payment = (LinearLayout) findViewById(R.id.enter_wait_payment);
		enter_wait_Deliver_goods = (LinearLayout) findViewById(R.id.enter_wait_Deliver_goods);
		enter_wait_Goods_receipt = (LinearLayout) findViewById(R.id.enter_wait_Goods_receipt);
		enter_wait_evaluate = (LinearLayout) findViewById(R.id.enter_wait_evaluate);
		enter_all_order = (RelativeLayout) findViewById(R.id.enter_all_order);

		enter_wait_payment.setOnClickListener(GoToMyOrder);
		enter_wait_Deliver_goods.setOnClickListener(GoToMyOrder);
		enter_wait_Goods_receipt.setOnClickListener(GoToMyOrder);
		enter_wait_evaluate.setOnClickListener(GoToMyOrder);
		enter_all_order.setOnClickListener(GoToMyOrder);

		/* 注册我的发布 兑换码 购物车等其他的事件 */
		my_all_release = (RelativeLayout) findViewById(R.id.my_all_release);
		my_all_release.setOnClickListener(otherButton);

		RL_redeem_Code = (RelativeLayout) findViewById(R.id.RL_redeem_Code);
		RL_redeem_Code.setOnClickListener(otherButton);

		RL_Shopping_Cart = (RelativeLayout) findViewById(R.id.RL_Shopping_Cart);
		RL_Shopping_Cart.setOnClickListener(otherButton);
		RL_my_Receipt_address = (RelativeLayout) findViewById(R.id.RL_my_Receipt_address);
		RL_my_Receipt_address.setOnClickListener(otherButton);
		RL_myCollection = (RelativeLayout) findViewById(R.id.RL_myCollection);
		RL_myCollection.setOnClickListener(otherButton);
		RL_redeem_Shebi = (RelativeLayout) findViewById(R.id.RL_redeem_Shebi);
		RL_redeem_Shebi.setOnClickListener(otherButton);
		RL_customer_service = (RelativeLayout) findViewById(R.id.RL_customer_service);
		RL_customer_service.setOnClickListener(otherButton);

		// 个人信息事件
		RelativeLayout llIntro = (RelativeLayout) findViewById(R.id.ll_myIntro);
		llIntro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stored user id of zero or less counts as not logged in, and that branch opens
				// ViewFormData with code 4, the same code the login button uses in
				// SnsUserMainInit.
				if (SnsUserInfoBLL.getUserid(getApplication()) <= 0) {
					Util.ViewFormData(SnsUserMainActivity.this, "4", "", "",
							"");
				} else {
					Intent intent = new Intent(SnsUserMainActivity.this,
							UserUpdateActivity.class);
					// Request code 88 is never checked: onActivityResult runs Init for every code,
					// so the header refreshes after editing.
					startActivityForResult(intent, 88);
				}
			}
		});
		// 我的粉丝 事件
		RelativeLayout llFans = (RelativeLayout) findViewById(R.id.ll_myFans);
		llFans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.ViewFormData(SnsUserMainActivity.this, "31", "", "", "");
			}
		});

		// A logged-in user gets a fresh server copy before the first draw. Init then runs from
		// message 2, which is sent even when the request fails, so the page is drawn in both
		// cases.
		if (SnsUserInfoBLL.getUserid(getApplication()) > 0) {
			Thread GetTodayUser = new Thread(UserGetTodayUser);
			GetTodayUser.start();
		} else
			Init();

		// The version check runs on every creation, whether or not a user is logged in.
		Thread thread = new Thread(getIsNewVersion);
		thread.start();
		// 绑定广播事件
		IntentFilter filter = new IntentFilter();
		filter.addAction(Helper.Broadcast_Action_UpdateSnsUserMainUI);
		// Lets other screens ask this page to redraw. The extra "data" chooses the action in
		// onReceive.
		registerReceiver(broadcastReceiver, filter);
		Helper.onCreate(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registerReceiver call in onCreate, unless an extra of 2 has
		// already unregistered the receiver.
		if (broadcastReceiver != null)
			unregisterReceiver(broadcastReceiver);
	}

	View.OnClickListener otherButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on view id, and each case opens a screen through Util.ViewFormData with a
			// fixed code. An id not listed here does nothing.
			switch (v.getId()) {
			case R.id.RL_Shopping_Cart:// 购物车事件

				Util.ViewFormData(SnsUserMainActivity.this, "45", "", "", "");
				break;
			case R.id.my_all_release:// 我的全部发布事件
				Util.ViewFormData(SnsUserMainActivity.this, "74", "", "", "");
				break;
			case R.id.RL_myCollection:// 我的收藏事件
				Util.ViewFormData(SnsUserMainActivity.this, "14", "", "", "");
				break;
			case R.id.RL_redeem_Code:// 兑换码事件
				Util.ViewFormData(SnsUserMainActivity.this, "5", "", "", "");
				break;
			case R.id.RL_redeem_Shebi:// 兑换事件
				Util.ViewFormData(SnsUserMainActivity.this, "22", "", "", "");
				break;
			case R.id.RL_my_Receipt_address:// 收货地址事件
				Util.ViewFormData(SnsUserMainActivity.this, "9", "", "", "");
				break;
			case R.id.RL_customer_service:// 客服事件
				Util.ViewFormData(SnsUserMainActivity.this, "85", "", "", "");
				break;
			}
		}
	};

	/* 页面广播事件 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An extra of 1 is ignored, and 2 stops listening for further updates (and clears the
			// field, so onDestroy does not unregister it again). Any other
			// value, or a missing value that reads as 0, redraws the page.
			int openType = intent.getExtras().getInt("data");
			switch (openType) {
			case 1:
				break;
			case 2:
				unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
				break;
			default: {
				Init();
			}
			}
		}
	};
	View.OnClickListener GoToMyOrder = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Order pages require a login. The index passed to showMyOrdersPage is 0 for all
			// orders and 1 to 4 for the four status entries. Without a user id, UserMainActivity
			// starts with request code 99, and the page redraws on return.
			if (SnsUserInfoBLL.getUserid(getApplication()) > 0) {
				switch (v.getId()) {
				case R.id.enter_all_order:
					ALiBCHelper.showMyOrdersPage(SnsUserMainActivity.this, 0);
					break;
				case R.id.enter_wait_payment:
					ALiBCHelper.showMyOrdersPage(SnsUserMainActivity.this, 1);
					break;
				case R.id.enter_wait_Deliver_goods:
					ALiBCHelper.showMyOrdersPage(SnsUserMainActivity.this, 2);
					break;
				case R.id.enter_wait_Goods_receipt:
					ALiBCHelper.showMyOrdersPage(SnsUserMainActivity.this, 3);
					break;
				case R.id.enter_wait_evaluate:
					ALiBCHelper.showMyOrdersPage(SnsUserMainActivity.this, 4);
					break;
				}
			} else {
				Intent intent = new Intent(SnsUserMainActivity.this,
						UserMainActivity.class);
				SnsUserMainActivity.this.startActivityForResult(intent, 99);
			}
		}
	};
	/**
	 * Runs off the UI thread. The server's user info is stored only when the status is 1, so a
	 * failed or other reply leaves the previously stored user in place. Exceptions are dropped.
	 */
	private Runnable UserGetTodayUser = new Runnable() {
		@Override
		public void run() {
			try {
				String GetTodayUser = Cls_User_Post.GetTodayUser(
						SnsUserMainActivity.this,
						String.valueOf(SnsUserInfoBLL
								.getUserid(getApplication())),
						Helper.getAndroidId(SnsUserMainActivity.this));
				fuserDataModel = new UserDataModel(GetTodayUser);
				if (fuserDataModel.getStatus() == 1) {
					User userMessage = fuserDataModel.getData().getUserinfo();
					SnsUserInfoBLL.SetUserObject(SnsUserMainActivity.this,
							userMessage);
				}
			} catch (Exception ex) {
			} finally {
				// Sent from finally so Init runs on the UI thread whether or not the request
				// succeeded.
				newhander.sendEmptyMessage(2);
			}
		}
	};
	/**
	 * Sign-in request, started from the RL_Sign click. A status-1 reply replaces the stored user,
	 * which carries the new score and streak that case 1 then displays.
	 */
	private Runnable UserGetIsSign = new Runnable() {
		@Override
		public void run() {
			try {
				String GetIsSign = Cls_User_Post.GetIsSign(
						SnsUserMainActivity.this,
						String.valueOf(SnsUserInfoBLL
								.getUserid(getApplication())));
				fuserDataModel = new UserDataModel(GetIsSign);
				if (fuserDataModel.getStatus() == 1) {
					User userMessage = fuserDataModel.getData().getUserinfo();
					SnsUserInfoBLL.SetUserObject(SnsUserMainActivity.this,
							userMessage);
				}
			} catch (Exception ex) {
			} finally {
				newhander.sendEmptyMessage(1);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// 初始化
				case 2:
					Init();
					break;
				case 3:
					SnsUserInfoBLL.SetUserObject(getApplication(), fUser);
					SnsUserMainLoginInit();
					break;
				case 1:
					// Status 1 means UserGetIsSign has already stored the new user data. Score and
					// streak are therefore reread from SnsUserInfoBLL, the icon turns red and the
					// dialog shows the same two values.
					if (fuserDataModel.getStatus() == 1) {
						TV_shebi_you_have.setText(SnsUserInfoBLL
								.getCount_score(getApplication()));
						TV_you_have_signNumber.setText(SnsUserInfoBLL
								.getContinueNum(getApplication()));
						Sign_changImage.setBackgroundResource(R.drawable.sign_red);
						UserPointToRedeemDialog dialog = new UserPointToRedeemDialog(
								SnsUserMainActivity.this,
								SnsUserInfoBLL
										.getContinueNum(getApplication()),
								SnsUserInfoBLL.getCount_score(getApplication()));
						// 显示对话框
						dialog.show();
					} else {
						Toast.makeText(getApplicationContext(), "出现错误请重新签到",
								Toast.LENGTH_SHORT).show();
					}
					break;
				// 显示新版本提示
				case 14:
					((LinearLayout) findViewById(R.id.ll_update_version))
							.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			} catch (Exception ex) {

			}
		}
	};
	private Runnable getIsNewVersion = new Runnable() {
		@Override
		public void run() {
			try {
				// The remote config value "version" is compared with the installed versionCode.
				// For example, remote 12 against local 11 posts message 14, while equal or lower
				// posts nothing. A missing or non-numeric value makes parseInt throw, which is
				// swallowed, so no banner appears.
				int newVersion = Integer.parseInt(OnlineConfigAgent
						.getInstance().getConfigParams(
								SnsUserMainActivity.this, "version"));
				int localVersion = getVersionCode();
				if (newVersion > localVersion)
					newhander.sendEmptyMessage(14);

			} catch (Exception e) {

			}
		}
	};

	/**
	 * 初始化用户信息控件
	 */
	private void Init() {
		// Every redraw returns the scroll view to the top, including redraws after a broadcast or
		// an activity result.
		SV_father.scrollTo(0, 0);// 滚动到顶部
		// The logged-in layout needs both a user id and a network connection, so an offline user
		// sees the logged-out layout. If the stored user object is null, neither layout method
		// runs and the views keep their previous state.
		if (SnsUserInfoBLL.getUserid(getApplication()) > 0
				&& Helper.isNetworkConnected(this)) {
			fUser = SnsUserInfoBLL.GetUserObject(getApplication());
			if (fUser != null) {
				SnsUserMainLoginInit();
			}
		} else {
			SnsUserMainInit();
		}
	}

	/**
	 * 初始化未登录用户信息控件
	 */
	private void SnsUserMainInit() {
		// Hides the views that belong only to a logged-in account, such as IV_author and the score
		// and streak block.
		IV_author.setVisibility(View.GONE);
		fLineUser.setVisibility(View.VISIBLE);
		btnUserNameShow.setVisibility(View.GONE);
		TV_activity_my.setVisibility(View.VISIBLE);
		LL_willGoneAndVisible.setVisibility(View.INVISIBLE);
		// Called on every logged-out redraw; setOnClickListener replaces the earlier listener
		// rather than adding another.
		btnSnsUserMainLogin = (Button) findViewById(R.id.btnSnsUserMainLogin);
		btnSnsUserMainLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.ViewFormData(SnsUserMainActivity.this, "4", "", "", "");
			}
		});

	}

	/**
	 * 初始化用户信息控件
	 */
	private void SnsUserMainLoginInit() {
		// Reloads fUser so the contract check below uses the same stored object that supplied the
		// other fields.
		fUser = SnsUserInfoBLL.GetUserObject(getApplication());
		fLineUser.setVisibility(View.GONE);
		btnUserNameShow.setVisibility(View.VISIBLE);
		TV_activity_my.setVisibility(View.GONE);
		LL_willGoneAndVisible.setVisibility(View.VISIBLE);
		btnUserNameShow.setText(SnsUserInfoBLL.getNickname(getApplication()));
		TV_shebi_you_have.setText(SnsUserInfoBLL
				.getCount_score(getApplication()));
		TV_you_have_signNumber.setText(SnsUserInfoBLL
				.getContinueNum(getApplication()));

		String face = SnsUserInfoBLL.getFace(SnsUserMainActivity.this);
		imageLoader.DisplayImage(face, fIvUserAvatar);

		// Only the value "2" shows IV_author; any other value hides it, which also resets a badge
		// left from an earlier redraw.
		if (fUser.getIscontract().equals("2")) {// 判断是否是合作用户
			IV_author.setVisibility(View.VISIBLE);
		} else {
			IV_author.setVisibility(View.GONE);
		}

		// "1" means today's sign-in is done: red icon, otherwise grey.
		if (SnsUserInfoBLL.getIssign(getApplication()).equals("1")) {// 是否签到
			Sign_changImage.setBackgroundResource(R.drawable.sign_red);
		} else {
			Sign_changImage.setBackgroundResource(R.drawable.sign_grey);
		}

		RL_Sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored flag is read at click time, not at draw time, so once a successful
				// sign-in has stored the new user, a second tap shows the toast instead of sending
				// another request.
				if (SnsUserInfoBLL.getIssign(getApplication()).equals("1")) {// 判断是否签到了
					Toast.makeText(getApplicationContext(), "今天已经签到过了哦",
							Toast.LENGTH_SHORT).show();
					Sign_changImage.setBackgroundResource(R.drawable.sign_red);
				} else {
					Thread thread = new Thread(UserGetIsSign);
					thread.start();
				}
			}
		});

		RL_shebi_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						UserShebiRecordActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 页面返回事件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes first to the Alibaba SDK's CallbackContext, then to the usual
		// handling. Init runs for any request code and result.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		Init();
	}

	/**
	 * Returns this package's versionCode. A lookup failure throws to the caller, where
	 * getIsNewVersion's catch treats it as no update.
	 */
	private int getVersionCode() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionCode;
	}

	/**
	 * Opens an HttpURLConnection and decodes the body synchronously, so it must run off the main
	 * thread. It returns null for a malformed URL, an IO error or data BitmapFactory cannot
	 * decode. The local bitmap shadows the field, which stays unchanged.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl == null) {
			return bitmap;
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

	@Override
	public void onResume() {
		super.onResume();
		// Helper receives each onResume and onPause, paired like the Helper.onCreate call at the
		// end of onCreate.
		Helper.onResume(this);
	}

	public void onPause() {
		super.onPause();
		Helper.onPause(this);
	}
}
