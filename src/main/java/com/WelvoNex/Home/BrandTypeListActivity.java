/*
 * Shows a two-pane brand screen: categories on the left and a paged list of brand shops for the
 * selected category on the right. onCreate first draws both panes from JSON cached in DataBaseBLL,
 * then, when online, starts a chain of steps: LeftAccRunnable fetches the categories, handler
 * message 0 rebuilds the left list and starts RightAccRunnable, and message 10 rebuilds the right
 * list. A category click or pull-to-refresh resets paging, and load-more advances it; both run
 * addMoreData, whose JSON reaches the model through message 20. Shared fields (fCateId, PageIndex,
 * fClickItemChange, allowClick) carry state between these threads and the handler, and setMore
 * reopens allowClick at the end of each cycle.
 */
package com.WelvoNex.Home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.BrandLeftDataModel;
import com.WelvoNex.Home.Data.BrandRightDataModel;
import com.WelvoNex.Home.Data.Cls_Home_Post;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.bravadex.WelvoNex.R;

import java.util.List;

/**
 * 品牌
 * 
 * */
public class BrandTypeListActivity extends Activity implements
		PullDownViewPagerListView.OnRefreshListioner {

	/**
	 * Static, so the selected category index outlives this activity. getAddbrandListTypeAdapter
	 * sets it back to the first row when the list is rebuilt.
	 */
	private static int fItemClickPosition = 0;
	/**
	 * Id of the first category; right-pane JSON is cached under "BrandRightData" only when it was
	 * fetched for this id.
	 */
	String firstitemid = "";
	String fJsonData = "";
	/**
	 * Fixed value handed to the left adapter; nothing here replaces it with the real screen width.
	 */
	int screenWidth = 700;
	ListView fSpeciesList;
	BrandListTypeAdapter fBrandListTypeAdapter;

	ListView fSubcategoryList;
	BrandListServiceAdapter fBrandListServiceAdapter;
	
	TextView txt_search_pro;
	LinearLayout ll_search_pro,line_My_Cart;
	RelativeLayout RL_rebate;
	

	/**
	 * 1-based page of the right list; onRefresh resets it to 1 and onLoadMore increments it before
	 * fetching.
	 */
	private int PageIndex = 1;
	private PullDownViewPagerListView mPullDownView;

	/**
	 * Id of the selected category; while it is empty, RightAccRunnable fetches nothing.
	 */
	private String fCateId = "";
	/**
	 * Gate against overlapping category clicks; it is cleared when a click starts and set again by
	 * setMore or by a click on the already selected category.
	 */
	boolean allowClick = true;
	TextView nTitle = null;

	// ********************************************************************
	BrandLeftDataModel fBrandLeftDataModel = null;
	String fstrBrandServiceData = "";

	BrandRightDataModel fBrandRightDataModel = null;
	MyProgressDialog myProgressDialog;
	
	/**
	 * Opens a different Util.ViewFormData target for each of the three header views; any other
	 * view id is ignored.
	 */
	View.OnClickListener headClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_search_pro:
				Util.ViewFormData(BrandTypeListActivity.this, "13", null, null, null);
				break;
			case R.id.RL_rebate:
				Util.ViewFormData(BrandTypeListActivity.this, "6", null, null, null);
				break;
			case R.id.line_My_Cart:
				Util.ViewFormData(BrandTypeListActivity.this, "45", null, null, null);
				break;

			default:
				break;
			}
			
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_type_list);
		
		 fSpeciesList = (ListView) findViewById(R.id.listSpecies);
		 fSpeciesList.setAdapter(null);
		 fSpeciesList.setOnItemClickListener(BrandLeftOnclickListener);
		 
		 txt_search_pro=(TextView) findViewById(R.id.txt_search_pro);
		 ll_search_pro=(LinearLayout) findViewById(R.id.ll_search_pro);
		 RL_rebate=(RelativeLayout) findViewById(R.id.RL_rebate);
		 line_My_Cart=(LinearLayout) findViewById(R.id.line_My_Cart);
		 ll_search_pro.setOnClickListener(headClick);
		 RL_rebate.setOnClickListener(headClick);
		 line_My_Cart.setOnClickListener(headClick);
		 
		 
		mPullDownView = (PullDownViewPagerListView) findViewById(R.id.sreach_list);
		fSubcategoryList = mPullDownView.mListView;
		mPullDownView.setRefreshListioner(this);
		mPullDownView.setMore(true);
		mPullDownView.setAutoLoadMore(true);
		fSubcategoryList.setAdapter(null);

		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.initDialog();
		
		nTitle = (TextView) findViewById(R.id.textView2);
		// 获得左边 栏目 列表数据 缓存数据
		String nLeftJsonString = DataBaseBLL
				.getInformationData("BrandLeftData", BrandTypeListActivity.this);
		// Cached data is drawn first, so both panes have content before any network reply arrives.
		if (!nLeftJsonString.equals("")) {
			fBrandLeftDataModel = new BrandLeftDataModel(nLeftJsonString);
			getAddbrandListTypeAdapter();
		}
		// 获得右边 内容 列表数据 缓存数据
		String nRightJsonString = DataBaseBLL.getInformationData(
				"BrandRightData", BrandTypeListActivity.this);
		if (!nRightJsonString.equals("")) {
			fBrandRightDataModel = new BrandRightDataModel(nRightJsonString);
			getAddBrandListServiceAdapter();
		}
		// When offline, only the cached panes are shown, and the right pane is not refreshed
		// either, because its fetch is started from the left chain.
		if (Helper.isNetworkConnected(this) == false) {
			
				Toast.makeText(BrandTypeListActivity.this, "请检查网络连接",
						Toast.LENGTH_SHORT).show();

		} else {

			Thread thread = new Thread(LeftAccRunnable);
			thread.start();
		}
		Helper.onCreate(BrandTypeListActivity.this);
	}

	// 左边 类别更新 线程
	private Runnable LeftAccRunnable = new Runnable() {
		@Override
		public void run() {

			try {
				// 获得左边类别
				String strReData = Cls_Home_Post.GetBrandCategories(
						BrandTypeListActivity.this, "pinpai_left");
				// With no cached model, the reply builds one and is cached only if it has rows;
				// with a cached model, an empty reply is ignored and the cache is not rewritten.
				if (fBrandLeftDataModel == null) {

					fBrandLeftDataModel = new BrandLeftDataModel(strReData);
					if (fBrandLeftDataModel != null
							&& fBrandLeftDataModel.getData() != null
							&& fBrandLeftDataModel.getData().size() > 0) {
						DataBaseBLL.AddInfomationData(
								BrandTypeListActivity.this, "BrandLeftData",
								strReData);
					}

				} else if (!strReData.equals("")) {
					fBrandLeftDataModel.updateLeftData(strReData);
				}

			} catch (Exception ex) {
			} finally {
				// Sent from finally, so message 0 arrives and the right fetch starts even when the
				// left fetch throws.
				newhander.sendEmptyMessage(0);
			}
		}
	};

	// 右边 内容 更新 线程
	private Runnable RightAccRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// fCateId was set from the first category by getAddbrandListTypeAdapter in handler
				// case 0, just before this thread started.
				if (!fCateId.equals("")) {
					// 获得 所属品牌列表
					fstrBrandServiceData = Cls_Home_Post.GetCategoriesChild(
							BrandTypeListActivity.this, fCateId, 
							"pinpai_right", String.valueOf(PageIndex));
					// Each fetch replaces the whole model; handler case 10 then builds a new
					// adapter for it.
					fBrandRightDataModel = new BrandRightDataModel(
							fstrBrandServiceData);
					if (firstitemid.equals(fCateId)) {
						if (fBrandRightDataModel != null
								&& fBrandRightDataModel.getData() != null
								&& fBrandRightDataModel.getData().size() > 0) {
							// 如果是当前 选中
							// 将数据缓存
							DataBaseBLL.AddInfomationData(
									BrandTypeListActivity.this,
									"BrandRightData", fstrBrandServiceData);
						}
					}
				}
			} catch (Exception ex) {
			} finally {
				// Sent from finally, so the search hint, the right adapter and the dialog close
				// happen even after a failed fetch.
				newhander.sendEmptyMessage(10);
			}

		}
	};

	// ****************消息***********************
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getAddbrandListTypeAdapter();
				Thread thread = new Thread(RightAccRunnable);
				thread.start();
				break;
			case 10:
				// 搜索框默认文字
				try {
					String text = DataBaseBLL.getInformationData(
							"pinpai_search_key", getApplicationContext());
					// An empty stored value keeps the layout's default search text.
					if (!text.equals("")) {
						txt_search_pro.setText(text);
					}
				} catch (Exception e) {}
				getAddBrandListServiceAdapter();
				break;
			case 20:
				// The rows change here on the main thread, right before the notify, because the
				// adapter holds this same list.
				try {
					if (fClickItemChange) {
						if (fBrandRightDataModel != null
								&& fBrandRightDataModel.getData() != null
								&& fBrandRightDataModel.getData().size() > 0) {

							fBrandRightDataModel.getData().removeAll(
									fBrandRightDataModel.getData());
						}
					}
					// Any exception here is swallowed, and the pull view is still reset below.
					fBrandRightDataModel.AddData((String) msg.obj);
				} catch (Exception ex) {
				}
				getAddAdapter();
				break;
			}

		}
	};

	// 获得 栏目数据 适配器
	@SuppressLint("InlinedApi")
	private void getAddbrandListTypeAdapter() {
		// Each call selects row 0 again and points fCateId at it, so refreshed category data
		// always shows the first category.
		if (fBrandLeftDataModel != null) {

			List<BrandLeftDataModel.BrandCategory> dataList = fBrandLeftDataModel.getData();
			if (dataList != null && dataList.size() > 0) {
				// The first category is highlighted and shown.
				fItemClickPosition = 0;
				dataList.get(fItemClickPosition).setselectState(true);

				fCateId = dataList.get(0).getCateId();
				firstitemid = fCateId;

				// The adapter is built once and then only notified, since the model's list is
				// updated in place.
				if (fBrandListTypeAdapter == null) {

					fBrandListTypeAdapter = new BrandListTypeAdapter(this,
							dataList, screenWidth);
					fSpeciesList.setAdapter(fBrandListTypeAdapter);
				} else {
					fBrandListTypeAdapter.notifyDataSetChanged();

				}
			}
			
			
			
		}
		fSpeciesList.setVisibility(View.VISIBLE);

	}

	// 获得 内容更新 适配器
	@SuppressLint("InlinedApi")
	private void getAddBrandListServiceAdapter() {
		
		if (fBrandRightDataModel != null) {
			WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
			// Three columns share what is left after the padding: if the screen is 1080 px and
			// dip2px returns 240, each column is (1080-240-40)/3 = 266 px.
			int nScreenWidth = wm.getDefaultDisplay().getWidth();
			List<BrandRightDataModel.BrandShopModel> dataList = fBrandRightDataModel.getData();

			if (dataList != null && dataList.size() > 0) {

				int paddingPix=DensityUtil.dip2px(this, 80.0F);
				
				// 每行三列，宽度按屏幕剩余宽度均分
				fBrandListServiceAdapter = new BrandListServiceAdapter(
						this, dataList,(nScreenWidth-paddingPix-40)/3,	fBrandRightDataModel.getLogo());
				fSubcategoryList.setAdapter(fBrandListServiceAdapter);
				
			}
			
		}
		fSubcategoryList.setVisibility(View.VISIBLE);
		// Closes the dialog created in onCreate once the right pane is drawn, whether or not there
		// were rows.
		myProgressDialog.colseDialog();

	}
	
	View tempView = null;

	// 栏目点击 事件
	AdapterView.OnItemClickListener BrandLeftOnclickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (allowClick) {
				allowClick = false;
				BrandLeftDataModel.BrandCategory nBrandCategory = (BrandLeftDataModel.BrandCategory) parent
						.getItemAtPosition(position);
				// A click on the already selected category only reopens the gate.
				if (!fCateId.equals(nBrandCategory.getCateId())) {
					fCateId = nBrandCategory.getCateId();
					// The new row is marked before the old one is cleared, and the stored position
					// moves to the click.
					if (fItemClickPosition != position) {
						fBrandLeftDataModel.getData().get(position)
								.setselectState(true);
						fBrandLeftDataModel.getData().get(fItemClickPosition)
								.setselectState(false);
						fItemClickPosition = position;
					}

					fSpeciesList.smoothScrollToPositionFromTop(position, 0);
					fBrandListTypeAdapter.notifyDataSetChanged();
					// Tells message 20 to clear the old list and getAddAdapter to scroll back to
					// the top.
					fClickItemChange = true;
					onRefresh();// 刷新 
				} else {
					allowClick = true;
				}
			}

		}

	};

	// 如果 用户点击了栏目 则 设为true
	static Boolean fClickItemChange = false;
	
	// ***************局部更新***********************************************
	@Override
	public void onLoadMore() {
		// Fast repeated requests are dropped without advancing the page.
		if (!Util.isFastClick()) {
			PageIndex++; 
			Thread threadaddMore = new Thread(addMoreData);
			threadaddMore.start();
		}
	}

	@Override
	public void onRefresh() {
		// A fast repeat only reopens the click gate; no fetch starts.
		if (Util.isFastClick()) { 
			allowClick = true;
		} else {
			
			if (Helper.isNetworkConnected(BrandTypeListActivity.this) == false) {
				Toast.makeText(getApplicationContext(), "网络不给力哟~~",
						Toast.LENGTH_SHORT).show();
				// setMore ends the pull state and reopens the click gate even though nothing was
				// fetched.
				setMore(); 
				return;
			}
			mPullDownView.onFirstLoad(); 
			// Makes handler case 20 clear the old rows, because page 1 of this category replaces
			// them.
			fClickItemChange = true; 
			PageIndex = 1;
			Thread threadaddMore = new Thread(addMoreData); 
			threadaddMore.start(); 
		}
	}

	// 更新 右边 商城 数据 线程
	private Runnable addMoreData = new Runnable() {
		@Override
		public void run() {
			// Stays empty when the fetch throws, so case 20 still runs and resets the pull view.
			String nBrandRightNextPageJson = "";
			try {
				nBrandRightNextPageJson = Cls_Home_Post
						.GetCategoriesChild(BrandTypeListActivity.this, fCateId,
								"pinpai_right", String.valueOf(PageIndex));
			} catch (Exception ex) {
			} finally {
				// Only the JSON is fetched here; handler case 20 changes the rows with it.
				newhander.obtainMessage(20, nBrandRightNextPageJson).sendToTarget();
			}
		}
	};

	/**
	 * Runs on the main thread after case 20 has merged a page; it refreshes the right list and
	 * then always calls setMore.
	 */
	private void getAddAdapter() {
		if (fBrandRightDataModel != null) {
			List<BrandRightDataModel.BrandShopModel> dataList = fBrandRightDataModel.getData();
			// The list gets its adapter here when the first category showed nothing.
			if (fBrandListServiceAdapter == null)
				getAddBrandListServiceAdapter();
			else
				fBrandListServiceAdapter.notifyDataSetChanged();
			// An empty list gets a toast and leaves fClickItemChange set, so the next non-empty
			// page scrolls to the top.
			if (dataList != null && dataList.size() > 0) {

				if (fClickItemChange) {
					fSubcategoryList.setSelection(0);
					fClickItemChange = false;
				}

			} else {
				Toast.makeText(this, "这里没有店铺哦", Toast.LENGTH_SHORT).show();
			}
			
		}
		setMore();

	}

	/**
	 * Ends both pull states and enables more loading only when the model reports another page;
	 * with no model, loading more is turned off.
	 */
	private void setMore() {
		allowClick = true;
		mPullDownView.onRefreshComplete();
		mPullDownView.onLoadMoreComplete();
		if (fBrandRightDataModel != null && fBrandRightDataModel.getHasmore()) {
			mPullDownView.setAutoLoadMore(true);
			mPullDownView.setMore(true);
		} else {
			mPullDownView.setAutoLoadMore(false);
			mPullDownView.setMore(false);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Passes the lifecycle event to Helper, as onCreate and onPause do.
		Helper.onResume(BrandTypeListActivity.this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Helper.onPause(BrandTypeListActivity.this);
	}
}
