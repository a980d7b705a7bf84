/*
 * Hosts the main screen as an activity group: a bottom bar of five tabs, each a button plus its
 * surrounding layout, selects page 0 to 4, and SetBodyView with showAtc swaps that page's view
 * into bodyView and repaints the bar. Pages 1 to 4 are child activities started in onCreate whose
 * decor views are kept and re-added, while page 0 goes through the local activity manager each
 * time it is shown. A broadcast with an int "data" extra switches pages just as a tap does. Pages
 * shown while offline are flagged so that a later visit with a connection restarts them.
 */
package com.bravadex.WelvoNex;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.BrandTypeListActivity;
import com.WelvoNex.Home.CategoriesListActivity;
import com.WelvoNex.Home.HomeListActivity;
import com.WelvoNex.Home.JuHuaSuanActivity;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.WelvoNex.UserCenter.SnsUserMainActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 介绍：主页面<br>
 * 说明：控制底部按钮的点击切换，以及中间内容的加载填充<br>
 */
@SuppressLint("HandlerLeak")
public class AppHomeActivity extends FatherActivityGroup {

	/**
	 * Every page is drawn here: the first SetBodyView call picks this container, and every later
	 * call uses it too.
	 */
	LinearLayout bodyView;// 中间填充部分
	/**
	 * Made invisible on the first SetBodyView call; showAtc is never given this container.
	 */
	LinearLayout bodyView1;// 中间填充部分

	// 断网后恢复时是否需要重新加载对应页面
	private boolean isHomeNet;
	/**
	 * showAtc sets both flags whenever the network is down after a page is added. Each flag is
	 * cleared when its page is next shown while connected.
	 */
	private boolean isSnsNet;

	/**
	 * Each tab has a button and a surrounding layout. Both get the same kind of click listener and
	 * map to one page index, and the OnClick* methods repaint all five buttons.
	 */
	Button btnHome = null;// 精品团购按钮
	Button btnSns = null;// 精品商城按钮
	Button btnCms = null;// 美付视讯
	Button btnUser = null;// 用户中心
	Button btnAppList = null;//在售团购
	
	LinearLayout llHome = null;// 精品团购
	LinearLayout llSns = null;// 精品商城按钮
	LinearLayout llVideo = null;//美付视讯
	LinearLayout llUser = null;// 用户中心
	LinearLayout llAppList = null;//在售团购

	LinearLayout spotMall = null;// 现货通页面按钮

	/**
	 * Starts at 0, so the first SetBodyView call takes the default branch. That branch fills
	 * bodyView and sets this to R.id.llBottomView, and all later calls take the llBottomView case.
	 */
	private int CurrentBodyViewId = 0;// 当前内容视图
	/**
	 * Overwritten with the outgoing page on every SetBodyView call, even when the page does not
	 * change. The app tab uses it to toggle back to where it came from.
	 */
	private int UpContentIndex = 0;// 上一次点击页面
	/**
	 * Starts at -1 so that the first SetBodyView(0) differs from it and actually loads the home
	 * page.
	 */
	private int CurrentContentId = -1;// 当前要显示内容ID

	/**
	 * newhander stores each of these under its own DataBaseBLL key, but only when the string holds
	 * more than 5 characters.
	 */
	String strMallListData = "";
	String strFourControl = "";
	String strMallTopADData = "";
	String strGroupListData = "";
	String strMFMallSaleData = "";
	String strMFMallAllProSaleData = "";
	
	String strMFMallYHMess = "";
	
	boolean isShowAppList = false; //是否显示现货通页面按钮

	boolean isFirstMall = true;

	/**
	 * fUserView, fBrandView, fCategoriesView and fJuHuaSuanView hold decor views of child
	 * activities started in onCreate. showAtc re-adds the same view each time its tab is chosen,
	 * so a page keeps its state across tab switches.
	 */
	View fUserView = null;//用户中心
	View fHomeView = null;//精品团购
	View fBrandView = null;//美付商城
	View fCategoriesView = null; //美付新闻
	View fJuHuaSuanView = null;
	
	/**
	 * Copied from the launching intent's "open" extra, and null when that extra is absent. It is
	 * passed on as "open" every time page 0 is built.
	 */
	String fOpenString = "";//用来跳转推送之前信息

