package com.WelvoNex.UserCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.CustomControls.HeadViewActivity;
import com.WelvoNex.Home.Data.AdvertisingModel;
import com.WelvoNex.Special.Cls_Special_Post;
import com.WelvoNex.UserCenter.Data.UserShebiRecordDataModel;
import com.WelvoNex.UserCenter.Data.UserShebiRecordDataModel.UserShebiItemRecord;
import com.bravadex.WelvoNex.FatherActivityGroup;
import com.bravadex.WelvoNex.R;

import java.io.Serializable;
import java.util.List;

/**
 * 奢贝管理
 */
public class UserShebiRecordActivity extends FatherActivityGroup implements PullDownViewPagerListView.OnRefreshListioner {

	/**
	 * Page number sent with each request. It starts at 1, onRefresh sets it back to 1, and
	 * onLoadMore raises it before starting the fetch thread.
	 */
	private int fPageindex = 1;
	private LinearLayout LL_have_none;
	UserShebiRecordDataModel dataModel;
	private PullDownViewPagerListView mPullDownView;
	ListView list;
	private LinearLayout lineBack;
	private ImageView image_redeem_Shebi;
	MyProgressDialog myProgressDialog;
	UserShebiRecordAdapter fAdapter;
	/**
	 * Built once and kept, so the advertising header is added to the list only once, no matter how
	 * many refreshes load page 1.
	 */
	LinearLayout headView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_shebi_record);
		mPullDownView = (PullDownViewPagerListView) findViewById(R.id.sreach_list);
		list=mPullDownView.mListView;
		mPullDownView.setRefreshListioner(this);
		mPullDownView.setMore(true);
		mPullDownView.setAutoLoadMore(true);
		LL_have_none=(LinearLayout)findViewById(R.id.LL_have_none);
		lineBack=(LinearLayout) findViewById(R.id.line_back);
		image_redeem_Shebi=(ImageView)findViewById(R.id.image_redeem_Shebi);
		lineBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		image_redeem_Shebi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.ViewFormData(UserShebiRecordActivity.this, "22", "", "", "");
			}
		});
		// The dialog is shown before the first fetch. setMore closes it once records arrive.
		myProgressDialog=new MyProgressDialog(this);
		myProgressDialog.initDialog();
		// The network call runs on a worker thread. Views are only touched later, through
		// newhander.
		Thread thread = new Thread(GetMyShebiRecord);
		thread.start();
	}
	
	/**
	 * 获取个人奢贝的信息
	 */
	private Runnable GetMyShebiRecord=new Runnable() {
		@Override
		public void run() {
			try {
				String strJson=Cls_Special_Post.GetMyShebiRecord(UserShebiRecordActivity.this, String.valueOf(SnsUserInfoBLL.getUserid(UserShebiRecordActivity.this.getApplication())),String.valueOf(fPageindex));
				// After a refresh, dataModel already exists. Page 1 then goes through message 20,
				// whose AddData fills the list that onRefresh cleared.
				if(dataModel==null && (fPageindex==1||fPageindex==0))
				{
					dataModel =new UserShebiRecordDataModel(strJson);
					newhander.sendEmptyMessage(0);
				}
				else
				{
					newhander.obtainMessage(20, strJson).sendToTarget();
				}
			} catch (Exception e) {}
		}
	};
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {	
				case 0:
					try
					{
					getAddAdapter();
					}catch(Exception e)
					{
						Toast.makeText(UserShebiRecordActivity.this, "网络错误请重试", Toast.LENGTH_SHORT).show();
					}
					break;
				case 20:
					try
					{
					// A page that did not come (a failed request answers "") is asked for again
					// by the next load.
					if ("".equals(msg.obj) && fPageindex > 1)
						fPageindex--;
					// The page is appended here on the main thread, right before the notify,
					// because the adapter holds this same list.
					dataModel.AddData((String) msg.obj);
					getUpdateAdapter();
					}catch(Exception e)
					{
						Toast.makeText(UserShebiRecordActivity.this, "网络错误请重试", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}	
	};
	
	/**
	 * Sets up the first load. On page 1 it hosts HeadViewActivity inside this activity group and
	 * uses its decor view as the list header. It sets an adapter only when at least one record
	 * came back.
	 */
	private void getAddAdapter()
	{
		if(dataModel !=null)
		{
			if(fPageindex==1){
				if(dataModel.getAdvertisings()!=null && dataModel.getAdvertisings().size()>0){
					if(headView==null){
					List<AdvertisingModel> listdata=dataModel.getAdvertisings();
					headView = new LinearLayout(this);
					headView.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					Intent intent = new Intent();
					// The advertising list is passed to the hosted activity as a Serializable
					// extra.
					intent.putExtra("data", (Serializable)listdata);
	    	        intent.setClass(getApplication(), HeadViewActivity.class); 
					Window subActivity =getLocalActivityManager().startActivity("HeadViewActivity", intent);
					View v = subActivity.getDecorView();
					headView.addView(v, layoutParams);
					// The header is added as not selectable, so tapping it does not count as a
					// list item click.
					list.addHeaderView(headView,null,false);}
				}
			}
			if(dataModel !=null && dataModel.getUserShebiItemRecord()!=null && dataModel.getUserShebiItemRecord().size()>0)
			{
				LL_have_none.setVisibility(View.GONE);
				List<UserShebiItemRecord> DataList = dataModel.getUserShebiItemRecord();
				if(DataList!=null && DataList.size()>0)
				{
					fAdapter = new UserShebiRecordAdapter(this,DataList);
					list.setAdapter(fAdapter);
					setMore();
				}
			}
			else
			{
				myProgressDialog.colseDialog();
			}
		}
	}
	
	/**
	 * Uses the fAdapter set by the first load, or sets it through getAddAdapter when the first load
	 * brought no records. The adapter shows the list it was given, so only rows added to that same
	 * list appear. A page without rows still ends the dialog and the pull states.
	 */
	private void getUpdateAdapter()
	{
		if(dataModel !=null)
		{
			List<UserShebiItemRecord> DataList = dataModel.getUserShebiItemRecord();
			if(DataList!=null && DataList.size()>0)
			{
				if(fAdapter==null)
					getAddAdapter();
				else
					fAdapter.notifyDataSetChanged();
			}
			setMore();
		}
	}
	
	/**
	 * Closes the dialog and ends both pull states. Auto load-more stays on only while the model
	 * reports more pages.
	 */
	private void setMore(){
		myProgressDialog.colseDialog();
		mPullDownView.onRefreshComplete();
		mPullDownView.onLoadMoreComplete();
		if (dataModel.getHasmore()) {
			mPullDownView.setAutoLoadMore(true);
			mPullDownView.setMore(true);
		} else {
			mPullDownView.setAutoLoadMore(false);
			mPullDownView.setMore(false);
		}
	}

	@Override
	public void onRefresh() {
		// isFastClick drops repeated triggers so that parallel fetch threads are not started.
		if (!Util.isFastClick()) {
			fPageindex = 1;
			// Rows shown mean an adapter on the record list: it is cleared and the adapter told.
			// Without one (a first load with no records, or a failed one) there is nothing to clear.
			if (fAdapter != null) {
				dataModel.getUserShebiItemRecord().clear();
				fAdapter.notifyDataSetChanged();
			}
			Thread thread = new Thread(GetMyShebiRecord);
			thread.start();
		}
	}
	@Override
	public void onLoadMore() {
		if (!Util.isFastClick()) {
			final boolean isNet = Helper.isNetworkConnected(this);
			// When offline, setMore resets the footer out of its loading state. The page number is
			// not raised.
			if (!isNet) {
				Toast.makeText(getApplicationContext(),"网络不给力哟~~",Toast.LENGTH_SHORT).show();
				setMore();
			} else {
				myProgressDialog.initDialog();
				mPullDownView.onFirstLoad();
				// Raised before the thread starts, so the runnable reads the new page number.
				fPageindex = fPageindex + 1;
				Thread threadaddMore = new Thread(GetMyShebiRecord);
				threadaddMore.start();
			}
		}
	}

}
