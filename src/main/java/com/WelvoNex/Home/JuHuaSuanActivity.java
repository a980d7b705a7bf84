/*
 * Shows a product list in several columns, split into categories picked from a horizontal strip of
 * buttons, with an advertising header above page 1. onRefresh either starts getScrollTitleData,
 * whose message 1 builds the buttons and then starts accGetHomeDataRunnable, or starts
 * accGetHomeDataRunnable directly when categories are already known. Each page request runs on its
 * own thread and posts message 0. On that message newhander merges the JSON into
 * fJuHuaSuanDataModel, and getAddAdapter rebuilds the header, writes the cache, moves PageIndex
 * and refreshes the adapter. Worker threads write fJsonData, fCateid and the category model, which
 * the handler then reads; allowClick stays false until a page has been handled.
 */
package com.WelvoNex.Home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MultiColumnListView.MultiColumnPullToRefreshListView;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.CustomControls.HeadViewActivity;
import com.WelvoNex.Home.Data.AdvertisingModel;
import com.WelvoNex.Home.Data.BrandLeftDataModel;
import com.WelvoNex.Home.Data.Cls_Home_Post;
import com.WelvoNex.Home.Data.JuHuaSuanDataModel;
import com.WelvoNex.Home.Data.JuHuaSuanProductModel;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.bravadex.WelvoNex.FatherActivityGroup;
import com.bravadex.WelvoNex.R;

import java.io.Serializable;
import java.util.List;

@SuppressLint("HandlerLeak")
public class JuHuaSuanActivity extends FatherActivityGroup implements MultiColumnPullToRefreshListView.IXListViewListener {
	/**
	 * Holds one button per category. It is sized to the category count right after the category
	 * model is parsed, and addSScrollButtns fills it by the same count.
	 */
	TextView[] headTextViewGroup;
	HorizontalScrollView HScrollV;
	LinearLayout LL_id_gallery;
	JuhuasuanListAdapter adapter;
	MyProgressDialog myProgressDialog;
	View v;
	/** 第一个分类的ID，只缓存该分类的数据 */
	String firstitemid = "";
	/**
	 * Category whose pages are requested: the first category once the titles load, then whichever
	 * button was last tapped.
	 */
	String fCateid = "";
	ImageView imgHelp;
	ImageView imgRQB;
	/** 取出缓存 比较 */
	String fJsonDataCopy = "";
	/** 用于判断 是否允许点击 */
	boolean allowClick = false;
	JuHuaSuanDataModel fJuHuaSuanDataModel = null;
	private MultiColumnPullToRefreshListView fListView = null;
	LinearLayout headView = null;
	/** 当前页码 */
	private int PageIndex = 1;
	/** 商品列表 数据 */
	String fJsonData = "";
	String ScrollTitleData = "";

	BrandLeftDataModel fBrandLeftDataModel = null;
	/**
	 * Fallback width in pixels; onCreate replaces it with the measured screen width before any
	 * adapter is built.
	 */
	int screenWidth = 700;

	LinearLayout ll_Advertising = null;
	String fADJsonData = "";

	/***
	 * 取缓存数据
	 * */
	private Runnable getHCJuHuaSuanDataRunnablebefore = new Runnable() {

		// Reads the cached product JSON and posts message 0 from finally, so the handler runs even
		// if the read throws, with fJsonData keeping its previous value.
		public void run() {
			try {
				fJsonData = DataBaseBLL.getInformationData("JuhuasuanData",
						getApplicationContext());
			} catch (Exception e) {

			} finally {
				newhander.sendEmptyMessage(0);
			}

		}
	};

