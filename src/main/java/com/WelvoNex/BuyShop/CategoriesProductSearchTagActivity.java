/*
 * Shows a grid of search tags fetched from the server and opens MallProductSearchList with either
 * the typed keyword or a tapped tag. onCreate starts a worker thread that fetches the tags, puts
 * one map per tag into fData and posts message 1 to newhander. The handler is made on the main
 * thread with the activity, and there it calls loadGridList, which trims fData to an even count,
 * binds the adapter and the tap listener, and closes the progress dialog. fData is written only by
 * the worker before that message and read by the grid after it.
 */
package com.WelvoNex.BuyShop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.Cls_Home_Post;
import com.WelvoNex.Home.Data.SearchTagDataModel;
import com.WelvoNex.PicSelect.NoScrollGridView;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class CategoriesProductSearchTagActivity extends BaseActivity {

    MeiFuProductSearchTagListAdapter gridViewAdapter;
    MyProgressDialog myProgressDialog;
    NoScrollGridView gridViewClass = null;
    ArrayList<HashMap<String, String>> fData = new ArrayList<HashMap<String, String>>();
    Button ibSearchButton = null;
    EditText etSearchText = null;
    ImageView ivDeleteText = null;
    Button back = null;
    LinearLayout lineBack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyshop_product_search_main_activity);
        back = (Button) findViewById(R.id.backbutton);
        back.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CategoriesProductSearchTagActivity.this.finish();
            }
        });
        lineBack = (LinearLayout) findViewById(R.id.line_back);
        lineBack.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CategoriesProductSearchTagActivity.this.finish();
            }
        });
        myProgressDialog = new MyProgressDialog(this);
        // The dialog opened here is closed by loadGridList once the tag fetch has finished,
        // whether it worked or not.
        myProgressDialog.initDialog();
        gridViewClass = (NoScrollGridView) findViewById(R.id.gridViewClass);
        // The fetch starts before the search box is set up; its result touches only fData and the
        // grid, so this order does not affect it.
        GetProductCategories();

        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        etSearchText = (EditText) findViewById(R.id.etSearch);

        // A hint stored under fenlei_search_key replaces the layout's hint unless it is the empty
        // string.
        String text = DataBaseBLL.getInformationData("fenlei_search_key",
                getApplicationContext());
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
                // Nothing happens on a tap for which Util.isFastClick returns true.
                if (!Util.isFastClick()) {
                    if (etSearchText.getText().toString() != null
                            && !etSearchText.getText().toString().equals("")) {
                        Intent intent = new Intent();
                        intent.setClass(getApplication(),
                                MallProductSearchList.class);
                        intent.putExtra("keyword", etSearchText.getText()
                                .toString());
                        // Here isShow is sent as the string "false" and isNoSel as a boolean; a
                        // tag tap below sends the same isShow plus SearchText, but no isNoSel.
                        intent.putExtra("isShow", "false");
                        intent.putExtra("isNoSel", true);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入搜索关键字！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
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

    private Runnable getProductCategoriesRunnable = new Runnable() {
        public void run() {
            try {
                String jsonData = Cls_Home_Post
                        .GetBrandCategories(
                                CategoriesProductSearchTagActivity.this,
                                "fenlei_search_tag");

                SearchTagDataModel searchTagDataModel = new SearchTagDataModel(
                        jsonData);

                // The tag data is turned into one string and split on ';': "a;b;" gives two tags
                // because split drops trailing empties, and an empty string gives one empty tag.
                String arrayStr[] = searchTagDataModel.getData().toString()
                        .split(";");
                for (int i = 0; i < arrayStr.length; i++) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put("tagName", arrayStr[i]);
                    fData.add(map);
                }
            } catch (Exception e) {
            } finally {
                // Runs after success or any failure, so the dialog always closes; after a failure
                // fData keeps only the tags added before it.
                newhander.sendEmptyMessage(1);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler newhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception from building the grid is dropped here.
            try {
                switch (msg.what) {
                    case 1: {
                        loadGridList();
                    }
                    break;
                }
            } catch (Exception ex) {
            }
        }
    };

    private void GetProductCategories() {
        Thread thread = new Thread(getProductCategoriesRunnable);
        thread.start();
    }

    private void loadGridList() {
        try {
            if (fData != null && fData.size() > 0) {
                int itemCount = fData.size();
                // An odd tag count loses its last tag: 7 tags show as 6.
                if (itemCount % 2 == 1) {
                    fData.remove(itemCount - 1);
                }
            }
        } catch (Exception e) {
        }

        if (fData != null) {
            gridViewAdapter = new MeiFuProductSearchTagListAdapter(this, fData);
            gridViewClass.setAdapter(gridViewAdapter);
            gridViewClass.setOnItemClickListener(new ListViewItemOnClickListenerRH());
        }
        // Closes the dialog from onCreate even when no tags arrived, since the adapter is still
        // bound to the empty list.
        if (myProgressDialog.isShowing()) {
            myProgressDialog.colseDialog();
        }
    }

    class ListViewItemOnClickListenerRH implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pPosition,
                                long id) {

            if (!Util.isFastClick()) {

                // pPosition indexes fData directly, which matches because the adapter was built
                // from fData and no tag is removed after that.
                HashMap<String, String> map = fData.get(pPosition);
                if (map != null) {
                    Intent intent = new Intent();
                    intent.setClass(getApplication(),
                            MallProductSearchList.class);
                    // The tag text goes out as both keyword and SearchText.
                    intent.putExtra("keyword", map.get("tagName"));
                    intent.putExtra("SearchText", map.get("tagName"));
                    intent.putExtra("isShow", "false");
                    startActivity(intent);
                }
            }
        }
    }
}
