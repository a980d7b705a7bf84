/*
 * Shows a screen with a header banner and a footer banner sized from the screen width, a search
 * field and a back area. The search button hands the typed text to Util.ViewFormData with "21",
 * and the back area finishes the activity. On creation the current clipboard text is also copied
 * into the Clipboard field.
 */
package com.WelvoNex.UserCenter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.Util;
import com.bravadex.WelvoNex.R;

public class RebateActivity extends Activity
{
	ImageView  IV_headImage,IV_footImage;
	LinearLayout line_back;
	Button BT_enter_search;
	EditText etSearch ;
	String Clipboard= ""; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rebate_activity);
		
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		int nScreenWidth =wm.getDefaultDisplay().getWidth();
		// Banner heights follow the screen width and are truncated to int. For 1080 pixels the
		// head is 1080/3.5 = 308 and the foot is 1080/2.5 = 432.
		int headImageHeight=(int)(nScreenWidth/3.5);
		int footImageHeight=(int)(nScreenWidth/2.5);
		
		line_back = (LinearLayout)this.findViewById(R.id.line_back);
		line_back.setOnClickListener(buttonOnClick);
		
		IV_headImage = (ImageView)findViewById(R.id.IV_headImage);
		IV_footImage = (ImageView)findViewById(R.id.IV_footImage);

		// Both images get the full screen width through LinearLayout params, so they rely on a
		// LinearLayout parent.
		LinearLayout.LayoutParams paramsHead = new LinearLayout.LayoutParams(nScreenWidth,headImageHeight);	
		IV_headImage.setLayoutParams(paramsHead);
		paramsHead = new LinearLayout.LayoutParams(nScreenWidth,footImageHeight);	
		IV_footImage.setLayoutParams(paramsHead);
	 	
		etSearch = (EditText)this.findViewById(R.id.etSearch);	
		etSearch.setHintTextColor(this.getResources().getColor(R.color.light_gray3));
		BT_enter_search = (Button) findViewById(R.id.BT_enter_search); 
		BT_enter_search.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
		        Util.ViewFormData(RebateActivity.this,"21", etSearch.getText().toString(), null, null);
			}
		});
	
	    	     ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
	    	     CharSequence clipText = cm.getText();
	    	     // getText() is null when the clipboard holds no text; Clipboard then keeps its
	    	     // empty value.
	    	     if (clipText != null) {
	    	    	 Clipboard= clipText.toString();
	    	     }
	    
		Helper.onCreate(this);
	}
	
	/**
	 * Dispatches by view id. Only line_back is given this listener here; the search button has its
	 * own handler that makes the same call.
	 */
	View.OnClickListener buttonOnClick = new View.OnClickListener(){
	   public void onClick(View v){
	    	switch(v.getId()){
	    	case  R.id.line_back:
	    	   RebateActivity.this.finish();
	    	   break;
	    	case  R.id.BT_enter_search:
				    Util.ViewFormData(RebateActivity.this,"21", etSearch.getText().toString(), null, null);
	    	   break;	
	    	}
	    }	
	};
	
	@Override
	public void onResume(){
		super.onResume();
		Helper.onResume(this);
	}

	@Override
	public void onPause(){
		super.onPause();
		Helper.onPause(this);
	}


}
