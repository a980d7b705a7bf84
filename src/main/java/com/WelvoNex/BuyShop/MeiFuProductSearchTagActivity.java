/*
 * Shows a grid of search tags and a free-text search box, and both open the product search list.
 * onCreate wires the back controls and the search box, then starts a worker thread that downloads
 * the tags. That thread fills fData and, whether or not it succeeded, posts message 1 to
 * newhander. newhander then runs loadGridList on the main thread to bind the grid, set the hint
 * and close the progress dialog. fData is written by the worker before the message is posted and
 * is read on the main thread only after it arrives.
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

public class MeiFuProductSearchTagActivity extends BaseActivity {
	
	//分类产品
	NoScrollGridView gridViewClass = null;
	
	MyProgressDialog myProgressDialog;
	ArrayList<HashMap<String, String>> fData = new ArrayList<HashMap<String, String>>();
	MeiFuProductSearchTagListAdapter gridViewAdapter;
	
	// 搜索按钮
	Button ibSearchButton = null;
	EditText etSearchText = null;
	ImageView ivDeleteText = null;
	
	Button back=null;
	LinearLayout lineBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyshop_product_search_main_activity);
		
		
		back=(Button)findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MeiFuProductSearchTagActivity.this.finish();
			}
		});
		
		
		lineBack=(LinearLayout)findViewById(R.id.line_back);
		lineBack.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MeiFuProductSearchTagActivity.this.finish();
			}
		});
		
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.initDialog();
		
		gridViewClass= (NoScrollGridView)findViewById(R.id.gridViewClass);
		// The download starts before the search views are looked up. This still works because
		// loadGridList, which touches etSearchText, runs only after onCreate returns and the main
		// thread handles the message.
		GetProductCategories();
		
		ivDeleteText = (ImageView)findViewById(R.id.ivDeleteText);
		etSearchText = (EditText)findViewById(R.id.etSearch);
		etSearchText.clearFocus();
		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				etSearchText.setText("");
			}
		});
		ibSearchButton =  (Button)findViewById(R.id.btnSearch);
		ibSearchButton.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// Taps for which Util.isFastClick returns true are ignored.
				if (!Util.isFastClick()) {
					if (etSearchText.getText().toString() == null||etSearchText.getText().toString().equals("")){
						Toast.makeText(getApplicationContext(), "请输入搜索关键字！", Toast.LENGTH_SHORT).show();
					}else{
						// The typed keyword goes to MallProductSearchList with isShow "false" and
						// isNoSel true. The tag grid opens the same screen with isShow "false" but
						// without isNoSel.
						Intent intent = new Intent();
						intent.setClass(getApplication(),MallProductSearchList.class);
						intent.putExtra("keyword", etSearchText.getText().toString());
						intent.putExtra("isShow", "false");
						intent.putExtra("isNoSel", true);
						startActivity(intent);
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
				String jsonString = Cls_Home_Post.GetBrandCategories(MeiFuProductSearchTagActivity.this, "searchtag");
				SearchTagDataModel searchTags = new SearchTagDataModel(jsonString);
				// getData() holds all tags in one semicolon-separated string, so "a;b;c" becomes
				// three maps, each with the key "tagName".
				String[] str= searchTags.getData().toString().split(";");
				for (int i = 0; i < str.length; i++) {
					LinkedHashMap<String, String> newMap = new LinkedHashMap<String, String>();
					newMap.put("tagName", str[i]);
					fData.add(newMap);
				}
			} catch (Exception e) {
			}
			finally{
				// The message is sent in finally, so the grid is bound and the dialog closed even
				// when the download or parse throws. In that case fData may be empty or only
				// partly filled.
				newhander.sendEmptyMessage(1);
			}
		}
	};
	
	private void GetProductCategories() {
		Thread thread = new Thread(getProductCategoriesRunnable);
		thread.start();
	}
	
	@SuppressWarnings("deprecation")
		@SuppressLint("ResourceAsColor")
		private void loadGridList() {
			try {
				if (fData != null && (fData.size() > 0)) {
					
					int itemCount = fData.size();
					// An odd tag count drops the last tag so the grid gets an even number, e.g. 7
					// tags show as 6.
					if ((itemCount % 2) == 1) {
						fData.remove(itemCount - 1);
					}
				}
			} catch (Exception ex) {
			}
			
			if (fData != null) {
				gridViewAdapter = new MeiFuProductSearchTagListAdapter(this, fData);
				gridViewClass.setAdapter(gridViewAdapter);
				gridViewClass.setOnItemClickListener(new ListViewItemOnClickListenerRH());					
			}
			
			// The hint shows the stored value read under "hot_search_key", not one of the tags
			// just downloaded.
			etSearchText.setHint(DataBaseBLL.getInformationData("hot_search_key",getApplicationContext()));
			etSearchText.setHintTextColor(getResources().getColor(R.color.light_gray3));
			
			if (myProgressDialog.isShowing()) {
				myProgressDialog.colseDialog();
			}
		}
	
	class ListViewItemOnClickListenerRH implements AdapterView.OnItemClickListener{				
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			if (!Util.isFastClick()) {
				// position indexes fData directly, which matches the grid because the adapter was
				// built over that same list.
				HashMap<String, String> map = fData.get(position);
				if (map != null) {
					Intent intent = new Intent();
					intent.setClass(getApplication(),MallProductSearchList.class);
					intent.putExtra("keyword", map.get("tagName"));
					intent.putExtra("SearchText", map.get("tagName"));
					intent.putExtra("isShow", "false");
					startActivity(intent);
				}
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					MeiFuProductSearchTagActivity.this.loadGridList();
					break;
				}
			} catch (Exception e) {

			}
		}
	};
}
