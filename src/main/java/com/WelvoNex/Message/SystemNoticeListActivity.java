/*
 * Shows the signed-in user's system notices in a pull-down list that pages through the server's
 * results. onCreate starts getSystemMessage on a worker thread to fetch page 1 into dataModel.
 * newhander then builds or refreshes the adapter through getAddAdapter and updates the paging
 * state through setMore, both on the UI thread. Pull-to-refresh and load-more run addMoreData,
 * which fetches into moreData; handlerMore replaces dataModel with page 1 or appends later pages
 * to it, then calls the same two methods. Tapping a row or the ignore-all text marks messages read
 * at once in the list and reports them to the server on a worker thread.
 */
package com.WelvoNex.Message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.PullDownListView;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.CustomControls.HeadViewActivity;
import com.WelvoNex.Home.Data.AdvertisingModel;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.bravadex.WelvoNex.FatherActivityGroup;
import com.bravadex.WelvoNex.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class SystemNoticeListActivity extends FatherActivityGroup implements PullDownListView.OnRefreshListioner {

	ArrayList<HashMap<String, String>> itemLists = new ArrayList<HashMap<String, String>>();
	Button back = null;
	LinearLayout  lineBack = null;
	SystemNoticeListAdapter adapter;
	private PullDownListView mPullDownView;
	ListView list;
	LinearLayout headView = null;
	LinearLayout  fFamilyView = null;
	private TextView txtAllClear = null;
	TextView txt_nodate_tip=null;
	/**
	 * PageIndex is the 1-based page last requested, and PageCount is one past it when the server
	 * reported more pages, otherwise equal to it; setMore compares the two to decide whether
	 * load-more stays on.
	 */
	private int PageIndex = 1;
	private int PageCount=1;
	String pJsonData="";
	int pmWidth=700;
	MyProgressDialog myProgressDialog;
	String nowUserid;
	MessageDataModel dataModel;
	MessageDataModel moreData;
	MessageDataModel.MessageData messageData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_system_notice_list);
		nowUserid = String.valueOf(SnsUserInfoBLL.getUserid(getApplication()));
		// The screen width replaces the 700 default and is handed to the adapter as the image
		// width.
		pmWidth=Helper.GetPMWidth(this);
		myProgressDialog =new MyProgressDialog(this);
		myProgressDialog.initDialog();
		txt_nodate_tip = (TextView) findViewById(R.id.txt_nodata_tip);
		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setEnabled(true);
		mPullDownView.setRefreshListioner(this);
		mPullDownView.isRefresh=false;
		list =  mPullDownView.mListView;
		// Load-more and auto-load-more start enabled, and setMore switches both off once PageIndex
		// reaches PageCount.
		mPullDownView.setMore(true);
		mPullDownView.setAutoLoadMore(true);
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
		//全部忽略
		txtAllClear=(TextView)findViewById(R.id.activity_all_clear);
		txtAllClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before the first page and its adapter exist, a tap on ignore-all does nothing.
				if (dataModel == null || dataModel.getData() == null || adapter == null) {
					return;
				}
				// The ids are copied into a local list, so the worker thread iterates that list
				// and not dataModel, which handlerMore can replace.
				final ArrayList<String> ids = new ArrayList<String>();
				for (int i = 0; i < dataModel.getData().size(); i++) {
					ids.add(dataModel.getData().get(i).getMessageid());
					dataModel.getData().get(i).setIsread("1");
				}
				// The server is told off the UI thread.
				new Thread(new Runnable() {
					public void run() {
						// Each id is reported with its own setSystemMessage call using the "look"
						// action, one after another.
						for (String id : ids)
							Cls_Message.setSystemMessage(SystemNoticeListActivity.this,"look",String.valueOf(SnsUserInfoBLL.getUserid(getApplicationContext())) , id);
					}
				}).start();
				// The rows redraw in the read colour because every item now has isread "1", which
				// the adapter checks.
				adapter.notifyDataSetChanged();				
				Toast.makeText(SystemNoticeListActivity.this, "已忽略全部！",Toast.LENGTH_SHORT).show();
			}
		});
		Thread  thread=new Thread(getSystemMessage);
		thread.start();
		Helper.onCreate(this);
	} 

	
	private void getAddAdapter(){
		if (dataModel!=null) {
			// The advertising header is added only for page 1 and only when the advertising list
			// is non-empty. Because headView stays set, it is added once. Its content is the decor
			// view of HeadViewActivity, which is started inside this activity group with the list
			// passed as the "data" extra.
			if (PageIndex == 1 && dataModel.getAdvertisings()!=null && dataModel.getAdvertisings().size() > 0 && headView == null) {
				List<AdvertisingModel> listdata = dataModel.getAdvertisings();

				headView = new LinearLayout(this);
				headView.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				Intent intent = new Intent();   
				intent.putExtra("data", (Serializable) listdata);			 
				intent.setClass(getApplication(),HeadViewActivity.class);		
				View v = getLocalActivityManager().startActivity("HeadViewActivity", intent).getDecorView();    		
				headView.addView(v, layoutParams);   
				list.addHeaderView(headView, null, false);			
			}
			// A non-null but empty list still gets an adapter, and building that adapter hides the
			// no-data tip.
			if (dataModel.getData()!=null && dataModel.getData().size() >= 0) {
				// The adapter holds the same list object that handlerMore appends to, so notifying
				// is enough. For page 1, handlerMore sets adapter to null so that a new adapter is
				// built over the new list.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter=new SystemNoticeListAdapter(this,dataModel.getData(),pmWidth);
					list.setAdapter(adapter);
					txt_nodate_tip.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * Expects a view whose tag is a MessageData, as the adapter sets on each row's
	 * rl_system_message_item. It opens the message's link when Helper.WhetherRight accepts it,
	 * then marks that message read on the server and in the list.
	 */
	public void itemOnclickEvent(View v) {			
		messageData=(MessageDataModel.MessageData)v.getTag();
		if(Helper.WhetherRight(messageData.getOpen()))
		{
			Util.sendUrlToTB(this,messageData.getOpen(),"" );
		}
		// setMessageIsRead reads the messageData field, so that field is assigned before the
		// thread starts.
		Thread threadSet=new Thread(setMessageIsRead);
		threadSet.start();	
		// The message is matched by messageid, and the loop stops at the first match.
		for (int i = 0; i < dataModel.getData().size(); i++) {
			if(dataModel.getData().get(i).getMessageid().equals(messageData.getMessageid())){
				dataModel.getData().get(i).setIsread("1");
				break;
			} 
		}
		
		adapter.notifyDataSetChanged();
	}
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Toast.makeText(getApplicationContext(), "bbbbb" + position, 
					Toast.LENGTH_SHORT).show();
		}
	};

	AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView<?> parent, View v,
				int position, long id) {
			Toast.makeText(getApplicationContext(), "item" + position, 
					Toast.LENGTH_SHORT).show();
			return false;
		}
	};
	
	/*获取系统消息*/
	public Runnable getSystemMessage = new Runnable() {

		@Override
		public void run() {
			try {
				// Fetches page PageIndex, which is 1 at start. Failures are swallowed, but the
				// finally block always posts message 0, so the dialog closes and paging is settled
				// even when dataModel stays null.
				String StringSystemMessage=Cls_Message.GetSystemMessage(SystemNoticeListActivity.this,nowUserid, PageIndex);
				dataModel=new MessageDataModel(StringSystemMessage);
				// For example, with PageIndex 1, hasmore true gives PageCount 2 and load-more
				// stays on; hasmore false gives PageCount 1 and load-more is switched off.
				PageCount = dataModel.getHasmore() ? PageIndex + 1 : PageIndex;
			} catch (Exception ex) {
			}finally {
				newhander.sendEmptyMessage(0);
			}
		}
	};


	/*消息标记为已读*/
	public Runnable setMessageIsRead = new Runnable() {

		@Override
		public void run() {
			try {
				// Reads the messageData field at run time. Errors are ignored, and the local read
				// state has already been set either way.
				Cls_Message.setSystemMessage(SystemNoticeListActivity.this,"look", String.valueOf(SnsUserInfoBLL.getUserid(getApplicationContext())), messageData.getMessageid());		
			} catch (Exception ex) {

			}
		}
	};



	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getAddAdapter();
				setMore();
				break;
			}
		}
	};
	
	/**
	 * Ends both the refresh and the load-more states first. With PageIndex >= PageCount, load-more
	 * is switched off entirely.
	 */
	private void setMore() {
		mPullDownView.onRefreshComplete();
		mPullDownView.onLoadMoreComplete();
		if (PageIndex < PageCount) {
			mPullDownView.setMore(true);
		} else {
			mPullDownView.setMore(false);
			mPullDownView.setAutoLoadMore(false);
			if (itemLists != null && itemLists.size() > 5) {
				mPullDownView.showToBottom();
			}
		}
		
		// The no-data text is set only for an empty itemLists; its visibility is changed only in
		// getAddAdapter.
		if (itemLists != null && itemLists.size() == 0) {
			txt_nodate_tip.setText("暂无未读的消息及通知~");
		}
		// Closes the dialog that onRefresh opened.
		if(myProgressDialog.isShowing())
			myProgressDialog.colseDialog();
	}

	@Override
	public void onRefresh() {
		// Rapid repeats are dropped. When offline, only setMore runs, which ends the refresh
		// spinner without fetching.
		if (!Util.isFastClick()) {	
			if (!Helper.isNetworkConnected(this)) {
				Toast.makeText(getApplicationContext(), "网络不给力哟~~",
						Toast.LENGTH_SHORT).show();
				setMore();
			}else{
				myProgressDialog.initDialog();
				mPullDownView.onFirstLoad();
				// PageIndex is reset to 1 before the thread starts, so addMoreData clears
				// itemLists and handlerMore replaces the data instead of appending.
				PageIndex = 1;
				Thread threadaddMore = new Thread(addMoreData);
				threadaddMore.start();
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (!Util.isFastClick()) {
			// PageIndex is advanced before the fetch. For example, with PageIndex 1 and PageCount
			// 2 it becomes 2; handlerMore then sets PageCount to 3 if hasmore is true, otherwise
			// to 2, which ends load-more. If the fetch fails, PageCount stays at 2.
			PageIndex++;
			Thread threadaddMore = new Thread(addMoreData);
			threadaddMore.start();
		}
	}

	private Runnable addMoreData = new Runnable() {
		public void run() {
			try {
				if (PageIndex == 1) {
					itemLists.clear();
				} 
				moreData = new MessageDataModel(Cls_Message.GetSystemMessage(SystemNoticeListActivity.this, nowUserid, PageIndex));
			} catch (Exception ex) {
				
			} finally {
				// Posted on every path, so handlerMore always settles the refresh and load-more
				// states.
				handlerMore.sendEmptyMessage(49);
			}
		}
		
	};
	
	private Handler handlerMore = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 49:
				// Page 1 replaces the list, later pages are added to it; merged here on the UI thread.
				if (moreData != null && moreData.getData() != null) {
					// Page 1, or no earlier data, replaces dataModel. Setting adapter to null
					// makes getAddAdapter build a fresh adapter over the new list, and later pages
					// are added to the list the adapter already holds.
					if (PageIndex == 1 || dataModel == null || dataModel.getData() == null) {
						dataModel = moreData;
						adapter = null;
					} else {
						dataModel.getData().addAll(moreData.getData());
					}
					PageCount = moreData.getHasmore() ? PageIndex + 1 : PageIndex;
				}
				// Cleared so that a later message cannot merge the same page a second time.
				moreData = null;
				getAddAdapter();
				setMore();
				break;
			}
		}
	};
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

}
