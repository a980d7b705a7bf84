/*
 * Shows a paged list of items for one category, picked from a horizontal strip of picture buttons.
 * onCreate starts a worker that fetches the titles, and its message 1 builds the strip and starts
 * the first page fetch. That fetch's message 0 binds a new adapter. Refresh, load-more and
 * category taps run worker fetches that post message 20, where the main thread changes the shared
 * model's rows and notifies the adapter. fCateId and fPageindex are set on the main thread before
 * each worker starts, and the worker reads them.
 */
package com.WelvoNex.Special;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.SpecialMainListTitleDataModel;
import com.WelvoNex.Home.Data.SpecialMainListTitleDataModel.TitleItemDataModel;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

import java.util.List;

public class SpecialMainListActivity extends BaseActivity implements PullDownViewPagerListView.OnRefreshListioner {
	private PullDownViewPagerListView mPullDownView;
	SpecialDataModel fSpecialDataModel;
	SpecialListAdapter fAdapter;
	/**
	 * The page to fetch next. It is 1 after a refresh or a category tap, is raised before a
	 * load-more, and is lowered back when that load-more returns empty.
	 */
	private int fPageindex = 1;
	String fSpecialJsonData = "";
	String ScrollTitleData = "";
	/**
	 * Stays "1" unless the titles parse with at least one entry, in which case the first title's
	 * cateid replaces it.
	 */
	String fCateId = "1";
	/**
	 * Index of the title whose underline is visible; it starts at 0 to match the first underline,
	 * which addSScrollButtns shows.
	 */
	int before = 0;
	int moveWidth = 0;
	ImageLoader imageLoader;
	SpecialMainListTitleDataModel fScrollTitleData = null;
	RelativeLayout[] relativeLayout;
	/**
	 * Both arrays are sized to the title count only when the titles parse with at least one entry;
	 * addSScrollButtns fills them by index.
	 */
	ImageView[] headImageViewGroup;
	ImageView[] headUnderLineViewGroup;

	boolean allowClick = true;
	ListView list;
	Button btnResDes = null;
	Button back = null;
	LinearLayout lineBack = null;

	HorizontalScrollView HScrollV;
	LinearLayout LL_id_gallery;
	MyProgressDialog myProgressDialog;
	/**
	 * onCreate replaces this with two sevenths of the screen width less 15dp, and it sets each
	 * title image's width.
	 */
	int pmWidth = 700;
	RelativeLayout topBackRow = null;
	boolean isShowSelectButon = false;
	boolean isShowBackRow = true;
	String fSearchText = "";

