/*
 * Shows a paged list of goods that can be exchanged, fetching each page on a worker thread and
 * passing it to the main thread through newhander. The first page builds fuserExchangeGoodsModel,
 * and message 0 then sets up an optional advertising header and the adapter. Each later page is
 * sent as message 20, appended to the model's list, and the adapter is notified. The adapter keeps
 * the list reference it was built with, so clearing or appending to that list is what changes the
 * screen. Every load path ends in setMore, which closes the progress dialog and switches load-more
 * on or off from the model's hasmore value.
 */
package com.WelvoNex.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.CustomControls.HeadViewActivity;
import com.WelvoNex.Home.Data.AdvertisingModel;
import com.WelvoNex.UserCenter.Data.Cls_User_Post;
import com.WelvoNex.UserCenter.Data.ExchangeGoodsDataModel;
import com.WelvoNex.UserCenter.Data.UserExchangeGoodsModel;
import com.bravadex.WelvoNex.FatherActivityGroup;
import com.bravadex.WelvoNex.R;

import java.io.Serializable;
import java.util.List;

public class UserPointToRedeemActivity extends FatherActivityGroup implements
		PullDownViewPagerListView.OnRefreshListioner {
	private String sheBiYouHave;
	private LinearLayout line_back;
	View v;
	private LinearLayout headView = null;
	private PullDownViewPagerListView mPullDownView;
	private ListView flistView;
	public UserPointToRedeemAdapter fadapter;
	private MyProgressDialog myProgressDialog;
	/**
	 * Page number that getPointToRedeem reads when its thread runs; onLoadMore raises it before
	 * starting that thread, and onRefresh resets it to 1.
	 */
	private int fPageindex = 1;
	/**
	 * Stays null until the first page parses; onRefresh, setMore and the message 20 branch
	 * dereference it, so they rely on that first load having worked.
	 */
	private UserExchangeGoodsModel fuserExchangeGoodsModel;
	/**
	 * Runs on a plain Thread, so it only does the request and the first-page parsing and leaves
	 * every view change to newhander.
	 */
	private Runnable getPointToRedeem = new Runnable() {
		@Override
		public void run() {
			try {
				String jsonString = Cls_User_Post.ExchangeGoods(
						UserPointToRedeemActivity.this,
						fPageindex + "");
				// first page builds the model, later pages are appended to it
				if (fuserExchangeGoodsModel == null
						&& (fPageindex == 1 || fPageindex == 0)) {
					fuserExchangeGoodsModel = new UserExchangeGoodsModel(jsonString);
					newhander.sendEmptyMessage(0);

				} else {
					// After onRefresh the model already exists, so page 1 also lands here. Message 20
					// appends it to the list cleared there.
					newhander.obtainMessage(20, jsonString).sendToTarget();
				}

			} catch (Exception e) {

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_point_to_redeem_activity);

		// Stored only to hand it unchanged to the adapter.
		sheBiYouHave = getIntent().getStringExtra("sheBiYouHave");

		line_back = (LinearLayout) findViewById(R.id.line_back);
		line_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mPullDownView = (PullDownViewPagerListView) findViewById(R.id.sreach_list);
		flistView = mPullDownView.mListView;
		mPullDownView.setRefreshListioner(this);
		mPullDownView.setMore(true);

		mPullDownView.setAutoLoadMore(true);
		myProgressDialog = new MyProgressDialog(this);
		// This dialog is closed by setMore, or by getAddAdapter when the first page has no data.
		myProgressDialog.initDialog();

		Thread thread = new Thread(getPointToRedeem);
		thread.start();
	}

	/**
	 * Created while onCreate runs, so it is bound to the main looper and handleMessage runs on the
	 * UI thread.
	 */
	public Handler newhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getAddAdapter();
				break;
			case 20:
				// Example: onLoadMore raises the page from 1 to 2, and the answer is "", so it
				// drops back to 1 and the next load-more asks for 2 again.
				try {
					// A page that did not come (a failed request answers "") is asked for again
					// by the next load.
					if ("".equals(msg.obj) && fPageindex > 1)
						fPageindex--;
					// The page is appended here on the main thread, right before the notify,
					// because the adapter holds this same list.
					fuserExchangeGoodsModel.AddData((String) msg.obj);
					getUpdateAdapter();
				} catch (Exception e) {
					Toast.makeText(UserPointToRedeemActivity.this, "网络错误请重试",
							Toast.LENGTH_SHORT).show();
					setMore();
				}
				break;
			}
		}
	};

	/**
	 * Reached only through message 0, which is sent once, when the first page creates the model.
	 */
	private void getAddAdapter() {
		if (fuserExchangeGoodsModel == null) {
			return;
		}

		// 广告位
		if (fPageindex == 1
				&& fuserExchangeGoodsModel.getAdvertisings() != null
				&& fuserExchangeGoodsModel.getAdvertisings().size() > 0) {
			// Ensures the header is added to the list at most once.
			if (headView == null) {
				List<AdvertisingModel> listdata = fuserExchangeGoodsModel
						.getAdvertisings();

				headView = new LinearLayout(this);
				headView.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				Intent intent = new Intent();
				intent.putExtra("data", (Serializable) listdata);
				intent.setClass(getApplication(), HeadViewActivity.class);

				// HeadViewActivity is started inside this activity group, and its window's decor
				// view is embedded as the header; the ad list travels as a Serializable extra.
				View v = getLocalActivityManager()
						.startActivity("HeadViewActivity", intent)
						.getDecorView();

				headView.addView(v, layoutParams);
				// Added before setAdapter below, because older ListView versions reject
				// addHeaderView once an adapter is set; passing false makes the header
				// unselectable.
				flistView.addHeaderView(headView, null, false);
			}
		}

		if (fuserExchangeGoodsModel != null
				&& fuserExchangeGoodsModel.getData() != null
				&& fuserExchangeGoodsModel.getData().size() >= 0) {
			List<ExchangeGoodsDataModel> dataList = fuserExchangeGoodsModel
					.getData();
			
			// The adapter keeps this list reference, so later AddData and clear calls on the
			// model's data show up through notifyDataSetChanged.
			fadapter = new UserPointToRedeemAdapter(
					UserPointToRedeemActivity.this,sheBiYouHave, dataList);
			flistView.setAdapter(fadapter);

			setMore();
		} else {
			myProgressDialog.colseDialog();
		}
	}

	private void getUpdateAdapter() {
		if (fuserExchangeGoodsModel != null) {
			List<ExchangeGoodsDataModel> dataList = fuserExchangeGoodsModel
					.getData();
			// With no rows there is nothing to redraw, so only the pull-down state is reset.
			if (dataList == null || dataList.size() <= 0) {
				setMore();
				return;
			}
			fadapter.notifyDataSetChanged();

			setMore();
		}
	}

	/**
	 * Needs the first load to have created the model. The list is cleared in place and the adapter
	 * told, so it shows it empty.
	 */
	@Override
	public void onRefresh() {
		// Util.isFastClick gates repeated triggers; when it reports a fast repeat, the refresh is
		// dropped.
		if (!Util.isFastClick()) {
			fPageindex = 1;
			fuserExchangeGoodsModel.getData().clear();
			fadapter.notifyDataSetChanged();
			Thread threadaddMore = new Thread(getPointToRedeem);
			threadaddMore.start();
		}
	}

	@Override
	public void onLoadMore() {
		// Same repeat gate as onRefresh; a dropped call leaves the page number unchanged.
		if (!Util.isFastClick()) {
			if (!Helper.isNetworkConnected(this)) {

				Toast.makeText(getApplicationContext(), "网络不给力哟~~",
						Toast.LENGTH_SHORT).show();
				setMore();
			} else {
				myProgressDialog.initDialog();
				mPullDownView.onFirstLoad();
				// Raised before the thread starts, because the runnable reads the field when it
				// runs and not when it is created.
				fPageindex++;
				Thread threadaddMore = new Thread(getPointToRedeem);
				threadaddMore.start();
			}
		}
	}

	/**
	 * Called at the end of every load, whether it succeeded, failed or returned nothing, so the
	 * pull-down view always leaves both its refresh and load-more states.
	 */
	private void setMore() {
		myProgressDialog.colseDialog();

		mPullDownView.onRefreshComplete();
		mPullDownView.onLoadMoreComplete();
		// Only the exact string "true" keeps load-more on; any other value, or none (a failed
		// first page), turns it off.
		if ("true".equals(fuserExchangeGoodsModel.getHasmore())) {

			mPullDownView.setAutoLoadMore(true);
			mPullDownView.setMore(true);
		} else {

			mPullDownView.setAutoLoadMore(false);
			mPullDownView.setMore(false);
		}
	}
}
