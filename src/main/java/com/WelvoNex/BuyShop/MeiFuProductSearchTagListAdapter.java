/*
 * Adapts a list of string maps to a grid of tag cells, each showing its map's "tagName" value. The
 * list is held, not copied, so changes the caller makes to it show on the next refresh of the
 * grid.
 */
package com.WelvoNex.BuyShop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 热门标签网格：每格显示一个 "tagName"
 */
public class MeiFuProductSearchTagListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	public MeiFuProductSearchTagListAdapter(Activity act, ArrayList<HashMap<String, String>> dataList) {
		this.activity = act;
		this.data = dataList;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids follow position rather than the tag itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView inflates a new cell; a recycled cell is reused and its text is
		// reset every time.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.post_bar_search_tag_list, parent, false);
		}
		TextView item_tag = (TextView) convertView.findViewById(R.id.item_tag);
		// A map without a "tagName" key gives null, which leaves the cell's text empty.
		item_tag.setText(data.get(position).get("tagName"));
		return convertView;
	}
}