	/**
	 * Runs on a worker thread. The raw title JSON is saved to the local database only when it
	 * holds at least one title. The finally sends message 1 even when the fetch throws, so the
	 * first page load always follows.
	 */
	private Runnable getScrollTitleData = new Runnable() {
		public void run() {
			try {
				// 得到集合
				ScrollTitleData = Cls_Special_Post.GetScrollTitleData(SpecialMainListActivity.this);
				fScrollTitleData = new SpecialMainListTitleDataModel(ScrollTitleData);
				if (fScrollTitleData != null && fScrollTitleData.getData() != null
						&& fScrollTitleData.getData().size() > 0) {
					DataBaseBLL.AddInfomationData(SpecialMainListActivity.this, "ScrollTitleData", ScrollTitleData);
					fCateId = fScrollTitleData.getData().get(0).getCateid();

					headImageViewGroup = new ImageView[fScrollTitleData.getData().size()];
					headUnderLineViewGroup = new ImageView[fScrollTitleData.getData().size()];
					relativeLayout = new RelativeLayout[fScrollTitleData.getData().size()];
				}
			} catch (Exception ex) {

			} finally {
				newhander.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * Replaces fSpecialDataModel with the first page of fCateId. If the fetch throws,
	 * fSpecialJsonData stays "" and message 0 shows the network toast.
	 */
	private Runnable accPostRunnable = new Runnable() {
		public void run() {
			try {

				fSpecialJsonData = Cls_Special_Post.GetSpecialData(SpecialMainListActivity.this, fCateId, fPageindex);
				fSpecialDataModel = new SpecialDataModel(fSpecialJsonData);
			} catch (Exception ex) {

			} finally {
				newhander.sendEmptyMessage(0);
			}
		}
	};

	/**
	 * Built on the thread that constructs the activity, so each case runs on the main thread. 0
	 * ends the first load, 1 follows the title fetch, and 20 ends a refresh, a load-more or a
	 * category reload.
	 */
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// An empty answer is a failed request.
				if (fSpecialJsonData.equals("")) {
					Toast.makeText(getApplicationContext(), "网络不给力哟~~", Toast.LENGTH_SHORT).show();
				}
				getAddAdapter();
				allowClick = true;
				break;
			case 1:
				addSScrollButtns();// 加载滑动button
				Thread thread = new Thread(accPostRunnable);
				thread.start();
				break;
			case 20:
				// The loaders only fetch the page. The rows change here on the main thread, right
				// before the notify, because the adapter holds this same list. An empty answer is a
				// failed request: the user is told, and a load-more asks for the same page next time.
				if ("".equals(msg.obj)) {
					Toast.makeText(getApplicationContext(), "网络不给力哟~~", Toast.LENGTH_SHORT).show();
					// Example: page 1 is held and a load-more raises the page to 2; if that answer
					// is empty, this sets it back to 1 so the next load-more asks for 2 again.
					if (msg.arg1 != 1) {
						fPageindex--;
					}
				}
				try {
					// arg1 1 comes only from addMoreDataA, so those rows replace the held ones,
					// while a load-more's rows are appended. A null model lands in the empty
					// catch.
					if (msg.arg1 == 1 && fSpecialDataModel.getData() != null) {
						fSpecialDataModel.RemoveAll();
					}
					fSpecialDataModel.AddData((String) msg.obj);
				} catch (Exception ex) {

				}
				getUpdateAdapter();
				allowClick = true;
				myProgressDialog.colseDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Used for a refresh. It fetches the page onRefresh has just reset to 1; message 20 with arg1
	 * 1 clears the data and then refills it from that page.
	 */
	private Runnable addMoreDataA = new Runnable() {
		public void run() {
			String nNextPageJson = "";
			try {

				nNextPageJson = Cls_Special_Post.GetSpecialData(SpecialMainListActivity.this, fCateId,
						fPageindex);
			} catch (Exception ex) {

			} finally {
				// arg1 1 tells message 20 to clear before adding; on failure the empty string is
				// sent.
				newhander.obtainMessage(20, 1, 0, nNextPageJson).sendToTarget();
			}
		}
	};
	
	/**
	 * Used for load-more. Message 20 appends the new page to what is already held.
	 */
	private Runnable addMoreDataB = new Runnable() {
		public void run() {
			String nNextPageJson = "";
			try {
				nNextPageJson = Cls_Special_Post.GetSpecialData(SpecialMainListActivity.this, fCateId,
						fPageindex);
			} catch (Exception ex) {

			} finally {
				// This overload leaves arg1 at 0, so message 20 appends.
				newhander.obtainMessage(20, nNextPageJson).sendToTarget();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_listview_activity);

		fSearchText = Util.getIntentExtraToString(SpecialMainListActivity.this, "SearchText");
		isShowSelectButon = Util.getIntentExtraToBoolean(SpecialMainListActivity.this, "isShowSelectButon", false);
		isShowBackRow = Util.getIntentExtraToBoolean(SpecialMainListActivity.this, "isShowBackRow", true);
		topBackRow = (RelativeLayout) findViewById(R.id.rel_top);
		if (!isShowBackRow) {
			topBackRow.setVisibility(View.GONE);
		}

		// Example: with a 1080 px screen and 15dp equal to 45 px, 1035 remains; 1035 / 7 is 147 in
		// integer division, so pmWidth becomes 294.
		pmWidth = Helper.GetPMWidth(SpecialMainListActivity.this);
		pmWidth = pmWidth - DensityUtil.dip2px(getApplicationContext(), 15);
		pmWidth = (pmWidth / 7) * 2;
		imageLoader = new ImageLoader(getApplication());
		imageLoader.REQUIRED_SIZE = 200;
		imageLoader.stub_id = R.drawable.image_default;
		mPullDownView = (PullDownViewPagerListView) this.findViewById(R.id.sreach_list);
		HScrollV = (HorizontalScrollView) this.findViewById(R.id.HScrollV);
		list = mPullDownView.mListView;
		mPullDownView.setRefreshListioner(this);
		// Load-more starts on; setMore later turns it off or leaves it on according to hasmore.
		mPullDownView.setMore(true);
		mPullDownView.setAutoLoadMore(true);
		back = (Button) findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpecialMainListActivity.this.finish();
			}
		});
		lineBack = (LinearLayout) findViewById(R.id.line_back);
		lineBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpecialMainListActivity.this.finish();
			}
		});
		// The dialog shows before the title thread starts, and getAddAdapter closes it on message
		// 0.
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.initDialog();
		Thread threada = new Thread(getScrollTitleData);
		threada.start();

		Helper.onCreate(this);
	}
	
	public void onResume() {
		super.onResume();
		Helper.onResume(this);
	};

	public void onPause() {
		super.onPause();
		Helper.onPause(this);
	};

	/**
	 * 绑定适配器
	 */
	private void getAddAdapter() {
		// A new adapter is created once the first page has parsed, even with no rows. The dialog is
		// closed either way.
		if (fSpecialDataModel != null) {
			// The screen width is handed to the adapter for laying out rows.
			WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();// 屏幕的宽
			List<SpecialDataModel.SpecialItemData> dataList = fSpecialDataModel.getData();
			if (dataList != null) {
				fAdapter = new SpecialListAdapter(this, dataList, fSpecialDataModel.getShare(),
						fSpecialDataModel.getShow(), width);
				list.setAdapter(fAdapter);
			}
		}
		myProgressDialog.colseDialog();
	}

	/**
	 * 刷新适配器
	 */
	private void getUpdateAdapter() {
		if (fSpecialDataModel != null) {
			List<SpecialDataModel.SpecialItemData> dataList = fSpecialDataModel.getData();
			if (dataList != null) {
				// Rows that message 20 has added or cleared reach the screen here. With no adapter
				// yet (the first load brought no list), getAddAdapter makes one.
				if (fAdapter == null) {
					getAddAdapter();
				} else {
					fAdapter.notifyDataSetChanged();
				}
			}
		}
		setMore();
	}

	/**
	 * A fast repeat is ignored. With no network, setMore ends the pull view's loading state so it
	 * does not hang. The page is raised before the worker starts, because the worker reads it.
	 */
	public void onLoadMore() {
		if (Util.isFastClick()) {
			return;
		}
		if (!Helper.isNetworkConnected(this)) {
			Toast.makeText(getApplicationContext(), "网络不给力哟~~", Toast.LENGTH_SHORT).show();
			setMore();
			return;
		} else {
			myProgressDialog.initDialog();
			mPullDownView.onFirstLoad();
			fPageindex++;
			Thread threadaddMore = new Thread(addMoreDataB);
			threadaddMore.start();
		}
	}

	/**
	 * Page 1 is set before the worker starts, and addMoreDataA's message 20 clears the rows before
	 * adding this page.
	 */
	public void onRefresh() {
		if (Util.isFastClick()) {
			return;
		}
		moveWidth = 0;
		fPageindex = 1;
		myProgressDialog.initDialog();
		Thread threadaddMore = new Thread(addMoreDataA);
		threadaddMore.start();
	}

	/**
	 * Closes the dialog and ends both the refresh and load-more states, whichever one started.
	 */
	private void setMore() {
		myProgressDialog.colseDialog();
		mPullDownView.onRefreshComplete();
		mPullDownView.onLoadMoreComplete();
		// hasmore switches auto load and the load-more footer on or off together; with no model
		// yet both stay off.
		if (fSpecialDataModel != null && fSpecialDataModel.getHasmore()) {
			mPullDownView.setAutoLoadMore(true);
			mPullDownView.setMore(true);
		} else {
			mPullDownView.setAutoLoadMore(false);
			mPullDownView.setMore(false);
		}
	}

	/*
	 * 添加Gallery显示的标题内容
	 */
	private void addSScrollButtns() {
		// Returns when the titles never parsed. LL_id_gallery is looked up only on the first call,
		// so a later call adds no second set of buttons.
		if (fScrollTitleData == null) {
			return;
		}
		if (LL_id_gallery == null) {
			LL_id_gallery = (LinearLayout) findViewById(R.id.LL_id_gallery);
		} else {
			return;
		}
		final List<TitleItemDataModel> dataList = fScrollTitleData.getData();
		if (dataList != null && dataList.size() > 0) {
			// Height-to-width ratio of each title image, taken from the first title. It stays 0.6
			// when that value is missing, unparsable or not positive. Example: 294 × 0.6 gives a
			// height of 176.
			double Scale = 0.6;
			try {
				if (Double.valueOf(dataList.get(0).getScale()) > 0)
					Scale = Double.valueOf(dataList.get(0).getScale());
			} catch (Exception ex) {
			}
			for (int i = 0; i < dataList.size(); i++) {
				final int itemNUm = i;
				// 定义存放2个View的RelativeLayout实例
				RelativeLayout relativeLayout = new RelativeLayout(this);
				headImageViewGroup[itemNUm] = new ImageView(this);
				headUnderLineViewGroup[i] = new ImageView(this);
				imageLoader.DisplayImage(dataList.get(itemNUm).getPicture(),
						headImageViewGroup[itemNUm]);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						pmWidth, (int) (pmWidth * Scale));
				int margins = DensityUtil.dip2px(getApplicationContext(), 5);
				layoutParams.setMargins(margins, 0, 0, margins / 2);
				headImageViewGroup[itemNUm].setLayoutParams(layoutParams);
				// Example: item 2 gets id 21. Its underline uses this id in the ALIGN_BOTTOM rule
				// to find the image inside the same RelativeLayout.
				headImageViewGroup[itemNUm].setId(itemNUm * 10 + 1);
				// Since i is below the size, the modulo leaves i unchanged, so the tag is this
				// title's own model.
				headImageViewGroup[itemNUm]
						.setTag(dataList.get((itemNUm) % dataList.size()));

				headUnderLineViewGroup[i]
						.setBackgroundResource(R.drawable.cate_type_position);
				// Example with pmWidth 294 and margins 15: the underline is 42 by 24 (294/35 is 8,
				// times 3), and its left margin is 58 + 15 − 21 = 52.
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
						pmWidth / 7, (pmWidth / 35) * 3);
				rlp.setMargins(pmWidth / 5 + margins - pmWidth / 14, 0, 0, 0);
				rlp.addRule(RelativeLayout.ALIGN_BOTTOM, itemNUm * 10 + 1);
				headUnderLineViewGroup[i].setLayoutParams(rlp);
				headUnderLineViewGroup[i].setVisibility(View.INVISIBLE);
				if (i == 0) {
					headUnderLineViewGroup[itemNUm].setVisibility(View.VISIBLE);
				}

				headImageViewGroup[itemNUm]
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A tap right after another tap or a refresh is dropped whole, so the
								// underline, the category and the list stay together.
								if (Util.isFastClick()) {
									return;
								}
								TitleItemDataModel dataModel = (TitleItemDataModel) v
										.getTag();
								headUnderLineViewGroup[before]
										.setVisibility(View.INVISIBLE);
								headUnderLineViewGroup[itemNUm]
										.setVisibility(View.VISIBLE);
								fCateId = dataModel.getCateid();
								// Each slot is pmWidth plus the 5dp image margin. Example: tapping
								// item 3 scrolls to 3 × (294 + 15) = 927.
								moveWidth = pmWidth
										+ DensityUtil.dip2px(
												SpecialMainListActivity.this, 5);
								HScrollV.smoothScrollTo(moveWidth
										* itemNUm, 0);
								// Reloads page 1 for the newly set fCateId, as onRefresh does; its own
								// fast-click check would drop it, as this tap has just been counted.
								fPageindex = 1;
								myProgressDialog.initDialog();
								new Thread(addMoreDataA).start();
								// Updated last so the next tap hides this item's underline.
								before = itemNUm;
							}
						});

				relativeLayout.addView(headImageViewGroup[itemNUm]);
				relativeLayout.addView(headUnderLineViewGroup[i]);
				LL_id_gallery.addView(relativeLayout);
			}
		}
	}

}
