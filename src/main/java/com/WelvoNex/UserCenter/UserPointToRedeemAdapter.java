/*
 * Binds the exchange goods list to the rows of the list in UserPointToRedeemActivity, one
 * ExchangeGoodsDataModel per row with its picture, title and cost. It keeps the list reference it
 * is given, so the activity changes rows by changing that list and calling notifyDataSetChanged.
 * Rows are recycled through a ViewHolder kept in each view's tag. Tapping a row opens it through
 * Util.ViewFormData with the goods id.
 */
package com.WelvoNex.UserCenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.UserCenter.Data.ExchangeGoodsDataModel;
import com.bravadex.WelvoNex.R;

import java.util.List;

public class UserPointToRedeemAdapter extends BaseAdapter {
	private Activity activity;
	public ImageLoader imageLoader;
	private String sheBiYouHave;
	private List<ExchangeGoodsDataModel> dataList;

	public UserPointToRedeemAdapter(Activity a, String sheBiYouHave, List<ExchangeGoodsDataModel> dataList) {
		activity = a;
		this.sheBiYouHave = sheBiYouHave;
		this.dataList = dataList;
		imageLoader = new ImageLoader(activity);
		// Set right after the loader is built, before any getView call asks it to display an
		// image.
		imageLoader.REQUIRED_SIZE = 200;
	}

	@Override
	public int getCount() {
		// Reads the shared list each time, so the count follows whatever the activity has appended
		// or cleared.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the model; code that needs the item has to go through
		// dataList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ExchangeGoodsDataModel dataModel = dataList.get(position);
		ViewHolder viewHolder = null;
		// A row view is inflated only when none is recycled; otherwise its holder comes from the
		// tag, so every field below is rebound for the current position.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.user_points_to_redeem_adapter_item, null);

			viewHolder = new ViewHolder();
			viewHolder.temp_lltwo = (RelativeLayout)convertView.findViewById(R.id.temp_lltwo);
			viewHolder.IV_commodity_pictures = (ImageView)convertView.findViewById(R.id.IV_commodity_pictures);
			viewHolder.TV_commodity_name = (TextView) convertView.findViewById(R.id.TV_commodity_name);
			viewHolder.TV_spend_point = (TextView) convertView.findViewById(R.id.TV_spend_point);
			viewHolder.BT_redeem = (Button)convertView.findViewById(R.id.BT_redeem);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		imageLoader.DisplayImage(dataModel.getPhoto(),viewHolder.IV_commodity_pictures);
		viewHolder.TV_commodity_name.setText(dataModel.getTitle());
		viewHolder.TV_spend_point.setText("所需奢币："+dataModel.getScores());
		
		// The model is stored on the clickable layout and read back in onClick, so a recycled row
		// opens the item it currently shows.
		viewHolder.temp_lltwo.setTag(dataModel);
		viewHolder.temp_lltwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExchangeGoodsDataModel itemData = (ExchangeGoodsDataModel)v.getTag();
				Util.ViewFormData(activity, "23", itemData.getGoodsid(), null, null);
			}
		});
		
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout temp_lltwo;
		ImageView IV_commodity_pictures;
		TextView TV_commodity_name;
		TextView TV_spend_point;
		Button BT_redeem;
	}
}