	/***
	 * 取缓存分类标题
	 * */
	private Runnable getHCScrollTitleData = new Runnable() {

		// Same parsing as getScrollTitleData, but from the cached titles, and it builds the
		// buttons directly instead of going through the handler.
		public void run() {
			try {
				ScrollTitleData = DataBaseBLL.getInformationData(
						"ScrollTitleData", getApplicationContext());
				fBrandLeftDataModel = new BrandLeftDataModel(ScrollTitleData);
				if (fBrandLeftDataModel != null
						&& fBrandLeftDataModel.getData() != null
						&& fBrandLeftDataModel.getData().size() > 0) {
					fCateid = fBrandLeftDataModel.getData().get(0).getCateId();
					if (firstitemid.equals("")) {
						firstitemid = fCateid;
					}
					headTextViewGroup = new TextView[fBrandLeftDataModel
							.getData().size()];
				}
			} catch (Exception e) {

			} finally {
				addSScrollButtns();
			}
		}
	};

	private Runnable getScrollTitleData = new Runnable() {
		public void run() {
			try {
				ScrollTitleData = Cls_Home_Post.GetBrandCategories(
						JuHuaSuanActivity.this, "juhuasuan");
				fBrandLeftDataModel = new BrandLeftDataModel(ScrollTitleData);
				if (fBrandLeftDataModel != null
						&& fBrandLeftDataModel.getData() != null
						&& fBrandLeftDataModel.getData().size() > 0) {
					// Titles are cached only when they parse into at least one category, so an
					// empty response does not overwrite the stored ones.
					DataBaseBLL.AddInfomationData(JuHuaSuanActivity.this,
							"ScrollTitleData", ScrollTitleData);
					fCateid = fBrandLeftDataModel.getData().get(0).getCateId();
					if (firstitemid.equals("")) {
						firstitemid = fCateid;
					}
					headTextViewGroup = new TextView[fBrandLeftDataModel
							.getData().size()];
				}
			} catch (Exception ex) {

			} finally {
				// Posted after failures too; message 1 then builds no buttons but still starts a
				// page request.
				newhander.sendEmptyMessage(1);
			}
		}
	};
	/** 请求接口 */
	private Runnable accGetHomeDataRunnable = new Runnable() {

		public void run() {
			try {
				// Requests page PageIndex of category fCateid; the response becomes the shared
				// fJsonData that message 0 reads.
				fJsonData = Cls_Home_Post.GetJuhuasuanData(JuHuaSuanActivity.this, fCateid,PageIndex,"juhuasuan_detail");
			} catch (Exception e) {
			} finally {
				newhander.sendEmptyMessage(0);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	// 通知
	public Handler newhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Later responses are appended with AddData; the model is created only for the
				// first one, so a refresh empties its list rather than replacing the model.
				if (fJuHuaSuanDataModel != null) {
					fJuHuaSuanDataModel.AddData(fJsonData);
				} else {
					fJuHuaSuanDataModel = new  JuHuaSuanDataModel(fJsonData);
				}
				getAddAdapter();

				// Category taps are accepted again only once a page has been handled.
				allowClick = true;
				break;
			case 1:
				// addSScrollButtns does nothing if the buttons already exist or no categories were
				// parsed.
				addSScrollButtns();
				Thread thread = new Thread(accGetHomeDataRunnable);
				thread.start();
				break;
			default:
				break;
			}

		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juhuasuan_list);
		HScrollV = (HorizontalScrollView) this.findViewById(R.id.HScrollV);
		myProgressDialog = new MyProgressDialog(getParent());
		myProgressDialog.initDialog();
		screenWidth = Helper.GetPMWidth(this);
		fListView = (MultiColumnPullToRefreshListView) findViewById(R.id.list);
		fListView.setPullLoadEnable(true);
		fListView.setXListViewListener(this);
		Helper.onCreate(this);
		// Without a network nothing is requested, and the list stays empty until the user pulls to
		// refresh.
		if(Helper.isNetworkConnected(this)){
			onRefresh();
		}
	}

