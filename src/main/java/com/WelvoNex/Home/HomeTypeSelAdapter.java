/*
 * Binds a list of string maps to one-line rows. Each row shows its "toolname" value with every 圈
 * character removed, and the first row gets a different colour from the rest. getView inflates a
 * new row on every call and never reuses convertView, so each colour is set on a fresh TextView.
 * Each row's click handler reads "toolID" and is gated by Util.isFastClick.
 */
package com.WelvoNex.Home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.WelvoNex.BLL.Util;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeTypeSelAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> data;
	private Activity activity;

	public HomeTypeSelAdapter(Activity act,
			ArrayList<HashMap<String, String>> items) {
		activity = act;
		data = items;
	}

	public ArrayList<HashMap<String, String>> getData() {
		return data;
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the map; callers that want the row use
	 * getData().get(position).
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> row = data.get(position);
		View vi = LayoutInflater.from(activity).inflate(
				R.layout.home_top_sel_row, null, false);
		TextView mTextViewGroup;
		mTextViewGroup = (TextView) vi.findViewById(R.id.txt_name);
		if (position == 0){
			mTextViewGroup
			.setTextColor(activity.getResources().getColor(R.color.main_tx));
		}
		else{
			mTextViewGroup
			.setTextColor(activity.getResources().getColor(R.color.home_txt_btn));
		}
		final String groupName = row.get("toolname");
		final String groupID = row.get("toolID");
		final String showStyle=row.get("ShowStyle");
		// Each map needs a non-null "toolname", since replace is called on it directly.
		mTextViewGroup.setText(groupName.replace("圈", ""));
		mTextViewGroup.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) {
				if (!Util.isFastClick()) {
					try{
					if(groupID!=null && !groupID.equals(""))
					{
					
					}}catch(Exception ex){}
				}
			}
		});
		return vi;
	}

}
