/*
 * Shows keyword search results in a multi-column pull-to-refresh list. Each fetch runs GetTheData
 * on a new thread, which stores the raw JSON in fJsonData and posts message 1 to newhander. On the
 * main thread the handler merges that JSON into dataModel and calls getAddAdapter, which binds or
 * refreshes the adapter, advances PageIndex, updates the has-more state and closes the progress
 * dialog. fJsonData, keyword and PageIndex are shared between the worker thread and the main
 * thread.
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
public class MallProductSearchList extends BaseActivity implements
		MultiColumnPullToRefreshListView.IXListViewListener {

	/**
	 * Null until the first response arrives; it then builds up pages through AddData and is
	 * cleared by RemoveAll in onRefresh.
	 */
	JuHuaSuanDataModel dataModel;
	private MultiColumnPullToRefreshListView fListView = null;
    /**
     * Set in onCreate to exactly "true" or "false" and handed to the adapter to show or hide each
     * row's select button.
     */
    String isShow = "";
	/**
	 * fJsonData is written by the worker thread and read by the handler; keyword is set on the
	 * main thread and read by the worker.
	 */
	String fJsonData, keyword;

	ArrayList<ItemInfo> itemLists = new ArrayList<ItemInfo>();

	MallProductSearchAdapter adapter;

	Button ibSearchButton = null;
	EditText etSearchText = null;
	ImageView ivDeleteText = null;
	/**
	 * Example trace: starts at 1, the first successful response moves it to 2 in getAddAdapter,
	 * and onLoadMore then fetches page 2 and leaves it at 3.
	 */
	private int PageIndex = 1;
	TextView txt_nodate_tip = null;

	private final String mPageName = "SearchViewTimes";

	RelativeLayout topBackRow = null;
	Button back = null;
	LinearLayout lineBack = null;

	MyProgressDialog myProgressDialog;

	/**
	 * Replaced in onCreate by Helper.GetPMWidth and passed to the adapter, which sizes each image
	 * to half of it minus 10.
	 */
	int pmWidth = 700;

	String fMRTJJsonData = "";
	boolean isShowSelectButon = false;
	boolean isShowBackRow = true;
    
	/**
	 * Runs off the main thread because the search is a network call. The finally block posts
	 * message 1 even when the call throws, so the handler always runs and closes the dialog. A
	 * failed call leaves fJsonData empty.
	 */
	private Runnable GetTheData = new Runnable() {
		@Override
		public void run() {

			try {
				fJsonData = Cls_Home_Post.GetCategoriesClickSearchData(
						MallProductSearchList.this, keyword, PageIndex, "search");

			} catch (Exception e) {
				fJsonData = "";
			} finally {
				newhander.sendEmptyMessage(1);
			}

		}
	};

	/**
	 * 消息处理
	 */
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// An empty answer is a failed request: the user is told, and the page index is
				// stepped back so that getAddAdapter leaves it on the page that failed.
				if (fJsonData.equals("")) {
					Toast.makeText(MallProductSearchList.this, "网络连接错误",
							Toast.LENGTH_SHORT).show();
					PageIndex--;
				}
				// The first response, even an empty one, creates the model; every later one,
				// including the first after a refresh, is appended to the existing model.
				if (dataModel != null) {

					dataModel.AddData(fJsonData);
				} else {
					dataModel = new JuHuaSuanDataModel(fJsonData);
				}

				// A failure while binding shows the same network-error toast as a failed request.
				try {
					getAddAdapter();

				} catch (Exception e) {
					Toast.makeText(MallProductSearchList.this, "网络连接错误",
							Toast.LENGTH_SHORT).show();
				}

				break;

			}

		}

	};
         boolean isVisibility = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_bar_search_list);
    
		fListView = (MultiColumnPullToRefreshListView)findViewById(R.id.lista);
 		// Load-more is turned on and this activity is the listener, so pull-down and scroll-to-end
 		// call onRefresh and onLoadMore.
 		fListView.setPullLoadEnable(true);
		fListView.setXListViewListener(this);
      
		pmWidth = Helper.GetPMWidth(this);
		 
		isShowSelectButon = Util.getIntentExtraToBoolean(this, "isShowSelectButon", false);
		isShowBackRow = Util.getIntentExtraToBoolean(this, "isShowBackRow", true);
		keyword = Util.getIntentExtraToString(this, "keyword");
		// getStringExtra returns null when the extra is absent; the equals call then throws and
		// the catch sets "false". Any value other than "true" also becomes "false".
		try  
	    {  
	    	isShow = getIntent().getStringExtra("isShow");  
	    	if(!isShow.equals("true")){
	    		isShow = "false";
	    	}
	    }  
	    catch(Exception e)  
	    {  
	    	isShow = "false";  
	    }  
		
		topBackRow = (RelativeLayout) findViewById(R.id.rel_top);
		// The top bar is hidden only when the caller passes isShowBackRow false.
		if(!isShowBackRow){
          	topBackRow.setVisibility(View.GONE);
		}
		back = (Button) findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

	 
		// This container and the back button both close the activity.
		lineBack = (LinearLayout) findViewById(R.id.line_back);
		lineBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		txt_nodate_tip = (TextView) findViewById(R.id.txt_nodata_tip);
		 
		 
		myProgressDialog = new MyProgressDialog(this);

		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		etSearchText = (EditText) findViewById(R.id.etSearch);
		etSearchText.setHint("搜索产品名称或功效");
		etSearchText.setHintTextColor(getResources().getColor(R.color.light_gray3));
		etSearchText.clearFocus();

		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearchText.setText("");
			}
		});

		// Wires the search button before any fetch starts, so a user search can replace the
		// keyword from the intent.
		TopButtonControl();

		// The first load runs only for a non-empty keyword, and it starts without initDialog; only
		// button searches and refreshes open the progress dialog.
		if (keyword != null && !keyword.equals("")) {
			etSearchText.setText(keyword);
			Thread thread = new Thread(GetTheData);
		
			thread.start();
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
	 * Runs on the main thread after each fetch. The adapter is built once on the first result and
	 * only notified after that. A null list hides the list view only on page 1.
	 */
	public void getAddAdapter() {

		if (dataModel != null) {
			List<JuHuaSuanProductModel> dataList = dataModel.getData();
			if (dataList != null) {
				fListView.setVisibility(View.VISIBLE);
				if(adapter==null){
					adapter = new MallProductSearchAdapter(MallProductSearchList.this ,dataList, pmWidth,isShow);
					fListView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			} else if (dataList == null && PageIndex == 1) {
				fListView.setVisibility(View.GONE);
			}
			// Advances after every delivered response, even an empty one, so the next onLoadMore
			// asks for the following page (after a failed one the handler has stepped it back).
			PageIndex = PageIndex + 1;
			fListView.reduction(dataModel.getHasmore());
		}
		myProgressDialog.colseDialog();

	}

	/**
	 * Clicks that Util.isFastClick reports as too quick are ignored; empty input shows a toast
	 * instead of searching.
	 */
	private void TopButtonControl() {

		ibSearchButton = (Button) findViewById(R.id.btnSearch);
		ibSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Util.isFastClick()) {
					if (etSearchText.getText().toString() != null
							&& !etSearchText.getText().toString().equals("")) {
						// The keyword is stored before onRefresh starts the worker, so the
						// worker's request uses the new term.
						keyword = etSearchText.getText().toString();
						myProgressDialog.initDialog();
						onRefresh();
					} else {
						Toast.makeText(getApplicationContext(),
								"请输入搜索关键字！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

	}

	private void setMore() {


	}

	/** 滚动Item之后的下一页 实现分页加载 */
	@Override
	public void onLoadMore() {
		// Fetches the page PageIndex already holds, because getAddAdapter advanced it after the
		// last response; the page count is not reset.
		Thread thread = new Thread(GetTheData);
	
		thread.start();
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// Page 1 and clearing the old rows first mean the next response replaces the results
		// instead of being appended after them.
		PageIndex = 1;
		myProgressDialog.initDialog();
		if (dataModel != null && dataModel.getData() != null) {
			dataModel.RemoveAll();
		}
		Thread thread = new Thread(GetTheData);
	
		thread.start();
	}

}
