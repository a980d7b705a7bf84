package com.WelvoNex.Home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.AntiEmulator;
import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MultiColumnListView.MultiColumnPullToRefreshListView;
import com.WelvoNex.BLL.MultiColumnListView.PLA_AbsListView;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.CustomControls.HeadViewActivity;
import com.WelvoNex.Home.Data.AdvertisingModel;
import com.WelvoNex.Home.Data.Cls_Home_Post;
import com.WelvoNex.Home.Data.HomeDataModel;
import com.WelvoNex.Home.Data.HomeProductModel;
import com.WelvoNex.Home.Data.JuHuaSuanDataModel;
import com.WelvoNex.Home.Data.JuHuaSuanProductModel;
import com.WelvoNex.Message.Cls_Message;
import com.WelvoNex.Message.MessageTypeListActivity;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.WelvoNex.UserCenter.Data.Cls_User_Post;
import com.WelvoNex.UserCenter.Data.MallRechargecardDataModel;
import com.WelvoNex.UserCenter.OpenUrlDialog;
import com.WelvoNex.UserCenter.ShareDialogAfter;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.bravadex.WelvoNex.FatherActivityGroup;
import com.bravadex.WelvoNex.R;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class HomeListActivity extends FatherActivityGroup implements MultiColumnPullToRefreshListView.IXListViewListener {
	View v;
	ArrayList<String> whoHadBuyWhatTexts;
	TextView TV_show_whoHadBuyWhat;
	String unRead = "";
	LinearLayout llMessNotice1;
	TextView txtNoticeHint1;
	MyProgressDialog myProgressDialog;
	private LinearLayout ll_search_pro;
	private RelativeLayout line_top_left;
	private RelativeLayout line_top_right;
	int gradientLength;
	TextView txt_search_pro;
	private View rel_top;
	private long exitTime = 0;
	int isfirst = 1;

	HomeDataModel fHomeDataModel = null;
	String tempStr = "";
	String fgetInvitationCode = "";
	String fuserHasInvitationCode = "";

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.home_list);
		whoHadBuyWhatTexts = new ArrayList<String>();
		whoHadBuyWhatTexts.add("XXX买了 XXX");
		whoHadBuyWhatTexts.add("bbbb买了 bbbb");
		whoHadBuyWhatTexts.add("fff买了 fff");
		whoHadBuyWhatTexts.add("wwww买了 wwwww");
		whoHadBuyWhatTexts.add("eeee买了 rrrr");
		whoHadBuyWhatTexts.add("jjjj买了 nnnn");
		whoHadBuyWhatTexts.add("hhhhh买了 hhhhh");
		whoHadBuyWhatTexts.add("oooo买了 ooooo");
		whoHadBuyWhatTexts.add("mmmm买了 mmmmm");
		whoHadBuyWhatTexts.add("XXX买了 XXX");
		whoHadBuyWhatTexts.add("bbbb买了 bbbb");
		whoHadBuyWhatTexts.add("fff买了 fff");
		whoHadBuyWhatTexts.add("wwww买了 wwwww");
		whoHadBuyWhatTexts.add("eeee买了 rrrr");
		whoHadBuyWhatTexts.add("jjjj买了 nnnn");
		whoHadBuyWhatTexts.add("hhhhh买了 hhhhh");
		whoHadBuyWhatTexts.add("oooo买了 ooooo");
		whoHadBuyWhatTexts.add("mmmm买了 mmmmm");

		// The fade distance is 300 dp converted to pixels for this screen.
		gradientLength = DensityUtil.dip2px(this, 300);
		myProgressDialog = new MyProgressDialog(this.getParent());
		myProgressDialog.initDialog();
		txt_search_pro = (TextView) this.findViewById(R.id.txt_search_pro);
		screenWidth = Helper.GetPMWidth(this);
		rel_top = findViewById(R.id.rel_top);
		rel_top.getBackground().mutate(); // 顶栏背景单独一份，改透明度不影响同色的其他控件
		llMessNotice1 = (LinearLayout) this.findViewById(R.id.llMessNotice1);
		txtNoticeHint1 = (TextView) this.findViewById(R.id.txtNoticeHint1);
		ll_search_pro = (LinearLayout) this.findViewById(R.id.ll_search_pro);
		TV_show_whoHadBuyWhat = (TextView) this
				.findViewById(R.id.TV_show_whoHadBuyWhat);
		line_top_left = (RelativeLayout) this.findViewById(R.id.line_top_left);
		line_top_right = (RelativeLayout) this
				.findViewById(R.id.line_top_right);
		line_top_left.setOnClickListener(Suspension_bar_click);
		line_top_right.setOnClickListener(Suspension_bar_click);
		fListView = (MultiColumnPullToRefreshListView) findViewById(R.id.list);
		fListView.setPullLoadEnable(true);
		fListView.setXListViewListener(this);

		fListView.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(PLA_AbsListView view,
					int scrollState) {

			}

			@Override
			public void onScroll(PLA_AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The top bar's alpha tracks the scroll only while item 1 is first visible. At
				// item 0 it is fully transparent, and past item 1 it is fully opaque.
				if (firstVisibleItem == 1) {

					View firstVisiableChildView = fListView.getChildAt(0);
					if (firstVisiableChildView != null) {
						// 获取firstVisiableChildView的相关参数
						int top = -firstVisiableChildView.getTop();

						// The scroll offset is capped at gradientLength, so alpha tops out at 255.
						// With gradientLength 600 px and the first child scrolled up 150 px, alpha
						// is 255 * 0.25 = 63.
						if (top >= gradientLength) {
							top = gradientLength;
						}
						headerHeight = view.getHeight();
						if (top > headerHeight || top < 0) {
							return;
						}

						// fade the top bar in as the header scrolls away
						float ratio = (float) top / (float) gradientLength;
						try {
							rel_top.getBackground().setAlpha((int) (255 * ratio));
						} catch (Exception e) {
							rel_top.getBackground().setAlpha(255);
						}
						rel_top.invalidate();
					}
				} else if (firstVisibleItem > 1) {
					rel_top.getBackground().setAlpha(255);
					if (firstVisibleItem == totalItemCount
							- (totalItemCount % 2 == 0 ? 6 : 7)) {
						onLoadMore();
					}
				} else {
					rel_top.getBackground().setAlpha(0);
				}

			}
		});

		IntentFilter filter = new IntentFilter();
		filter.addAction("fPopupWindowsafter");
		registerReceiver(broadcastReceiver, filter);
		fJsonData = DataBaseBLL.getInformationData("HomeData",
				getApplicationContext());

		// Message 0 renders the cached JSON at once, before any network data arrives.
		newhander.sendEmptyMessage(0);
		if (!Helper.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT)
					.show();
		} else {
			Thread thread = new Thread(accGetHomeDataRunnable);
			thread.start();
		}

		ll_search_pro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.ViewFormData(HomeListActivity.this, "32", null, null, null);
			}
		});
		
		Timer timer = new Timer(true);
		// The check first runs after 5 s and then every 180 s. The timer is a daemon, so it does
		// not keep the process alive.
		timer.schedule(taskGetUserMessageUnread, 5000, 180000);
		Helper.onCreate(this);
		fOpenString = this.getIntent().getStringExtra("open");
		if(fOpenString !=null && !fOpenString.equals("")){
			Util.sendUrlToTB(this, fOpenString, null);
		}
	}

	TimerTask taskGetUserMessageUnread = new TimerTask() {
		public void run() {
			// Unread messages are fetched only for a logged-in user, meaning a user id greater
			// than 0.
			if (SnsUserInfoBLL.getUserid(HomeListActivity.this.getApplication()) > 0) {
				Thread thread = new Thread(unreadSystemMessage);
				thread.start();
			}
		}
	};

	View.OnClickListener Suspension_bar_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.line_top_left:
				Util.ViewFormData(HomeListActivity.this, "17", null, null, null);
				break;
			case R.id.line_top_right:
				startActivity(new Intent(HomeListActivity.this, MessageTypeListActivity.class));
				break;
			default:
				break;
			}
		}
	};

	LinearLayout headView = null;
	private int PageIndex = 1;
	private int headerHeight;
	private MultiColumnPullToRefreshListView fListView = null;
	HomeListAdapter adapter;
	String fJsonData = "";
	String fURLJsonData = "";
	JuHuaSuanDataModel URLdataModel;

	@Override
	public void onRefresh() {
		// The list is cleared before page 1 is fetched again, so the refreshed data does not get
		// appended after the old items.
		PageIndex = 1;
		if (fHomeDataModel != null && fHomeDataModel.getData() != null) {// 刷新数据的时候一定要先清空之前的数据
			fHomeDataModel.getData().clear();
			adapter.notifyDataSetChanged();
		}

		Thread thread = new Thread(accGetHomeDataRunnable);
		thread.start();
	}

	@Override
	public void onLoadMore() {
		// Util.isFastClick throttles repeated load-more triggers from scrolling.
		if (!Util.isFastClick()) {
			Thread thread = new Thread(accGetHomeDataRunnable);
			thread.start();
		}
	}

	String fJsonDataCopy = "";
	int screenWidth = 700;
	String fOpenString = "";

	@SuppressLint("InlinedApi")
	private void getAddAdapter() {
		if (fHomeDataModel != null) {

			if (PageIndex == 1) {
				if (fHomeDataModel.getAdvertisings() != null
						&& fHomeDataModel.getAdvertisings().size() > 0) {
					// The raw JSON is cached only for page 1 when ads are present, so onCreate can
					// render it next time before the network answers.
					DataBaseBLL.AddInfomationData(this, "HomeData", fJsonData);
					List<AdvertisingModel> list = fHomeDataModel
							.getAdvertisings();
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (headView == null) {
						// 增加Slidead

						// 通过new一个对象来设置headerview
						headView = new LinearLayout(HomeListActivity.this);

						headView.setOrientation(LinearLayout.VERTICAL);
						Intent intent = new Intent();

						intent.putExtra("data", (Serializable) list);
						intent.setClass(this.getApplication(),
								HeadViewActivity.class);
						// The header content is the decor view of HeadViewActivity, hosted under
						// the id "HomeHeadViewActivity". The ad list reaches it as a Serializable
						// extra.
						v = getLocalActivityManager().startActivity(
								"HomeHeadViewActivity", intent).getDecorView();
						headView.addView(v, layoutParams);
						try {
							fListView.addHeaderView(headView);
						} catch (Exception edd) {
							adapter = null;
							fListView.setAdapter(adapter, 1);
							fListView.addHeaderView(headView);
						}

					} else {

						v = new View(getApplicationContext());
						adapter = null;
						fListView.removeHeaderView(v);
						fListView.setAdapter(adapter, 1);
						headView.removeAllViews();
						Intent intent = new Intent();

						intent.putExtra("data", (Serializable) list);
						intent.setClass(this.getApplication(),
								HeadViewActivity.class);
						try {
							// This slices the raw JSON text from "advertisings":[{ up to
							// "hasmore":. If either marker is missing, substring throws, the
							// exception is swallowed, and the header activity is restarted without
							// being destroyed.
							String advertisings = fJsonData;

							String befor = fJsonData.substring(0,
									fJsonData.indexOf("\"advertisings\":[{"));

							advertisings = advertisings.replace(befor, "");
							advertisings = advertisings.substring(advertisings.indexOf("\"advertisings\":[{"),
									advertisings.indexOf("\"hasmore\":"));
							// rebuild the header activity only when the ads changed
							if (!advertisings.equals(fJsonDataCopy)) {
								getLocalActivityManager().destroyActivity(
										"HomeHeadViewActivity", true);
							}

						} catch (Exception g) {

						}
						v = getLocalActivityManager().startActivity(
								"HomeHeadViewActivity", intent).getDecorView();
						headView.addView(v, layoutParams);

						fListView.addHeaderView(headView);

					}

				}
			}
			// This keeps the advertising slice of the current response for the comparison on the
			// next page-1 load. If the markers are missing, the whole JSON string stays stored
			// instead.
			fJsonDataCopy = fJsonData;

			try {
				String befor = fJsonData.substring(0,
						fJsonData.indexOf("\"advertisings\":[{"));
				fJsonDataCopy = fJsonDataCopy.replace(befor, "");
				fJsonDataCopy = fJsonDataCopy.substring(
						fJsonDataCopy.indexOf("\"advertisings\":[{"),
						fJsonDataCopy.indexOf("\"hasmore\":"));
			} catch (Exception hh) {

			}

			// This advances after every processed response, so the next request asks for the
			// following page. Message 0 puts it back to 1 after the cached page shown in onCreate.
			// A failed request leaves fJsonData empty, and the same page is asked for again.
			if (!fJsonData.equals(""))
				PageIndex++;

			List<HomeProductModel> dataList = fHomeDataModel.getData();
			if (dataList != null && dataList.size() > 0) {
				if (adapter == null) {
					adapter = new HomeListAdapter(this, dataList, screenWidth);

					fListView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				if (adapter == null) {
					adapter = new HomeListAdapter(this, dataList, screenWidth);
					fListView.setAdapter(adapter);
				}

			}
			fListView.reduction(fHomeDataModel.getHasmore());
		}
		// The clipboard check or startup image dialog runs only on the first data arrival, because
		// isfirst leaves 1 after one pass.
		myProgressDialog.colseDialog();
		if (!GetClipBoardContent().equals("") && showDialog && isfirst == 1) {
			isfirst++;
			newhander.sendEmptyMessage(1);
		} else if (showDialog && isfirst == 1) {
			isfirst++;
			showDialog = false;
				newhander.sendEmptyMessage(33);
		}

	}

	private Runnable unreadSystemMessage = new Runnable() {

		@Override
		public void run() {
			try {
				unRead = Cls_Message.GetUnreadSystemMessage(
						HomeListActivity.this, SnsUserInfoBLL.getUserid(
								HomeListActivity.this.getApplication()) + "");

			} catch (Exception ex) {

			} finally {
				newhander.sendEmptyMessage(21);
			}
		}
	};

	private Runnable accGetHomeDataRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				fJsonData = Cls_Home_Post
						.GetHomeData(HomeListActivity.this, PageIndex);

			} catch (Exception ex) {

			} finally {
				newhander.obtainMessage(0, 1, 0).sendToTarget();
			}
		}
	};

	private Runnable accGetHomeDataRunnablebefore = new Runnable() {

		@Override
		public void run() {
			try {
				fJsonData = DataBaseBLL.getInformationData("HomeData",
						getApplicationContext());

			} catch (Exception ex) {

			} finally {
				newhander.sendEmptyMessage(0);
			}
		}
	};

	private Runnable beginTVShowWhoHadBuyWhat = new Runnable() {

		@Override
		public void run() {
			// This alternates message 23 (show) and 24 (hide) every 4 s, and the counter only
			// advances on the show step.
			while (true) {
				if (TV_show_whoHadBuyWhat.getVisibility() == View.GONE) {
					try {
						newhander.sendEmptyMessage(23);
						whoHadBuyWhatNum++;
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else if (TV_show_whoHadBuyWhat.getVisibility() == View.VISIBLE) {
					try {
						newhander.sendEmptyMessage(24);
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	public void getImageDialog() {
		JSONObject data = null;
		try {
			data = new JSONObject(fJsonData).getJSONArray("appstart")
					.getJSONObject(0).getJSONArray("data").getJSONObject(0);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		if (data == null) {
			return;
		}
		try {
			if (!data.getString("pic").equals("")) {
				try {
					HomeGGImageDialog dialog = new HomeGGImageDialog(this,
							screenWidth, data.getString("pic"),
							data.getString("scale"), data.getString("open"));

					// the same ad is shown at most three times
					String lastHomeGGImageDataAdid = DataBaseBLL
							.getInformationData("HomeGGImageDataAdida",
									this.getParent());
					// The stored count is a decimal string. A new advertisingid resets it to "1",
					// and the dialog stops once the count reaches "3".
					if (lastHomeGGImageDataAdid.equals(data
							.getString("advertisingid"))) {

						String openTime = DataBaseBLL.getInformationData(
								"thisGGOpenTimea", this.getParent());
						if (Integer.parseInt(openTime) < 3) {
							DataBaseBLL.AddInfomationData(this.getParent(),
									"thisGGOpenTimea", Integer.parseInt(openTime)
											+ 1 + "");
							dialog.show();
						}
					} else {
						DataBaseBLL.AddInfomationData(this.getParent(),
								"thisGGOpenTimea", "1");
						DataBaseBLL.AddInfomationData(this.getParent(),
								"HomeGGImageDataAdida",
								data.getString("advertisingid"));
						dialog.show();
					}
				} catch (Exception hj) {
					// If anything above fails, the count resets to "0" and the id is still stored,
					// without showing the dialog.
					DataBaseBLL.AddInfomationData(this.getParent(),
							"thisGGOpenTimea", "0");
					DataBaseBLL.AddInfomationData(this.getParent(),
							"HomeGGImageDataAdida",
							data.getString("advertisingid"));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	MallRechargecardDataModel dataModel;

	private Runnable invitationInterface = new Runnable() {

		@Override
		public void run() {
			try {
				String invitationJson = Cls_User_Post.GetRedeemOrInvitationCode(
						HomeListActivity.this, SnsUserInfoBLL
								.getUserid(HomeListActivity.this
										.getApplication())
								+ "", fgetInvitationCode,
						Helper.getAndroidId(HomeListActivity.this));

				dataModel = new MallRechargecardDataModel(invitationJson);

			} catch (Exception ex) {

			} finally {
				newhander.sendEmptyMessage(3);
			}
		}
	};
	int whoHadBuyWhatNum = 0;
	boolean booleanShowWhoHadBuyWhat = true;
	boolean showDialog = true;
	private Runnable GetTheData = new Runnable() {

		@Override
		public void run() {
			try {
				fURLJsonData = Cls_Home_Post.GetRebateProductSearch(
						HomeListActivity.this, tempStr, 1);

			} catch (Exception ex) {

			} finally {
				newhander.sendEmptyMessage(11);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:

				// The model is built from the first message only. Search keys are stored and the
				// hint text is set only then, and later messages append their pages through
				// AddData; a page 1 from the server replaces the list shown.
				if (fHomeDataModel != null) {
					if (PageIndex == 1)
						fHomeDataModel.getData().clear();
					fHomeDataModel.AddData(fJsonData);
				} else {
					fHomeDataModel = new HomeDataModel(fJsonData);
					DataBaseBLL.AddInfomationData(getApplicationContext(),
							"home_search_key",
							fHomeDataModel.getHome_search_key());
					DataBaseBLL.AddInfomationData(getApplicationContext(),
							"fenlei_search_key",
							fHomeDataModel.getFenlei_search_key());
					DataBaseBLL.AddInfomationData(getApplicationContext(),
							"pinpai_search_key",
							fHomeDataModel.getPinpai_search_key());
					DataBaseBLL.AddInfomationData(getApplicationContext(),
							"hot_search_key",
							fHomeDataModel.getHot_search_key());
					try {
						String searchKey = DataBaseBLL.getInformationData(
								"home_search_key", getApplicationContext());
						if (!searchKey.equals("")) {
							txt_search_pro.setText(searchKey);
						}
					} catch (Exception hj) {

					}
				}
				getAddAdapter();
				// arg1 is 0 for the cached page, which does not count as a page read.
				if (msg.arg1 == 0)
					PageIndex = 1;
				break;
			case 1:
				// clipboard holds either an invitation code or a product link
				try {
					// A clipboard with the invitation label is read as an invitation code. One
					// containing "id=" is treated as a product link. Any other text falls back to
					// the startup image dialog.
					if (tempStr.contains("邀请码：")) {
						String d = tempStr.substring(0,
								tempStr.indexOf("邀请码："));
						tempStr = tempStr.replace(d, "");

						// The label "邀请码：" is four characters, so +4 skips it and the code runs up
						// to "】". For example, "…【邀请码：AB12】" gives "AB12".
						fgetInvitationCode = tempStr.substring(
								tempStr.indexOf("邀请码：") + 4,
								tempStr.indexOf("】"));
						String userMsg = SnsUserInfoBLL.getMsg(
								HomeListActivity.this.getApplication())
								.replace(d, "");
						try {
							fuserHasInvitationCode = userMsg.substring(
									userMsg.indexOf("邀请码：") + 4,
									userMsg.indexOf("】"));
						} catch (Exception uu) {
							fuserHasInvitationCode = "";
						}

						// The share dialog opens only for a non-empty code that differs from the
						// user's own code and when AntiEmulator.JudgeMobile returns true.
						if (!fgetInvitationCode.equals("")
								&& !fgetInvitationCode
										.equals(fuserHasInvitationCode)
								&& AntiEmulator.JudgeMobile(HomeListActivity.this)) {
							ShareDialogAfter fShareAfter = new ShareDialogAfter(
									HomeListActivity.this.getParent());
							fShareAfter.setContent(fgetInvitationCode);
							fShareAfter.show();
						} else {
							getImageDialog();
						}
					} else if (tempStr.contains("id=")) {
						showDialog = false;
						// The search runs off the UI thread, and its result comes back as message
						// 11.
						Thread searchThread = new Thread(GetTheData);
						searchThread.start();
					} else {
						showDialog = true;
						getImageDialog();
					}
				} catch (Exception ess) {

				} finally {

					// This always clears showDialog, so getAddAdapter will not also open the
					// startup dialog afterwards.
					showDialog = false;

				}
				break;

			case 2:
				Thread thread = new Thread(invitationInterface);
				thread.start();
				break;

			case 3:
				try {
					// Status 1 is success, and status 0 shows the server's message. Both clear the
					// clipboard so the same code is not handled again on the next resume. Any
					// other status leaves the clipboard as it is.
					if (dataModel.getStatus() == 1) {
						Toast.makeText(HomeListActivity.this, "接受邀请成功。", Toast.LENGTH_SHORT).show();
						clipboardManager.setText("");
					} else if (dataModel.getStatus() == 0) {
						Toast.makeText(HomeListActivity.this,
								dataModel.getMsg(), Toast.LENGTH_SHORT).show();
						clipboardManager.setText("");
					} else {
						Toast.makeText(HomeListActivity.this, "错误。", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ess) {

				}

				break;
			case 11:
				try {
					URLdataModel = new JuHuaSuanDataModel(fURLJsonData);
					if (URLdataModel.getData().size() > 0) {
						OpenDialog(URLdataModel.getData().get(0));
					}
				} catch (Exception ess) {
				}
				break;
			case 21:
				// An empty result or "0" hides the unread badge.
				if (unRead.equals("") || unRead.equals("0")) {
					llMessNotice1.setVisibility(View.GONE);

				} else {
					llMessNotice1.setVisibility(View.VISIBLE);
					txtNoticeHint1.setText(unRead);

				}
				break;
			case 23:
				// Messages cycle through the list by modulo. With 18 entries, count 20 shows index
				// 2.
				TV_show_whoHadBuyWhat
						.setText(whoHadBuyWhatTexts.get((whoHadBuyWhatNum % whoHadBuyWhatTexts.size())));
				TV_show_whoHadBuyWhat.setVisibility(View.VISIBLE);
				break;

			case 24:
				TV_show_whoHadBuyWhat.setVisibility(View.GONE);
				break;
			case 33:
				getImageDialog();
				break;
			}
		}
	};

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int data = intent.getExtras().getInt("data");

			// Only the value 333 under "data" starts the invitation request, through message 2.
			if (data == 333) {
				newhander.sendEmptyMessage(2);
			}
		}

	};

	public void OpenDialog(JuHuaSuanProductModel huaSuanProductModel) {
		OpenUrlDialog openUrlDialog = new OpenUrlDialog(this, huaSuanProductModel);
		openUrlDialog.show();
		clipboardManager.setText("");
	}

	public String GetClipBoardContent() {

		// The manager is kept so dialogs can clear the clipboard later. If the clipboard text is
		// null, tempStr keeps its previous value.
		try {
			ClipboardManager cmb = (ClipboardManager) HomeListActivity.this
					.getSystemService(HomeListActivity.this.CLIPBOARD_SERVICE);
			clipboardManager = cmb;
			if (cmb == null) {
				tempStr = "";
			} else if (cmb.getText() != null) {
				tempStr = cmb.getText().toString();
				tempStr = tempStr.trim();

			}
		} catch (Exception ew) {
			tempStr = "";
		}
		Log.e("ssh", tempStr);
		return tempStr;

	}

	ClipboardManager clipboardManager;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onResume() {
		super.onResume();
		Helper.onResume(this);
		// Every resume re-reads the clipboard, and any non-empty text is handled through message
		// 1, only here: showDialog keeps the first data pass from sending message 1 again.
		if (!GetClipBoardContent().equals("")) {
			showDialog = false;
			newhander.sendEmptyMessage(1);

		}

		if (!Helper.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onDestroy() {
		// This matches the registerReceiver call in onCreate.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 2000 ms ends the process. The back key is never passed to
			// super.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		Helper.onPause(this);
	}
}
