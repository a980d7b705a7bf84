/*
 * Shows a paged product search. A keyword from the intent or the search box is sent on a worker
 * thread to Cls_Home_Post.GetRebateProductSearch, and the JSON reply comes back to the UI thread
 * through newhander. The handler feeds that reply into a JuHuaSuanDataModel, then getAddAdapter
 * binds or refreshes the adapter and advances PageIndex. Pull-to-refresh and the search button
 * restart at page 1 through onRefresh, and load-more fetches the next page. fJsonData and
 * PageIndex are shared by the worker thread and the handler.
 */
package com.WelvoNex.BuyShop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MultiColumnListView.MultiColumnPullToRefreshListView;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.Cls_Home_Post;
import com.WelvoNex.Home.Data.JuHuaSuanDataModel;
import com.WelvoNex.Home.Data.JuHuaSuanProductModel;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class RebateProductSearchList extends BaseActivity implements MultiColumnPullToRefreshListView.IXListViewListener {
	RebateProductSearchAdapter adapter;
	/**
	 * Written by the GetTheData worker thread and read by newhander on the UI thread once message
	 * 1 arrives.
	 */
	String fJsonData;// 服务端返回数据
	JuHuaSuanDataModel dataModel;
	String keyword;// 文本所填关键字
	MyProgressDialog myProgressDialog;// 构造Dialog
	private MultiColumnPullToRefreshListView fListView = null;// listview对象
	String isShow = "";
	ArrayList<ItemInfo> itemLists = new ArrayList<ItemInfo>();

	Button ibSearchButton = null;// 查询
	EditText etSearchText = null;// 搜索文本框
	ImageView ivDeleteText = null;// 清空
	/**
	 * Next page to request; getAddAdapter bumps it after each response and onRefresh resets it to
	 * 1.
	 */
	private int PageIndex = 1;// 页数
	TextView txt_nodate_tip = null;
	private final String mPageName = "SearchViewTimes";
	RelativeLayout topBackRow = null;
	Button back = null;
	LinearLayout lineBack = null;
	/**
	 * Replaced in onCreate by Helper.GetPMWidth and passed on to the adapter.
	 */
	int pmWidth = 700;
	String fMRTJJsonData = "";
	boolean isShowSelectButon = false;
	boolean isShowBackRow = true;
	boolean isVisibility = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_bar_search_list);
		fListView = (MultiColumnPullToRefreshListView) findViewById(R.id.lista);
		fListView.setPullLoadEnable(true);
		fListView.setXListViewListener(this);
		pmWidth = Helper.GetPMWidth(RebateProductSearchList.this);
		keyword = Util.getIntentExtraToString(RebateProductSearchList.this, "keyword");
		// Any value other than "true" becomes "false", including a missing extra: getStringExtra
		// then returns null, and the equals call throws into the catch below.
		try {
			isShow = getIntent().getStringExtra("isShow");
			if (!isShow.equals("true")) {
				isShow = "false";
			}

		} catch (Exception e) {
			isShow = "false";
		}
		topBackRow = (RelativeLayout) findViewById(R.id.rel_top);
		if (!isShowBackRow) {
			topBackRow.setVisibility(View.GONE);
		}

		back = (Button) findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lineBack = (LinearLayout) findViewById(R.id.line_back);

		lineBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txt_nodate_tip = (TextView) findViewById(R.id.txt_nodata_tip);

		myProgressDialog = new MyProgressDialog(RebateProductSearchList.this);
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		etSearchText = (EditText) findViewById(R.id.etSearch);
		etSearchText.setHint("搜索产品名称或功效");
		etSearchText.clearFocus();
		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearchText.setText("");
			}
		});
		TopButtonControl();
		// A search starts on its own only when the intent carried a non-empty keyword; this first
		// load never opens the progress dialog, but getAddAdapter still calls colseDialog.
		if (keyword != null && !keyword.equals("")) {
			etSearchText.setText(keyword);
			Thread t = new Thread(GetTheData);
			t.start();
		}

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
	 * Runs off the UI thread. A failed call leaves fJsonData empty, and the finally block always
	 * posts message 1, so the handler still runs and closes the progress dialog.
	 */
	private Runnable GetTheData = new Runnable() {// 得到数据
		@Override
		public void run() {
			try {
				fJsonData = Cls_Home_Post.GetRebateProductSearch(
						RebateProductSearchList.this, keyword, PageIndex);
			} catch (Exception e) {
				fJsonData = "";
			} finally {
				newhander.sendEmptyMessage(1);
			}
		}
	};
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// An empty answer is a failed request: the user is told, and the page index is
				// stepped back so that getAddAdapter leaves it on the page that failed.
				if (fJsonData.equals("")) {
					Toast.makeText(RebateProductSearchList.this, "网络连接错误",
							Toast.LENGTH_SHORT).show();
					PageIndex--;
				}
				// The model is built from the first response only, and later responses are
				// appended with AddData; onRefresh empties it with RemoveAll instead of discarding
				// it.
				if (dataModel != null) {
					dataModel.AddData(fJsonData);
				} else {
					dataModel = new JuHuaSuanDataModel(fJsonData);
				}
				// A failure while binding gets the same network-error toast as an empty reply.
				try {
					getAddAdapter();
				} catch (Exception e) {
					Toast.makeText(RebateProductSearchList.this, "网络连接错误",
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 绑定产品适配器
	 */
	public void getAddAdapter() {
		if (dataModel != null) {
			List<JuHuaSuanProductModel> dataList = dataModel.getData();
			if (dataList != null) {
				fListView.setVisibility(View.VISIBLE);
				// The adapter is built once over the model's list; later responses only notify it,
				// so the list view keeps the same adapter across refreshes.
				if (adapter == null) {
					adapter = new RebateProductSearchAdapter(
							RebateProductSearchList.this, dataList, pmWidth,
							isShow);
					fListView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

			} else {
				// The list is hidden only when the first page returns a null list.
				if (dataList == null && (PageIndex == 1)) {
					fListView.setVisibility(View.GONE);
				}
			}
			// Advances after every response, including empty ones (after a failed one the handler
			// has stepped it back).
			PageIndex++;
			// Hands the model's more-pages flag to the list view after each response.
			fListView.reduction(dataModel.getHasmore());
		}
		myProgressDialog.colseDialog();
	}

	/**
	 * 搜索框构造
	 */
	private void TopButtonControl() {
		ibSearchButton = (Button) findViewById(R.id.btnSearch);
		ibSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks for which Util.isFastClick returns true are ignored.
				if (!Util.isFastClick()) {
					if (etSearchText.getText().toString() != null
							&& !etSearchText.getText().toString().equals("")) {
						// The box text replaces the keyword, so later load-more calls page through
						// this new search.
						keyword = etSearchText.getText().toString();
						myProgressDialog.initDialog();
						onRefresh();
					} else {
						Toast.makeText(getApplicationContext(), "请输入搜索关键字！",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	private void setMore() {

	}

	@Override
	public void onLoadMore() {
		Thread t = new Thread(GetTheData);
		t.start();
	}

	@Override
	public void onRefresh() {
		// Example: after three pages PageIndex is 4; this resets it to 1, and getAddAdapter makes
		// it 2 once the new first page arrives.
		PageIndex = 1;
		myProgressDialog.initDialog();
		// Clearing first means the handler's AddData starts the new result set from empty rather
		// than appending to the old search.
		if (dataModel != null && dataModel.getData() != null) {
			dataModel.RemoveAll();
		}
		Thread t = new Thread(GetTheData);
		t.start();
	}
}