	// 友盟推送通知点击处理：打开消息附带的url
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
		@Override
		public void dealWithCustomAction(Context context, UMessage msg) {
			//根据消息自定义动作来进行处理
			if((msg.extra!=null)&&(msg.extra.size()>0)){
				// Acts only when the message carries extras with a non-empty "url". The url is
				// shown as a long toast and then passed to Util.sendUrlToTB with this activity and
				// an empty third argument.
				String open = msg.extra.get("url");
				if(open != null && !open.equals("")){
					Toast.makeText(context, open, Toast.LENGTH_LONG).show();
					Util.sendUrlToTB(AppHomeActivity.this, open, "");
				}
			}
		}
	};
	
	
	/**
	 * 获取消息的Runnable线程
	 */
	private Runnable addMessRunnable = new Runnable() {
		public void run() {
			try {
				getMessageListData();
			} catch (Exception ex) {

			} finally {
				// Sent in finally, so the handler is signalled even when the fetch throws; what 0
				// matches no case in newhander.
				newhander.sendEmptyMessage(0);
			}
		}
	};

	/**
	 * 接收到切换页面广播时，重置填充区域
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent must carry extras. getInt returns 0 when "data" is missing, and 0 selects
			// the home page.
			int openType = intent.getExtras().getInt("data");
			SetBodyView(openType);
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.app_home_activity);
		
		// May be null; showAtc forwards it unchanged to the home page.
		fOpenString = getIntent().getStringExtra("open");

		// The layout must provide both containers before SetBodyView runs below.
		bodyView = (LinearLayout) findViewById(R.id.llBottomView);
		bodyView1 = (LinearLayout) findViewById(R.id.llBottomView1);
		BottomButtonControl();// 底部按钮点击控制
		// Runs before the other child activities are started; page 0 needs none of their views.
		SetBodyView(0);// 初始化显示页面

		// Lets other code switch tabs by broadcasting Helper.Broadcast_Action_AppHomeActivity_Tab
		// with an int "data" page index.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Helper.Broadcast_Action_AppHomeActivity_Tab);
		registerReceiver(broadcastReceiver, filter);

		// Each page is started under its own id and only its decor view is kept. showAtc adds
		// these views later, so they must exist before any tab other than home is chosen.
		fUserView = getLocalActivityManager().startActivity("userbox",
				new Intent(this, SnsUserMainActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();

		fBrandView = getLocalActivityManager()
				.startActivity(
						"mallbox",
						new Intent(this, BrandTypeListActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		
		// showAtc reuses the "snsbox" id when it restarts this page after an outage.
		fCategoriesView = getLocalActivityManager().startActivity(
						"snsbox",
						new Intent(this, CategoriesListActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();

		fJuHuaSuanView = getLocalActivityManager().startActivity(
				"applistbox",
				new Intent(this, JuHuaSuanActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		
		// Any exception from push setup is swallowed so the home screen still opens.
		try{
			PushAgent mPushAgent = PushAgent.getInstance(this);
			// 设置页关闭了推送（BT_on_off 为 "0"）时不开启
			if ("0".equals(DataBaseBLL.getInformationData("BT_on_off", getApplicationContext())))
				mPushAgent.disable();
			else
			mPushAgent.enable(new IUmengRegisterCallback() {
				@Override
				public void onRegistered(String registrationId) {
					Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
						}
					});
				}

				
			});
			// The click handler is attached in both branches, including when push is disabled.
			mPushAgent.setNotificationClickHandler(notificationClickHandler);
		}catch(Exception ex){
			
		}
		 
		// 定时获取消息 (每10s执行一次)
        timer.schedule(task, 10*1000, 10*1000);
	}

	/**
	 * 底部按钮点击
	 * 
	 */
	private void BottomButtonControl() {
		// Every button and layout gets its own itemsOnClick instance; the listener holds no state,
		// so all instances behave the same.
		btnHome = (Button) findViewById(R.id.home_btn);
		btnHome.setOnClickListener(new itemsOnClick());
		llHome = (LinearLayout) findViewById(R.id.home_ll);
		llHome.setOnClickListener(new itemsOnClick());

		btnSns = (Button) findViewById(R.id.sns_btn);
		btnSns.setOnClickListener(new itemsOnClick());
		llSns = (LinearLayout) findViewById(R.id.sns_ll);
		llSns.setOnClickListener(new itemsOnClick());

		btnCms = (Button) findViewById(R.id.cms_btn);
		btnCms.setOnClickListener(new itemsOnClick());
		llVideo = (LinearLayout) findViewById(R.id.cms_ll);
		llVideo.setOnClickListener(new itemsOnClick());

		btnUser = (Button) findViewById(R.id.user_btn);
		btnUser.setOnClickListener(new itemsOnClick());
		llUser = (LinearLayout) findViewById(R.id.user_ll);
		llUser.setOnClickListener(new itemsOnClick());

		btnAppList = (Button)findViewById(R.id.app_btn);
		btnAppList.setOnClickListener(new itemsOnClick());
		llAppList = (LinearLayout)findViewById(R.id.app_ll);
		llAppList.setOnClickListener(new itemsOnClick());
	}

	/**
	 * Each OnClick* method repaints the whole bar: the chosen tab gets its press icon and
	 * abs_bottom_txt, and every other tab gets its normal icon and abs_bottom_nosel_txt. The app
	 * tab is the exception: it shows app_list_show when not chosen and app_list_show_normal when
	 * chosen. Adding a tab means editing all five methods.
	 */
	private void OnClickHome() {
		btnHome.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.home_page_press), null,
				null);
		btnHome.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_txt));
		
		btnSns.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.applist_normal),
				null, null);
		btnSns.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
		
		btnCms.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.systemset_normal),
				null, null);
		btnCms.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));

		btnUser.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.mycenter_normal), null,
				null);
		btnUser.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));

		btnAppList.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.app_list_show), null,
				null);
		btnAppList.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
		
	}

	/**
	 * Paints page 2 (sns tab) as chosen.
	 */
	private void OnClickSns(){
		btnHome.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.home_page_normal), null,
				null);
		btnHome.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
		
		btnSns.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.applist_press),
				null, null);
		btnSns.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_txt));
		
		btnCms.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.systemset_normal),
				null, null);
		btnCms.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));

		btnUser.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.mycenter_normal), null,
				null);
		btnUser.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));

		btnAppList.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.app_list_show), null,
				null);
		btnAppList.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
		
	}
	
	/**
	 * Paints page 3 (user tab) as chosen.
	 */
	private void OnClickUser() {
		btnHome.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.home_page_normal), null,
				null);
		btnHome.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
		
		btnSns.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.applist_normal),
				null, null);
		btnSns.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
		
		btnCms.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.systemset_normal),
				null, null);
		btnCms.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));

		btnUser.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.mycenter_press), null,
				null);
		btnUser.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_txt));

		btnAppList.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.app_list_show), null,
				null);
		btnAppList.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
	}

	/**
	 * Paints page 1 as chosen, which highlights btnCms.
	 */
	private void OnClickMall(){
		btnHome.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.home_page_normal), null,
				null);
		btnHome.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
		
		btnSns.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.applist_normal),
				null, null);
		btnSns.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
		
		btnCms.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.systemset_press),
				null, null);
		btnCms.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_txt));

		btnUser.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.mycenter_normal), null,
				null);
		btnUser.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));

		btnAppList.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.app_list_show), null,
				null);
		btnAppList.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
	}
	
	/**
	 * Paints page 4 (app tab) as chosen.
	 */
	private void OnClickAppList(){
		btnHome.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.home_page_normal), null,
				null);
		btnHome.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
		
		btnSns.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.applist_normal),
				null, null);
		btnSns.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));
		
		btnCms.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.systemset_normal),
				null, null);
		btnCms.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));

		btnUser.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.mycenter_normal), null,
				null);
		btnUser.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_nosel_txt));

		btnAppList.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.app_list_show_normal), null,
				null);
		btnAppList.setTextColor(this.getResources().getColor(
				R.color.abs_bottom_txt));
	}
	/**
	 * Maps tab ids to pages: home 0, cms 1, sns 2, user 3, app 4. Clicks flagged by
	 * Util.isFastClick are dropped.
	 */
	class itemsOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// 防止重复点击
			if (!Util.isFastClick()) {
				switch (v.getId()) {
				case R.id.home_btn:
				case R.id.home_ll:
					SetBodyView(0);
					break;
				case R.id.sns_btn:
				case R.id.sns_ll:
					SetBodyView(2);
					break;
				case R.id.cms_btn:
				case R.id.cms_ll:
					SetBodyView(1);
					break;
				case R.id.user_btn:
				case R.id.user_ll:
					SetBodyView(3);
					break;
				case R.id.app_btn:
				case R.id.app_ll:
					// The app tab toggles. For example, from page 2 a tap shows page 4 and leaves
					// UpContentIndex at 2; a second tap calls SetBodyView(2), which returns to
					// page 2.
					if (CurrentContentId == 4)
						SetBodyView(UpContentIndex);
					else
						SetBodyView(4);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 根据传递参数切换点击按钮
	 * 
	 * @param pNewContentId
	 */
	private void SetBodyView(int pNewContentId) {
		// Recorded before the equality check, so a request for the current page still sets
		// UpContentIndex to that page.
		UpContentIndex = CurrentContentId;
		// A request for the page already shown changes nothing, so tapping the active tab does not
		// reload it.
		if (pNewContentId != CurrentContentId) {
			switch (CurrentBodyViewId) {
			case R.id.llBottomView:
				showAtc(pNewContentId, bodyView);
				break;
			case R.id.llBottomView1:
				break;
			default:
				// First call only: fills bodyView and fixes the container choice for all later
				// calls.
				showAtc(pNewContentId, bodyView);
				bodyView1.setVisibility(View.INVISIBLE);
				CurrentBodyViewId = R.id.llBottomView;
				break;
			}
			// Updated only after the view is added, so showAtc and the OnClick* methods never see
			// the new id.
			CurrentContentId = pNewContentId;
		}
	}

	/*
	 * 加载各个页面需要展示的数据
	 */
	private void showAtc(int pNewContentId, LinearLayout pBodyView) {
		// Detaches the previous page first. Kept decor views are re-added later, and addView
		// throws IllegalStateException for a view that still has a parent.
		pBodyView.removeAllViews();
		switch (pNewContentId) {
		case 0: {
			OnClickHome();

			Intent intent = new Intent();
			intent.putExtra("open", fOpenString);
			
			// With CLEAR_TOP, LocalActivityManager destroys and restarts the running "homebox"
			// activity, so the page reloads after an outage; otherwise the running activity can be
			// kept.
			if (Helper.isNetworkConnected(this) && isHomeNet) {
				// isHomeNet is always true inside this branch, so this clears it; the restart
				// happens once per outage.
				isHomeNet = isHomeNet?false:isHomeNet;
				pBodyView
						.addView(getLocalActivityManager()
								.startActivity(
										"homebox",
										intent.setClass(this,
												HomeListActivity.class)
										.addFlags(
													Intent.FLAG_ACTIVITY_CLEAR_TOP))
								.getDecorView());
			}else{
				pBodyView.addView(getLocalActivityManager()
						.startActivity("homebox",
								intent.setClass(this, HomeListActivity.class))
						.getDecorView());
					}
			
		}
			break;
		case 1:
			// Page 1 is never restarted; its view is simply re-added.
			OnClickMall();
			
			pBodyView
					.addView(fBrandView);
			break;
		case 2: {
			OnClickSns();
			// Works like page 0, but also swaps in the new decor view so later visits reuse the
			// restarted page.
			if (Helper.isNetworkConnected(this) && isSnsNet) {
				isSnsNet = isSnsNet?false:isSnsNet;
				pBodyView
						.addView(fCategoriesView = getLocalActivityManager()
								.startActivity(
										"snsbox",
										new Intent(this,
												CategoriesListActivity.class)
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
								.getDecorView());
			} else {
				pBodyView.addView(fCategoriesView);
			}

		}
			break;
		case 3: {
			OnClickUser();
			// Pages 3 and 4 always re-add their kept views.
			pBodyView.addView(fUserView);

		}
			break;
		case 4:{
			OnClickAppList();
			pBodyView.addView(fJuHuaSuanView);
		}
			break;
		default:
			break;
		}
		// The page fills the body; added without layout parameters, it would wrap its height.
		if (pBodyView.getChildCount() > 0)
			pBodyView.getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Checked after the page is added. For example, showing home while offline takes the plain
		// branch, then sets both flags. Choosing sns later while online restarts it and clears
		// isSnsNet, while isHomeNet stays set until home is next shown online.
		if (!Helper.isNetworkConnected(this)) {
			isHomeNet = true;
			isSnsNet = true;
		}
	}

	private void getMessageListData() {
	}

	/**
	 * Created during activity construction, so it handles messages on the main thread, including
	 * those sent from the timer thread. Codes 3 to 7 and 9 each persist one string under a fixed
	 * key; any other code, including the 0 and -1 that the timer sends, falls to default.
	 */
	public Handler newhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// The length test alone decides: a 5-character string is skipped and a 6-character
				// one is stored.
				if (strMallListData != null
						&& !strMallListData.equals("")
						&& strMallListData.length() > 5) {
					DataBaseBLL.AddInfomationData(AppHomeActivity.this,
							"MallListData", strMallListData);
				}
				break;
			case 4:
				if (strMallTopADData != null
						&& !strMallTopADData.equals("")
						&& strMallTopADData.length() > 5) {
					DataBaseBLL.AddInfomationData(AppHomeActivity.this,
							"MallTopADData", strMallTopADData);
				}
				break;
			case 5:
				if (strGroupListData != null
						&& !strGroupListData.equals("")
						&& strGroupListData.length() > 5) {
					DataBaseBLL.AddInfomationData(AppHomeActivity.this,
							"GroupListData", strGroupListData);
				}
				break;
			case 6:
				if (strMFMallSaleData != null
						&& !strMFMallSaleData.equals("")
						&& strMFMallSaleData.length() > 5) {
					DataBaseBLL.AddInfomationData(AppHomeActivity.this,
							"MFMallSaleListData", strMFMallSaleData);
				}
				break;
			case 7:
				if (strMFMallAllProSaleData != null
						&& !strMFMallAllProSaleData.equals("")
						&& strMFMallAllProSaleData.length() > 5) {
					DataBaseBLL.AddInfomationData(AppHomeActivity.this,
							"MFMallAllProData", strMFMallAllProSaleData);
				}
				break;
			case 9:
				if (strFourControl != null && !strFourControl.equals("")
						&& strFourControl.length() > 5) {
					DataBaseBLL.AddInfomationData(AppHomeActivity.this,
							"MallFourControlData", strFourControl);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The Timer runs its task on a background thread, not the UI thread. It is scheduled in
	 * onCreate and cancelled in onDestroy.
	 */
	Timer timer = new Timer();
	TimerTask task = new TimerTask() {
		
		@Override
		public void run() {
			// Sends 0 after the fetch and -1 if it throws; only newhander receives either code.
			try{
				getMessageListData();
				
				newhander.sendEmptyMessage(0);
			}catch(Exception ex){
				newhander.sendEmptyMessage(-1);
			}
		}
	};
	

	/**
	 * Time of the last back press that showed the exit prompt. Starting at 0 means the first press
	 * always prompts.
	 */
	private long exitTime = 0;

	/**
	 * Called from both exit() and onDestroy. unregisterReceiver throws IllegalArgumentException
	 * for a receiver that is not registered.
	 */
	private void customUnregisterReceiver() {
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void onDestroy() {
		// Destroyed without the double-back exit (which ends the process): stop the timer and the
		// tab receiver of this instance.
		timer.cancel();
		customUnregisterReceiver();
		super.onDestroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super.onKeyDown; exit() alone decides what it does.
		boolean returnvalue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			returnvalue = super.onKeyDown(keyCode, event);
		}
		return returnvalue;
	}


	public void exit() {
		// For example, with presses at 10000 ms and 11500 ms, the first prompts (10000 − 0 > 2000)
		// and the second exits (1500 ≤ 2000). A second press at 12500 ms would prompt again
		// instead.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {

			// Sends Helper's user-info broadcast with code 2 before the activity is finished and
			// the process is ended below.
			Helper.sendBroadcast_UpdateUserInfo(this, 2);
			
			customUnregisterReceiver();
			this.finish();
			System.exit(0);
		}
	}

	
}
