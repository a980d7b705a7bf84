/*
 * Shows the signed-in user's own posts in a pull-to-refresh list. Pages load on worker threads,
 * and the results are applied on the main thread through newhander. A worker calls
 * Cls_Special_Post.GetMyAllSpecial for the page in fPageindex. It either builds fSpecialDataModel
 * (first load, message 0, handled by getAddAdapter) or feeds the reply into the existing model
 * (message 20, handled by getUpdateAdapter). The page index, the model and jsonString are shared
 * by those threads and the UI without locking, and a result code of 99 from a started activity
 * restarts from page one with a fresh model.
 */
package com.WelvoNex.Special;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.CustomControls.HeadViewActivity;
import com.WelvoNex.Home.Data.AdvertisingModel;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.bravadex.WelvoNex.FatherActivityGroup;
import com.bravadex.WelvoNex.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyReleaseShareSpecial extends FatherActivityGroup implements
		PullDownViewPagerListView.OnRefreshListioner {

	/**
	 * Page the next worker request asks for. It starts at 1, is set back to 1 by refresh and by
	 * message 55, and is raised by load-more before its thread starts.
	 */
	private int fPageindex = 1;
	SpecialDataModel fSpecialDataModel;
    /**
     * Rows handed to the adapter; the list is created once in onCreate and then filled and emptied
     * in place, never replaced.
     */
    List<SpecialDataModel.SpecialItemData> dataLista;
	SpecialMyAllAdapter fAdapter;
	MyProgressDialog myProgressDialog;
	LinearLayout LL_have_none;
	String jsonString = "";
	private PullDownViewPagerListView mPullDownView;
	ListView list;
	/**
	 * Static flag set to false by each onCreate and set to true only by BT_goTo_release, just
	 * before the posting form opens.
	 */
	static boolean trueOrFalse = false;
	/**
	 * Pixel width for 100 dp, computed here and passed to every SpecialMyAllAdapter this class
	 * builds.
	 */
	int width = 0;
	Button back = null;
	LinearLayout lineBack = null;
	Button btnResDes;
	LinearLayout headView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.my_all_special);
		trueOrFalse = false;
		dataLista = new ArrayList<SpecialDataModel.SpecialItemData>();
		width = DensityUtil.dip2px(this, 100);
		mPullDownView = (PullDownViewPagerListView) findViewById(R.id.sreach_list);
		list = mPullDownView.mListView;
		mPullDownView.setRefreshListioner(this);
		// Load-more starts enabled; setMore later turns it on or off from the model's hasmore.
		mPullDownView.setMore(true);
		mPullDownView.setAutoLoadMore(true);
		LL_have_none = (LinearLayout) findViewById(R.id.LL_have_none);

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
		
		// The dialog opened here is closed by setMore, or by message 20's finally block, once a
		// reply has been handled.
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.initDialog();
		Thread thread = new Thread(GetMyAllSpecial);
		thread.start();
	}

	public void BT_goTo_release(View v){
		trueOrFalse = true;
		Util.ViewFormData(this, "73", "", "", "");
	}
	
	/**
	 * Runs for message 0 and, while no adapter exists yet, for message 20. On page 1 it also adds
	 * the advertising header once: headView stays non-null afterwards, so later calls never add a
	 * second header. The model's rows are appended to dataLista; if any exist, a new adapter is
	 * built around them, and otherwise the empty-state view is shown.
	 */
	private void getAddAdapter() {
		if (fSpecialDataModel != null) {
			if (fPageindex == 1) {
				if (fSpecialDataModel.getAdvertisings() != null
						&& fSpecialDataModel.getAdvertisings().size() > 0) {
					if (headView == null) {
						List<AdvertisingModel> listdata = fSpecialDataModel
								.getAdvertisings();
						headView = new LinearLayout(this);
						headView.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						Intent intent = new Intent();
						intent.putExtra("data", (Serializable) listdata);
						intent.setClass(getApplication(),
								HeadViewActivity.class);
						// The header's content is the decor view of HeadViewActivity, started
						// inside this activity group with the advertising list as its data extra;
						// the cast to Serializable fails at run time if that list type is not
						// serializable.
						View v = getLocalActivityManager()
								.startActivity("HeadViewActivity", intent)
								.getDecorView();

						headView.addView(v, layoutParams);
						// The header goes in before the list gets its adapter below, which older
						// ListView versions require; false makes the header row unselectable.
						list.addHeaderView(headView, null, false);
					}
				}
			}
			if (fSpecialDataModel != null
					&& fSpecialDataModel.getData() != null
					&& fSpecialDataModel.getData().size() >= 0) {
				if (fSpecialDataModel != null) {
					dataLista.addAll(fSpecialDataModel.getData());
					if (dataLista != null && dataLista.size() > 0) {
						// A fresh adapter is made on every call that has rows, carrying the
						// model's share and show values and the row width.
						fAdapter = new SpecialMyAllAdapter(MyReleaseShareSpecial.this,
								dataLista, fSpecialDataModel.getShare(),fSpecialDataModel.getShow(),width);
						LL_have_none.setVisibility(View.GONE);
						list.setAdapter(fAdapter);
						setMore();
					} else {
						list.setAdapter(null);
						// Also ends a pull's refresh, which a list with no posts would otherwise keep.
						setMore();
						LL_have_none.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// A failed load: the dialog closes and a pull's refresh ends, so the user can pull again.
				setMore();
			}

		}
	}

	/**
	 * Runs for message 20. With no adapter yet (no rows so far) it builds one through getAddAdapter.
	 * A non-empty model list replaces dataLista wholesale. An empty one keeps the current rows but
	 * still updates the load-more state.
	 */
	private void getUpdateAdapter() {
		if (fAdapter == null) {
			getAddAdapter();
			return;
		}
		if (fSpecialDataModel != null) {
			List<SpecialDataModel.SpecialItemData> dataList = fSpecialDataModel.getData();
			if (dataList != null && dataList.size() > 0) {
				// removeAll with the list itself empties it in place, so the same dataLista object
				// is then refilled with the model's rows.
				dataLista.removeAll(dataLista);
				dataLista.addAll(dataList);
				fAdapter.notifyDataSetChanged();
				LL_have_none.setVisibility(View.GONE);
				setMore();
			} else {
				setMore();
			}

		}

	}

	/**
	 * Closes the dialog and ends both refresh and load-more states. Further loading stays enabled
	 * only while the model reports hasmore; with no model yet it stays off.
	 */
	private void setMore() {
		myProgressDialog.colseDialog();
		mPullDownView.onRefreshComplete();
		mPullDownView.onLoadMoreComplete();
		if (fSpecialDataModel != null && fSpecialDataModel.getHasmore()) {
			mPullDownView.setAutoLoadMore(true);
			mPullDownView.setMore(true);
		} else {
			mPullDownView.setAutoLoadMore(false);
			mPullDownView.setMore(false);
		}
	}

	@Override
	public void onRefresh() {
		if (!Util.isFastClick()) {
			myProgressDialog.initDialog();
			fPageindex = 1;
			// Once the first load has answered, the runnable takes the AddData path and answers
			// with message 20. A failed first load leaves the model without a list.
			if (fSpecialDataModel != null && fSpecialDataModel.getData() != null) {
				fSpecialDataModel.getData().clear();
			}
			Thread threadaddMore = new Thread(GetMyAllSpecial);
			threadaddMore.start();
		}
	}
	
	@Override
	public void onLoadMore() {
		if (!Util.isFastClick()) {
			// Without a network the page index stays as it is, and setMore ends the load-more
			// state at once.
			if (!Helper.isNetworkConnected(this)) {
				Toast.makeText(getApplicationContext(), "网络不给力哟~~", Toast.LENGTH_SHORT)
						.show();
				setMore();
			} else {
				myProgressDialog.initDialog();
				mPullDownView.onFirstLoad();
				// The index is raised on this thread before the worker starts, so the worker reads
				// the new page; a failed request does not lower it again.
				fPageindex++;
				Thread threadaddMore = new Thread(GetMyAllSpecial);
				threadaddMore.start();
			}
		}
	}

	
	/**
	 * Shared by first load, refresh and load-more. With no model it builds one only for page 1 or
	 * 0 and sends 0, and with no model and any other page it sends nothing. With a model it hands
	 * the reply to AddData and sends 20. Any exception from the request or from parsing is
	 * swallowed and no message is sent, so neither adapter method runs for that attempt.
	 */
	private Runnable GetMyAllSpecial = new Runnable() {

		@Override
		public void run() {
			try {

				jsonString = Cls_Special_Post.GetMyAllSpecial(
						MyReleaseShareSpecial.this,
						String.valueOf(SnsUserInfoBLL
								.getUserid(getApplication())),
						String.valueOf(fPageindex));
				if (fSpecialDataModel == null) {
					if ((fPageindex == 1 || fPageindex == 0)) {
						fSpecialDataModel = new SpecialDataModel(
								jsonString);
						newhander.sendEmptyMessage(0);
					}
				} else {
					fSpecialDataModel.AddData(jsonString);
					newhander.sendEmptyMessage(20);
				}
			} catch (Exception e) {

			}
		}
	};
	
	@SuppressLint("HandlerLeak") 
	public Handler newhander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					getAddAdapter();
				} catch (Exception e) {
					Toast.makeText(MyReleaseShareSpecial.this,
							"网络错误请重试", Toast.LENGTH_SHORT).show();
				}
				break;
			// Reloads page 1 through GetMyAllSpeciala, which replaces the model instead of adding
			// to it.
			case 55:
				fPageindex = 1;
				Thread threadaddMore = new Thread(GetMyAllSpeciala);
				threadaddMore.start();
				break;
			case 20:
				try {
					getUpdateAdapter();
				} catch (Exception e) {
					Toast.makeText(MyReleaseShareSpecial.this,
							"网络错误请重试", Toast.LENGTH_SHORT).show();
					setMore();
				} finally {
					// Closes the dialog whatever getUpdateAdapter did, including when it built the
					// adapter through getAddAdapter.
					myProgressDialog.colseDialog();
				}
				break;
			}
		}
	};
	
	/**
	 * Builds a new SpecialDataModel from the reply whether or not one exists and always answers
	 * with 20, so getUpdateAdapter handles the result once an adapter exists.
	 */
	private Runnable GetMyAllSpeciala = new Runnable() {

		@Override
		public void run() {
			try {

				jsonString = Cls_Special_Post.GetMyAllSpecial(
						MyReleaseShareSpecial.this,
						String.valueOf(SnsUserInfoBLL
								.getUserid(getApplication())),
						String.valueOf(fPageindex));
					fSpecialDataModel = new SpecialDataModel(
							jsonString);
					newhander.sendEmptyMessage(20);
			} catch (Exception e) {

			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked: 99 from any request code sends message 55, and other
		// codes leave the list as it is.
		if (resultCode == 99) {
			newhander.sendEmptyMessage(55);
		} 
	}
}
