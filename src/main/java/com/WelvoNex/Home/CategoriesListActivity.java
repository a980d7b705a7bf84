/*
 * Shows a two-pane category browser: a left list of top categories and a right sticky-header grid
 * of the selected category's children. onCreate first fills both panes from JSON cached in
 * DataBaseBLL, then, when online, starts a background chain that posts its results to newhander.
 * Message 0 rebuilds the left list and selects its first category, message 10 builds the grid, and
 * message 20 refills the grid from a refresh. The fetch threads and the main thread share the
 * category models and fCateId. allowClick keeps a second left-list click out until the current
 * load ends.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.BrandLeftDataModel;
import com.WelvoNex.Home.Data.BrandLeftDataModel.BrandCategory;
import com.WelvoNex.Home.Data.CategoriesRightDataModel;
import com.WelvoNex.Home.Data.CategoriesRightDataModel.CategoriesProductModel;
import com.WelvoNex.Home.Data.Cls_Home_Post;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.WelvoNex.UserCenter.Data.UserDataModel;
import com.bravadex.WelvoNex.R;

import java.util.List;

public class CategoriesListActivity extends Activity
{

	MyProgressDialog myProgressDialog;
	/**
	 * Set false on a left-list click and set back to true by each path that ends a load: the
	 * adapter builders, onRefresh's early exits and case 20's failure path.
	 */
	boolean allowClick = true;

	/**
	 * Static, so this index outlives the activity instance. getAddbrandListTypeAdapter sets it back
	 * to the first item when the list is rebuilt.
	 */
	private static int fItemClickPosition = 0;
	ListView fSpeciesList;
	private GridView fSubcategoryList;
	/**
	 * Fixed, not measured; it is only passed to BrandListTypeAdapter, while the grid measures the
	 * display itself.
	 */
	int screenWidth = 700;

	/**
	 * The category whose children the grid shows; it stays empty until the left list has data, and
	 * RightAccRunnable skips its fetch while it is empty.
	 */
	private String fCateId = "";

	TextView nTitle = null;
	/**
	 * Id of the first left category; only that category's children are written to the cache.
	 */
	String firstitemid = "";

	BrandLeftDataModel fCategoriesLeftDataModel = null;
	CategoriesRightDataModel fCategoriesRightDataModel = null;

	CategoriesListServiceAdapter fCategoriesListServiceAdapter;
	BrandListTypeAdapter fBrandListTypeAdapter;
	LinearLayout ll_search_pro, line_My_Cart;
	RelativeLayout RL_rebate;
	TextView txt_search_pro;
	UserDataModel fuserDataModel;
	String TBUserHeadPortrait;
	String TBUserId;
	String TBUserName;
	String fJsonData = "";

	/**
	 * Each header view opens its own screen by passing a different code to Util.ViewFormData.
	 */
	View.OnClickListener headClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.ll_search_pro:// 搜索
				Util.ViewFormData(CategoriesListActivity.this, "12", null, null, null);
				break;
			case R.id.RL_rebate:// 处理返利
				Util.ViewFormData(CategoriesListActivity.this, "6", null, null, null);
				break;
			case R.id.line_My_Cart:// 购物车
				Util.ViewFormData(CategoriesListActivity.this, "45", null, null, null);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categories_type_list);

		// 第一个listview
		fSpeciesList = (ListView) findViewById(R.id.listSpecies);
		fSpeciesList.setAdapter(null);
		fSpeciesList.setOnItemClickListener(LeftOnclickListener);

		// 第二个GridView
		fSubcategoryList = (GridView) findViewById(R.id.asset_grid);

		txt_search_pro = (TextView) findViewById(R.id.txt_search_pro);
		ll_search_pro = (LinearLayout) findViewById(R.id.ll_search_pro);
		RL_rebate = (RelativeLayout) findViewById(R.id.RL_rebate);
		line_My_Cart = (LinearLayout) findViewById(R.id.line_My_Cart);

		ll_search_pro.setOnClickListener(headClick);
		RL_rebate.setOnClickListener(headClick);
		line_My_Cart.setOnClickListener(headClick);
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.initDialog();
		nTitle = (TextView) findViewById(R.id.textView2);

		// Cached JSON is shown before any request so the screen is filled at once; an empty string
		// means nothing is stored.
		String nLeftJsonString = DataBaseBLL.getInformationData("CategoriesLeftData", this);

		if (!nLeftJsonString.equals(""))
		{
			fCategoriesLeftDataModel = new BrandLeftDataModel(nLeftJsonString);
			getAddbrandListTypeAdapter();
		}

		String nRightJsonString = DataBaseBLL.getInformationData("CategoriesRightData", this);

		if (!nRightJsonString.equals(""))
		{
			fCategoriesRightDataModel = new CategoriesRightDataModel(
					nRightJsonString);
			getAddBrandListServiceAdapter();
		}

		// Offline, only the cached panes are shown and the fetch chain never starts.
		if (!Helper.isNetworkConnected(this))
		{
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();

		} else
		{
			Thread thread = new Thread(LeftAccRunnable);
			thread.start();
		}

		Helper.onCreate(this);
	}

	/**
	 * Runs on its own thread and fetches the left categories; it starts the chain that continues
	 * through handler cases 0 and 10.
	 */
	private Runnable LeftAccRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				String strReData = Cls_Home_Post.GetBrandCategories(CategoriesListActivity.this, "fenlei_left");

				// With no cached model, the answer becomes the model and is stored only if it has
				// at least one category; with a cached model, a non-empty answer updates it in
				// place and is not stored here.
				if (fCategoriesLeftDataModel == null)
				{
					fCategoriesLeftDataModel = new BrandLeftDataModel(strReData);
					if (fCategoriesLeftDataModel != null && fCategoriesLeftDataModel.getData() != null && fCategoriesLeftDataModel.getData().size() > 0)
					{
						DataBaseBLL.AddInfomationData(CategoriesListActivity.this, "CategoriesLeftData", strReData);
					}

				} else if (!strReData.equals(""))
				{
					fCategoriesLeftDataModel.updateLeftData(strReData);
				}

			} catch (Exception ex)
			{

			} finally
			{
				// Sent from finally, so case 0 runs and the chain goes on even when the request or
				// the parsing throws.
				newhander.sendEmptyMessage(0);
			}
		}
	};

	/**
	 * Replaces the right model with a new one built from the children of fCateId.
	 */
	private Runnable RightAccRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				if (!fCateId.equals(""))
				{
					String nstrCategoriesRightServiceData = Cls_Home_Post.GetCategoriesChild(CategoriesListActivity.this, fCateId, "fenlei_right");
					fCategoriesRightDataModel = new CategoriesRightDataModel(nstrCategoriesRightServiceData);

					// Only the first category's children are cached, because that category is the
					// one selected when the screen opens.
					if (firstitemid.equals(fCateId))
					{
						if (fCategoriesRightDataModel != null && fCategoriesRightDataModel.getData() != null && fCategoriesRightDataModel.getData().size() > 0)
						{
							DataBaseBLL.AddInfomationData(CategoriesListActivity.this, "CategoriesRightData", nstrCategoriesRightServiceData);
						}
					}
				}
			} catch (Exception ex)
			{

			} finally
			{
				// Sent from finally, so case 10 always builds or keeps the grid and closes the
				// progress dialog.
				newhander.sendEmptyMessage(10);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				// Must come before RightAccRunnable starts, because it sets fCateId to the first
				// category whose children are fetched.
				getAddbrandListTypeAdapter();

				Thread thread = new Thread(RightAccRunnable);
				thread.start();

				break;
			case 10:
				try
				{
					// 设置搜索框文字
					String text = DataBaseBLL.getInformationData("fenlei_search_key", getApplicationContext());
					// With no stored search text, the layout's own text stays.
					if (!text.equals(""))
					{
						txt_search_pro.setText(text);
					}
				} catch (Exception e)
				{

				}

				getAddBrandListServiceAdapter();

				break;
			case 20:
				// The list is cleared and refilled in place here on the main thread, just before the
				// notify, because the grid adapter holds the same list object and must not see it
				// change without one. Without a model yet (the first category's answer has not come),
				// the model is built from this answer. Any exception is swallowed, and the grid is
				// still handled.
				try
				{
					if (fCategoriesRightDataModel != null && fCategoriesRightDataModel.getData() != null)
					{
						fCategoriesRightDataModel.getData().clear();
					}

					if (fCategoriesRightDataModel == null)
						fCategoriesRightDataModel = new CategoriesRightDataModel((String) msg.obj);
					else
						fCategoriesRightDataModel.AddData((String) msg.obj);
				} catch (Exception e)
				{

				}
				try
				{
					getAddAdapter();
				} catch (Exception e)
				{
					allowClick = true;
					Toast.makeText(CategoriesListActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	AdapterView.OnItemClickListener LeftOnclickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// A click that arrives while a load is under way is dropped; clicking the category
			// already shown reopens clicks at once.
			if (allowClick)
			{
				allowClick = false;
				BrandCategory nBrandCategory = (BrandCategory) parent.getItemAtPosition(position);
				if (!fCateId.equals(nBrandCategory.getCateId()))
				{
					fSubcategoryList.setSelection(0);
					fCateId = nBrandCategory.getCateId();
					// The new row is flagged on and the old one off, and the index is saved so
					// that the next click clears the right row.
					if (fItemClickPosition != position)
					{
						((fCategoriesLeftDataModel.getData()).get(position)).setselectState(true);
						((fCategoriesLeftDataModel.getData()).get(fItemClickPosition)).setselectState(false);
						fItemClickPosition = position;
					}

					fSpeciesList.smoothScrollToPositionFromTop(position, 0);
					fBrandListTypeAdapter.notifyDataSetChanged();
					onRefresh();
				}

				else
					allowClick = true;
			}
		}
	};

	@SuppressLint("InlinedApi")
	private void getAddbrandListTypeAdapter()
	{

		if (fCategoriesLeftDataModel != null)
		{
			List<BrandCategory> dataList = fCategoriesLeftDataModel.getData();

			if (dataList != null && dataList.size() > 0)
			{
				if (dataList != null && dataList.size() > 0)
				{
					// The first category is highlighted and shown.
					fItemClickPosition = 0;
					(dataList.get(fItemClickPosition)).setselectState(true);
					fCateId = dataList.get(0).getCateId();
					firstitemid = fCateId;
					if (fBrandListTypeAdapter == null)
					{
						fBrandListTypeAdapter = new BrandListTypeAdapter(this, dataList, this.screenWidth);
						fSpeciesList.setAdapter(fBrandListTypeAdapter);
					} else
						fBrandListTypeAdapter.notifyDataSetChanged();
				}

			}
		}
		// The list is shown and clicks reopened even when there is no data.
		fSpeciesList.setVisibility(View.VISIBLE);

		allowClick = true;
	}

	@SuppressLint("InlinedApi")
	private void getAddBrandListServiceAdapter()
	{
		if (fCategoriesRightDataModel != null)
		{
			WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
			int nScreenWidth = wm.getDefaultDisplay().getWidth();
			List<CategoriesProductModel> dataList = fCategoriesRightDataModel.getData();
			if (dataList != null && dataList.size() > 0)
			{
				int nLeftListWidth = DensityUtil.dip2px(this, 80);
				int nGap = DensityUtil.dip2px(this, 10);
				// Three columns share what is left after the left list and four gaps. For example,
				// if the screen is 1080 px and the two conversions give 240 and 30 px, each cell
				// is (1080 − 240 − 120) / 3 = 240 px square.
				fCategoriesListServiceAdapter = new CategoriesListServiceAdapter(this, dataList, (nScreenWidth - nLeftListWidth - nGap * 4) / 3);
				fSubcategoryList.setAdapter(fCategoriesListServiceAdapter);
				// The refresh fetches fCateId again; case 20 then clears and refills the list this
				// adapter holds.
				onRefresh();
			}
		}
		fSubcategoryList.setVisibility(View.VISIBLE);
		myProgressDialog.colseDialog();
		allowClick = true;
	}

	/**
	 * 刷新
	 */
	public void onRefresh()
	{
		// A fast repeat skips the fetch but still reopens clicks so the left list does not stay
		// locked.
		if (Util.isFastClick())
		{
			allowClick = true;
			return;
		}

		if (!Helper.isNetworkConnected(this))
		{
			allowClick = true;
			Toast.makeText(getApplicationContext(), "网络不给力哟~~", Toast.LENGTH_SHORT).show();
		} else
		{
			Thread thread = new Thread(refreshData);
			thread.start();
		}
	}

	/**
	 * If the request throws, an empty string is passed on, and case 20 hands it to the model.
	 */
	private Runnable refreshData = new Runnable()
	{
		@Override
		public void run()
		{
			String nCategoriesRightJson = "";
			try
			{
				nCategoriesRightJson = Cls_Home_Post.GetCategoriesChild(CategoriesListActivity.this, fCateId, "fenlei_right");

			} catch (Exception ex)
			{

			} finally
			{
				// Only the JSON is fetched here; handler case 20 refills the grid's list with it.
				newhander.obtainMessage(20, nCategoriesRightJson).sendToTarget();
			}
		}
	};

	private void getAddAdapter()
	{
		if (fCategoriesRightDataModel != null)
		{
			List<CategoriesProductModel> dataList = fCategoriesRightDataModel.getData();
			if (dataList != null && dataList.size() > 0)
			{
				// The grid gets its adapter here when the first category showed nothing. An exception
				// here is caught in handler case 20, which reopens clicks and shows a toast.
				if (fCategoriesListServiceAdapter == null)
					getAddBrandListServiceAdapter();
				else
					fCategoriesListServiceAdapter.notifyDataSetChanged();
			}
		}
		allowClick = true;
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
}
