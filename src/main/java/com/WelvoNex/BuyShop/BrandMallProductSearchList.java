package com.WelvoNex.BuyShop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.BrandListServiceAdapter;
import com.WelvoNex.Home.Data.BrandRightDataModel;
import com.WelvoNex.Home.Data.Cls_Home_Post;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class BrandMallProductSearchList extends BaseActivity implements
        PullDownViewPagerListView.OnRefreshListioner {
    private PullDownViewPagerListView mPullDownView;

    MyProgressDialog myProgressDialog;
    String keyword = "";
    /**
     * When set, the next addMoreData run clears the model before appending, so a new search
     * replaces the results. It is reset after each result.
     */
    boolean willRemoveAll = false;

    ArrayList<ItemInfo> itemLists = new ArrayList<ItemInfo>();

    Button ibSearchButton = null;
    EditText etSearchText = null;
    ImageView ivDeleteText = null;
    private int PageIndex = 1;

    Button back = null;
    LinearLayout lineBack = null;
    int pmWidth = 700;
    String fJsonData;
    ListView fSubcategoryList;
    BrandListServiceAdapter fBrandListServiceAdapter;
    BrandRightDataModel brandSearchModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_search_list);
        pmWidth = Helper.GetPMWidth(this);
        back = (Button) findViewById(R.id.backbutton);
        back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lineBack = (LinearLayout) findViewById(R.id.line_back);
        lineBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPullDownView = (PullDownViewPagerListView) findViewById(R.id.sreach_list);
        fSubcategoryList = mPullDownView.mListView;
        mPullDownView.setRefreshListioner(this);
        mPullDownView.setMore(true);
        mPullDownView.setAutoLoadMore(true);
        myProgressDialog = new MyProgressDialog(this);

        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        etSearchText = (EditText) findViewById(R.id.etSearch);

        String text = DataBaseBLL.getInformationData("pinpai_search_key",
                getApplicationContext());
        // A stored hint replaces the layout's default hint only when it is non-empty.
        if (!text.equals("")) {
            etSearchText.setHint(text);
        }

        etSearchText.setHintTextColor(getResources().getColor(
                R.color.light_gray3));
        etSearchText.clearFocus();
        ivDeleteText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                etSearchText.setText("");
            }
        });

        ibSearchButton = (Button) findViewById(R.id.btnSearch);
        ibSearchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    if (etSearchText.getText().toString() != null
                            && !etSearchText.getText().toString().equals("")) {
                        keyword = etSearchText.getText().toString();
                        willRemoveAll = true;
                        onRefresh();
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入搜索关键字！",
                                Toast.LENGTH_SHORT).show();
                    }
            }
        });
        // The first load uses an empty keyword and page 1, and it builds a new model. Later loads
        // go through addMoreData, which changes that same model (or replaces it, if the first load
        // failed).
        Thread thread = new Thread(GetTheData);
        thread.start();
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

    private Runnable GetTheData = new Runnable() {
        public void run() {
            try {
                // This runs on a worker thread and swallows errors. The finally step always posts
                // message 1, so the dialog closes even when brandSearchModel is still null.
                fJsonData = Cls_Home_Post.GetBrandShopSearch(
                        BrandMallProductSearchList.this, keyword,
                        String.valueOf(PageIndex));
                brandSearchModel = new BrandRightDataModel(fJsonData);
            } catch (Exception e) {
            } finally {
                newhander.sendEmptyMessage(1);
            }
        }
    };

    private Runnable addMoreData = new Runnable() {
        public void run() {
            String nBrandLeftNextPageJson = "";
            try {
                nBrandLeftNextPageJson = Cls_Home_Post
                        .GetBrandShopSearch(BrandMallProductSearchList.this,
                                keyword, String.valueOf(PageIndex));
            } catch (Exception e) {
            } finally {
                // Only the JSON is fetched here; handler case 20 changes the rows with it.
                newhander.obtainMessage(20, nBrandLeftNextPageJson).sendToTarget();
            }
        }
    };
    @SuppressLint("HandlerLeak")
    public Handler newhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getAddBrandListServiceAdapter();
                    break;
                case 20:
                    // The rows are changed here on the main thread, right before the notify, because
                    // the adapter holds this same list. If no answer has made brandSearchModel yet,
                    // this throws and the error is swallowed; if the first load failed, it has no list
                    // and no logo, and this answer makes a new one. An empty answer is a failed
                    // request: the user is told, and a load-more asks for the same page next time.
                    if ("".equals(msg.obj)) {
                        Toast.makeText(BrandMallProductSearchList.this,
                                "网络连接错误", Toast.LENGTH_SHORT).show();
                        if (!willRemoveAll) {
                            PageIndex--;
                        }
                    }
                    try {
                        if (brandSearchModel.getData() == null) {
                            brandSearchModel = new BrandRightDataModel((String) msg.obj);
                        } else {
                            if (willRemoveAll) {
                                brandSearchModel.RemoveAll();
                            }
                            brandSearchModel.AddData((String) msg.obj);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Any exception here is reported as a network-error toast.
                        getAddAdapter();
                    } catch (Exception e) {
                        Toast.makeText(BrandMallProductSearchList.this,
                                "网络连接错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @SuppressLint("InlinedApi")
    private void getAddBrandListServiceAdapter() {
        if (brandSearchModel != null) {
            WindowManager wm = (WindowManager) getBaseContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            int nScreenWidth = wm.getDefaultDisplay().getWidth();
            List<BrandRightDataModel.BrandShopModel> dataList = brandSearchModel.getData();
            if (dataList != null && dataList.size() > 0) {
                // Column width is (screen - 80dp - 40px) / 3. For example, on a 1080px screen at
                // density 3: (1080 - 240 - 40) / 3 = 266.
                int i = DensityUtil.dip2px(this, 80);
                fBrandListServiceAdapter = new BrandListServiceAdapter(this,
                        dataList, (nScreenWidth - i - 40) / 3, brandSearchModel
                        .getLogo());
                fSubcategoryList.setAdapter(fBrandListServiceAdapter);
            }
        }
        fSubcategoryList.setVisibility(View.VISIBLE);
        myProgressDialog.colseDialog();
    }

    private void getAddAdapter() {
        if (brandSearchModel != null) {
            List<BrandRightDataModel.BrandShopModel> dataList = brandSearchModel.getData();
            if (dataList != null) {
                // With no adapter yet (the first load brought no shops), one is made here.
                if (fBrandListServiceAdapter == null) {
                    getAddBrandListServiceAdapter();
                } else {
                    fBrandListServiceAdapter.notifyDataSetChanged();
                }
            }
        }
        if (willRemoveAll) {
            willRemoveAll = false;
        }
        myProgressDialog.colseDialog();
        setMore();
    }

    @Override
    public void onLoadMore() {
        if (!Util.isFastClick()) {
            // The page number rises before the fetch; handler case 20 lowers it if the fetch fails.
            PageIndex++;
            Thread threadaddMore = new Thread(addMoreData);
            threadaddMore.start();
        }
    }

    @Override
    public void onRefresh() {
        if (!Util.isFastClick()) {
            if (!Helper.isNetworkConnected(this)) {
                Toast.makeText(getApplicationContext(), "网络不给力哟~~",
                        Toast.LENGTH_SHORT).show();
                setMore();
            } else {
                // A refresh goes back to page 1 through addMoreData, so the existing adapter is
                // reused and told about the change.
                willRemoveAll = true;
                myProgressDialog.initDialog();
                mPullDownView.onFirstLoad();
                PageIndex = 1;
                Thread threadaddMore = new Thread(addMoreData);
                threadaddMore.start();
            }
        }
    }

    private void setMore() {
        mPullDownView.onRefreshComplete();
        mPullDownView.onLoadMoreComplete();
        // This path is also reached offline, before any answer made brandSearchModel; then
        // there is no more to load.
        Boolean hasmore = brandSearchModel != null && brandSearchModel.getHasmore();
        if (hasmore) {
            mPullDownView.setAutoLoadMore(true);
            mPullDownView.setMore(true);
        } else {
            mPullDownView.setAutoLoadMore(false);
            mPullDownView.setMore(false);
        }
    }

}
