/*
 * Binds a list of items to rows showing a thumbnail, title, add time and a review-status label,
 * and opens an item's detail when its row is tapped. Rows are recycled through a ViewHolder kept
 * as the row's tag. Because isEnabled returns false, the ListView's own item clicks never fire,
 * and taps reach the listener set on each row's layout instead.
 */
package com.WelvoNex.Special;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.ImageLoaderDynamicPic;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Special.SpecialDataModel.SpecialItemData;
import com.bravadex.WelvoNex.R;

import java.util.List;

@SuppressLint("ViewHolder")
public class SpecialMyAllAdapter extends BaseAdapter {
	/**
	 * The caller's list itself is held, so rows the caller adds or clears appear after
	 * notifyDataSetChanged.
	 */
	private List<SpecialItemData> specialItemDatas;
	private String share, show;
	private Activity activity;
	public ImageLoaderDynamicPic imageLoaderDynamicp;
	/**
	 * Set to the caller's width and passed on to the image loader as its default width.
	 */
	private int defaultWidth = 700;
	int fImageWitch;

	public SpecialMyAllAdapter(Activity activity, List<SpecialItemData> specialItemData, String share, String show,
			int width) {
		super();
		specialItemDatas = specialItemData;
		this.share = share;
		this.show = show;
		this.defaultWidth = width;
		this.activity = activity;
		imageLoaderDynamicp = new ImageLoaderDynamicPic(activity.getApplicationContext());
		imageLoaderDynamicp.REQUIRED_SIZE = 200;
		imageLoaderDynamicp.defaultWidth = defaultWidth;
		imageLoaderDynamicp.isAutoImage = true;
	}

	public List<SpecialItemData> getData() {
		return specialItemDatas;
	}

	@Override
	public int getCount() {
		return specialItemDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SpecialItemData specialItemData = specialItemDatas.get(position);
		ViewHolder holder;
		// A fresh row is inflated and its holder is stored; a recycled row reuses the holder it
		// already carries.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.special_my_all_item, null, false);
			holder = new ViewHolder();
			holder.RL_Product_item = (RelativeLayout) convertView.findViewById(R.id.RL_Product_item);
			holder.IV_photo = (ImageView) convertView.findViewById(R.id.IV_photo);
			holder.TV_biaoti = (TextView) convertView.findViewById(R.id.TV_biaoti);
			holder.TV_fabushijian = (TextView) convertView.findViewById(R.id.TV_fabushijian);
			holder.TV_tiezizhuangtai = (TextView) convertView.findViewById(R.id.TV_tiezizhuangtai);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.TV_biaoti.setText(specialItemData.getTitle());
		holder.TV_fabushijian.setText(specialItemData.getAddtime());
		imageLoaderDynamicp.DisplayImage(specialItemData.getPhoto(), holder.IV_photo);
		// The thumbnail is fixed at 100 by 60 dp and set on every bind, overriding the layout's
		// own size.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 100),
				DensityUtil.dip2px(activity, 60));
		holder.IV_photo.setLayoutParams(layoutParams);
		holder.IV_photo.setScaleType(ImageView.ScaleType.FIT_START);
		// Only "0" leaves the label empty; any other value shows the pending-review text.
		if (specialItemData.getIsaudit().equals("0"))
			holder.TV_tiezizhuangtai.setText("");
		else
			holder.TV_tiezizhuangtai.setText("等待审核");

		// The tag is reset on every bind, so a recycled row's listener reads the item now shown
		// rather than an older one.
		holder.RL_Product_item.setTag(specialItemData);
		holder.RL_Product_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpecialItemData info = (SpecialItemData) v.getTag();
				// A fast repeat tap is ignored. Without a network a toast is shown, and an
				// exception from opening the item appears as toast text.
				if (!Util.isFastClick()) {
					if (!Helper.isNetworkConnected(activity)) {
						Toast.makeText(activity, "没有网络哦~", Toast.LENGTH_SHORT).show();
					} else {
						try {
							Util.ViewFormData(activity, "72", info.getArticleid(), null, info.getTitle());
						} catch (Exception ee) {
							Toast.makeText(activity, ee.toString(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout RL_Product_item;
		ImageView IV_photo;
		TextView TV_fabushijian;
		TextView TV_biaoti;
		TextView TV_tiezizhuangtai;
	}

	public void setListData(List<SpecialItemData> specialItemDatas) {
		notifyDataSetChanged();
	}
}
