/*
 * Shows a shop's products in a multi-column pull-to-refresh list, loaded page by page by the shop
 * name passed in the Intent. GetTheData fetches page PageIndex into fJsonData on a worker thread
 * and always posts message 1 to newhander. On the main thread, newhander builds or extends
 * brandRightShopDetails, sets the coupon button, and calls getAddAdapter to create or refresh the
 * adapter. onRefresh restarts from page 1, and onLoadMore fetches the page after the last one
 * loaded. PageIndex and fJsonData are shared between the worker and the main thread.
 */
package com.WelvoNex.Home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MultiColumnListView.MultiColumnPullToRefreshListView;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.BrandRightShopDetails;
import com.WelvoNex.Home.Data.Cls_Home_Post;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

import java.util.List;

/**
 * 店铺界面
 * 
 */

@SuppressLint("HandlerLeak")
public class ShopActivity extends BaseActivity implements MultiColumnPullToRefreshListView.IXListViewListener 
{
	private MultiColumnPullToRefreshListView fListView = null;
	ShopAdapter adapter;   
	BrandRightShopDetails brandRightShopDetails = null;
	/**
	 * The next page to request. It starts at 1, getAddAdapter advances it, and onRefresh resets
	 * it.
	 */
	private int PageIndex = 1;// 当前使用第几页        
	String fJsonData;
	String fShopName;
	String fShopSid;
	LinearLayout line_back;
	RelativeLayout rel_goshophomepage;
	TextView textaa;
	Button btn_youhuiquan;
	MyProgressDialog myProgressDialog;
	boolean existshopcoupon;
	
    private final String mPageName = "SearchViewTimes";
    RelativeLayout topBackRow = null;
    LinearLayout lineBack = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity);

			fListView = (MultiColumnPullToRefreshListView) findViewById(R.id.lista);
			// Enables the load-more gesture, which calls onLoadMore on this listener.
			fListView.setPullLoadEnable(true);	
			fListView.setXListViewListener(this);
		
			pmWidth = Helper.GetPMWidth(this);
			
			fShopName = getIntent().getStringExtra("shopname");
			fShopSid=getIntent().getStringExtra("shopsid");
			myProgressDialog=new MyProgressDialog(this);
			
			rel_goshophomepage=(RelativeLayout) findViewById(R.id.rel_goshophomepage);
			rel_goshophomepage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Without a shop sid, a tap on the shop home row does nothing.
					if(fShopSid != null && !fShopSid.equals("")){
						Util.ViewFormData(ShopActivity.this, "43", fShopSid, null, null);
					}
				}
			});
			line_back=(LinearLayout) findViewById(R.id.line_back);
			btn_youhuiquan=(Button) findViewById(R.id.btn_youhuiquan);
			btn_youhuiquan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Util.ViewFormData(ShopActivity.this, "48", fShopName, null, null);
				}
			});
			
			textaa=(TextView) findViewById(R.id.textaa);
			line_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});	
			
			// A missing or empty shop name means no request is made, so the list stays empty and
			// no dialog is shown.
			if (fShopName != null && !fShopName.equals("") ) 
			{
				myProgressDialog.initDialog();
				textaa.setText(fShopName);
				Thread thread = new Thread(GetTheData);
				thread.start();
			}
			Helper.onCreate(this);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		Helper.onResume(this);  
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		Helper.onPause(this); 
	}

	/**
	 * Runs on the main thread after every load. PageIndex is advanced even when a page is empty,
	 * so the next load asks for the following page. A failed request leaves fJsonData empty, and
	 * the same page is asked for again.
	 */
	public void getAddAdapter() 
	{
		if(brandRightShopDetails != null)
		{
			if (!fJsonData.equals(""))
				PageIndex++;
			List<BrandRightShopDetails.BrandRightProductDetails> dataList =  brandRightShopDetails.getData();
			if (dataList != null && dataList.size() > 0) 
			{
				if (adapter == null) 
				{
					// The adapter receives the screen width to size its two image columns.
					WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
					int nScreenWidth=wm.getDefaultDisplay().getWidth();
					// The adapter keeps the list returned by getData. Later pages therefore show
					// after notifyDataSetChanged only if AddData adds to that same list. Passing
					// "false" hides the delete icon.
					adapter = new ShopAdapter(this, dataList,logoString,nScreenWidth,"false");
					fListView.setAdapter(adapter);
				} 
				else 
				{
					// 刷新新增的列表数据
					adapter.notifyDataSetChanged();
				}
			}
			
		// Tells the list whether more pages exist. This is called after every parsed reply,
		// including empty pages.
		fListView.reduction(brandRightShopDetails.getHasmore());
		}
		// The dialog is closed even when nothing was parsed, so a failed first load does not leave
		// it open.
		myProgressDialog.colseDialog();
	}

	private void setMore() 
	{

	}
	
	/** 加载数据 */
	private Runnable GetTheData = new Runnable() 
    {
		public void run() 
		{
			try 
			{
				// The shop name and the current PageIndex select the page. The finally block
				// always posts message 1, so the main thread runs getAddAdapter after every
				// attempt.
				fJsonData = Cls_Home_Post.GetBrandRightStoredetails(ShopActivity.this,fShopName,
						String.valueOf(PageIndex));
			} 
			catch (Exception ex) 
			{
			} 
			finally 
			{
				newhander.sendEmptyMessage(1);
			}
		}
	};

	int pmWidth=700;
	String logoString="";
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() 
    {
		public void handleMessage(Message msg) 
        {
        		switch (msg.what) 
	            {	        	
					// Only the first reply creates the model and reads the logo prefix and coupon
					// flag. Every later reply, including page 1 after a refresh, goes through
					// AddData, so the first logo and flag are kept.
					case 1:					
						if(brandRightShopDetails != null)
							brandRightShopDetails.AddData(fJsonData);
						else
						{
							brandRightShopDetails = new BrandRightShopDetails(fJsonData);
							logoString=brandRightShopDetails.getLogo();
							existshopcoupon=brandRightShopDetails.getExistshopcoupon();
						}
						// The coupon button is visible only when the first reply reported a shop
						// coupon.
						if(existshopcoupon==true){
							btn_youhuiquan.setVisibility(View.VISIBLE);
						}else{
							btn_youhuiquan.setVisibility(View.GONE);
						}
						getAddAdapter();		
						break;					
		            default:
						break;
	            }
        }
	};

	@Override
	public void onLoadMore() 
	{
		// Requests the PageIndex that the previous getAddAdapter call left behind.
		Thread thread = new Thread(GetTheData);
		thread.start();
	}

	@Override
	public void onRefresh() 
	{
		// The existing rows are cleared in place and page 1 is fetched again. The dialog opened
		// here is closed by getAddAdapter.
		PageIndex = 1;
		myProgressDialog.initDialog();
		if(brandRightShopDetails != null && brandRightShopDetails.getData() != null && brandRightShopDetails.getData().size() > 0)
			brandRightShopDetails.getData().clear();
		Thread thread = new Thread(GetTheData);
		thread.start();		
	}
	
}