	public void onRefresh() {
		// Restarting at 1 is what makes getAddAdapter rebuild the header and cache for the next
		// response.
		PageIndex = 1;
		if (fBrandLeftDataModel != null && fBrandLeftDataModel.getData() != null
				&& fBrandLeftDataModel.getData().size() > 0) {
			myProgressDialog.initDialog();
			// The product list is emptied in place, so the next page replaces the old category's
			// items instead of adding to them.
			if (fJuHuaSuanDataModel != null && fJuHuaSuanDataModel.getData() != null) {
				fJuHuaSuanDataModel.getData().clear();
			}
			// The adapter comes with the first page, which a pull can come before.
			if (adapter != null)
				adapter.notifyDataSetChanged();
			Thread thread = new Thread(accGetHomeDataRunnable);
			thread.start();
		} else {
			// With no categories yet, the title request runs first, and its message 1 starts the
			// page request.
			Thread thread = new Thread(getScrollTitleData);
			thread.start();
		}

	}

	public void onLoadMore() {
		if (!Util.isFastClick()) {
			Thread thread = new Thread(accGetHomeDataRunnable);
			thread.start();
		}
	}

	@SuppressLint({ "InlinedApi", "InlinedApi" })
	private void getAddAdapter() {

		if (fJuHuaSuanDataModel != null) {
			// The header and the cache are touched only for page 1 when it carries at least one
			// advertisement; every other response goes straight to the page counter and the
			// adapter.
			if (PageIndex == 1
					&& fJuHuaSuanDataModel.getAdvertisings() != null
					&& fJuHuaSuanDataModel.getAdvertisings().size() > 0) {
				// Only page 1 of the first category is stored, under the key the cache runnable
				// reads back.
				if (firstitemid.equals(fCateid)) {
					DataBaseBLL.AddInfomationData(JuHuaSuanActivity.this,
							"JuhuasuanData", fJsonData);
				}

				List<AdvertisingModel> list = fJuHuaSuanDataModel
						.getAdvertisings();
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// 加载头
				if (headView == null) {
					// On first use, HeadViewActivity is started in this group under a fixed id
					// with the advertisements as extra "data", and its decor view becomes the list
					// header.
					headView = new LinearLayout(this);
					headView.setOrientation(LinearLayout.VERTICAL);
					Intent intent = new Intent();
					intent.putExtra("data", (Serializable) list);
					intent.setClass(getApplication(), HeadViewActivity.class);
					View v = getLocalActivityManager().startActivity(
							"JhsHeadViewActivity", intent).getDecorView();
					headView.addView(v, layoutParams);

					try {
						fListView.addHeaderView(headView);
					} catch (Exception e) {
						// If adding the header throws, the adapter is detached and the header is
						// added again; a new adapter is set further down.
						adapter = null;
						fListView.setAdapter(null, 1);
						fListView.addHeaderView(headView);

					}
				} else {
					adapter = null;
					fListView.setAdapter(null, 1);
					headView.removeAllViews();
					Intent intent = new Intent();
					intent.putExtra("data", (Serializable) list);
					intent.setClass(getApplication(), HeadViewActivity.class);
					try {
						// Cuts the advertisings part out of the new JSON in the same way as below,
						// and compares it with the part kept from the previous response.
						String advertisings = fJsonData;
						String befor = fJsonData.substring(0, fJsonData
								.indexOf("\"advertisings\":[{"));
						advertisings = advertisings.replace(befor, "");
						advertisings = advertisings.substring(advertisings.indexOf("\"advertisings\":[{"),
								advertisings.indexOf("\"hasmore\":"));
						if (!advertisings.equals(fJsonDataCopy)) {
							// Only changed advertisements destroy the header activity, so starting
							// under the same id builds a new one from the new list.
							getLocalActivityManager().destroyActivity(
									"JhsHeadViewActivity", true);
						}
					} catch (Exception ex) {

					}
					v = getLocalActivityManager().startActivity(
							"JhsHeadViewActivity", intent).getDecorView();

					headView.addView(v, layoutParams);
					fListView.addHeaderView(headView);
				}
			}
			// fJsonDataCopy keeps the text from "\"advertisings\":[{" up to just before
			// "\"hasmore\":". For {"data":[x],"advertisings":[{a}],"hasmore":1}, the prefix
			// {"data":[x], is cut and "advertisings":[{a}], remains. If a marker is missing,
			// substring throws and the copy keeps what it held at that point.
			fJsonDataCopy = fJsonData;
			try {
				String befor = fJsonData.substring(0,
						fJsonData.indexOf("\"advertisings\":[{"));
				fJsonDataCopy = fJsonDataCopy.replace(befor, "");
				fJsonDataCopy = fJsonDataCopy.substring(fJsonDataCopy
						.indexOf("\"advertisings\":[{"), fJsonDataCopy
						.indexOf("\"hasmore\":"));
			} catch (Exception ex) {
			}
			// Advances after every response, including empty ones. A failed request leaves
			// fJsonData empty, and the same page is asked for again.
			if (!fJsonData.equals(""))
				PageIndex += 1;
			List<JuHuaSuanProductModel> dataList = fJuHuaSuanDataModel
					.getData();
			// The adapter is created once and afterwards only notified; it is created even for an
			// empty list, so the list view has an adapter after each load.
			if (dataList != null && dataList.size() > 0) {
				if (adapter == null) {
					adapter = new JuhuasuanListAdapter(JuHuaSuanActivity.this,
							dataList, screenWidth);
					fListView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				if (adapter == null) {
					adapter = new JuhuasuanListAdapter(JuHuaSuanActivity.this,
							dataList, screenWidth);
					fListView.setAdapter(adapter);
				}
			}
			// Hands the model's hasmore value to the list view after each handled response.
			fListView.reduction(fJuHuaSuanDataModel.getHasmore());
		}
		// Runs even when no model exists, so each handled message closes the dialog.
		myProgressDialog.colseDialog();

	}

	private void addSScrollButtns() {
		// LL_id_gallery is assigned only here, so the buttons are built a single time.
		if (fBrandLeftDataModel != null && LL_id_gallery == null) {
			
			Drawable drawable=this.getResources().getDrawable(R.drawable.aaa);
			// setCompoundDrawables draws nothing without bounds; the drawable below the text marks
			// the selected category, at first the first one.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			List<BrandLeftDataModel.BrandCategory> dataList = fBrandLeftDataModel
					.getData();
			if (dataList != null && dataList.size() > 0) {
				LL_id_gallery = (LinearLayout) this.findViewById(R.id.LL_id_gallery);
				for (int i = 0; i < dataList.size(); i++) {
					headTextViewGroup[i]=new TextView(getApplicationContext());
					headTextViewGroup[i].setText(dataList.get(i).getCateName());
					headTextViewGroup[i].setTag(dataList.get(i).getCateId());
					headTextViewGroup[i].setTextSize(15);
					headTextViewGroup[i].setBackgroundColor(Color.WHITE);
					headTextViewGroup[i].setGravity(Gravity.CENTER);
					headTextViewGroup[i].setTextColor(Color.BLACK);
					if(i==0){
						headTextViewGroup[i].setCompoundDrawables(null, null, null, drawable);
					}
					LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(getApplicationContext(), 70),
							DensityUtil.dip2px(getApplicationContext(), 35));
					
					headTextViewGroup[i].setLayoutParams(layout);
					LL_id_gallery.addView(headTextViewGroup[i]);
				}
				for (int j = 0; j < dataList.size(); j++) {
					// Copied to a final local so each listener keeps its own index.
					final int  itemNUm = j;
					headTextViewGroup[j].setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (allowClick) {
								// Scrolls the strip by the tapped index times the 70dp button
								// width: index 3 on a 2.0 density screen scrolls to 420px.
								HScrollV.smoothScrollTo(DensityUtil
										.dip2px(getApplicationContext(), 70)
										* itemNUm, 0);
								allowClick = false;
								for (int i = 0; i < headTextViewGroup.length; i++) {
									headTextViewGroup[i].setCompoundDrawables(null, null, null, null);
								}
								((TextView)v).setCompoundDrawables(null, null, null, drawable);
								// The tag holds the category id set when the button was built;
								// onRefresh then empties the list and loads page 1 of that
								// category.
								fCateid = (String) v.getTag();
								onRefresh();
							}
						}
					});
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Both lifecycle hooks are forwarded to Helper, alongside its onCreate call.
		Helper.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Helper.onPause(this);
	}
	
}
