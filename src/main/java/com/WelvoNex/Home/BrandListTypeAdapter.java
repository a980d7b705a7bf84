/*
 * Lists brand categories as one text row each and gives selected ones the brand_left_item
 * background, other rows white. Rows are recycled through ViewHolder, and each call rebinds the
 * text, id, tag and background.
 */
package com.WelvoNex.Home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelvoNex.Home.Data.BrandLeftDataModel;
import com.bravadex.WelvoNex.R;

import java.util.List;

public class BrandListTypeAdapter extends BaseAdapter {
	private Activity activity;
	private List<BrandLeftDataModel.BrandCategory> fBrandCategory;
	private static LayoutInflater inflater = null;
	public String strListName = "categoryName";
	public String strListID = "categoryID";
	public String strListCount = "count";
	/**
	 * One holder field serves every call; getView reassigns it on each call before using it.
	 */
	ViewHolder holder = null;

	public BrandListTypeAdapter(Activity pActivity, List<BrandLeftDataModel.BrandCategory> pBrandCategory, int screenWidth) {
		this.activity = pActivity;
		this.fBrandCategory = pBrandCategory;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return fBrandCategory.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId, this returns the category itself.
		return fBrandCategory.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<BrandLeftDataModel.BrandCategory> getData() {
		return fBrandCategory;
	}

	static class ViewHolder {
		TextView title;
		RelativeLayout RL_item_parent;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.brand_sel_list_left_row, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.txtSpeciesName);
			holder.RL_item_parent = (RelativeLayout) convertView.findViewById(R.id.RL_item_parent);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		BrandLeftDataModel.BrandCategory nBrand = fBrandCategory.get(position);
		// The title's view id becomes the row position and its tag the category id, so both can be
		// read back from the view.
		holder.title.setId(position);
		holder.title.setTag(nBrand.getCateId());
		holder.title.setText(nBrand.getCateName());
		// Both branches set a background because a recycled row may still carry the other state's
		// background.
		if(nBrand.getselectState()){
			holder.RL_item_parent.setBackgroundResource(R.drawable.brand_left_item);
		}else if(!nBrand.getselectState()){
			 holder.RL_item_parent.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}
}
