/*
 * Binds a list of product models to grid rows that show an image, a title and a "￥"-prefixed
 * coupon price. getView reuses recycled rows through a ViewHolder kept in the view's tag, and it
 * resets the one shared image loader's sizing fields before each image load. Tapping the image
 * opens the item by its open_iid. When isShow is "true", a per-row button broadcasts the tapped
 * model to other parts of the app.
 */
package com.WelvoNex.BuyShop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.ImageLoaderDynamicPic;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.JuHuaSuanProductModel;
import com.bravadex.WelvoNex.R;

import java.util.List;

public class MallProductSearchAdapter extends BaseAdapter {
	@SuppressLint("UseSparseArrays")
	private List<JuHuaSuanProductModel> data;
	/**
	 * Only used to size images: defaultWidth = fScreenWidth / 2 - 10, so a width of 720 gives 350.
	 */
	private int fScreenWidth = 0;

	private Activity activity;
	/**
	 * Only "true" and "false" change the button; any other value leaves imgDelRow as inflated or
	 * as its recycled row left it. MallProductSearchList always passes one of these two.
	 */
	private String isShow;

	// 将页面上的多个控件封装到ViewHolder对象中
	static class ViewHolder {
		ImageView img_note_image;
		TextView txt_note_name;
		TextView txt_note_price;
         RelativeLayout rl_backgroud;
		ImageView imgDelRow;

	}

	/**
	 * One loader serves every row, which is why getView writes its sizing fields again before each
	 * DisplayImage call.
	 */
	public ImageLoaderDynamicPic imageLoaderDynamicp;

	public MallProductSearchAdapter(Activity act,
			List<JuHuaSuanProductModel> dataList, int screenWidth,String isShow) {
		this.data = dataList;
		this.fScreenWidth = screenWidth;
		this.activity = act;
		this.isShow = isShow;
		this.imageLoaderDynamicp = new ImageLoaderDynamicPic(activity
				.getApplicationContext());
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A view is inflated only when the list has no recycled row to give; otherwise the cached
		// holder is taken from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.home_item_product_show, null, false);
			holder = new ViewHolder();
			holder.img_note_image = (ImageView) convertView
					.findViewById(R.id.img_note_image);
			holder.txt_note_name = (TextView) convertView
					.findViewById(R.id.txt_note_name);
			holder.txt_note_price = (TextView) convertView
					.findViewById(R.id.txt_note_price);
			holder.rl_backgroud = (RelativeLayout) convertView
					.findViewById(R.id.rl_backgroud);
			holder.imgDelRow = (ImageView) convertView
					.findViewById(R.id.imgDelRow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final JuHuaSuanProductModel item = data.get(position);
		String strTJPic = item.getPic_url();
		 
		 
		holder.txt_note_name.setText(item.getTitle());
		holder.txt_note_price.setText("￥"
				+ item.getCoupon_price());

		// These fields belong to the shared loader, so they are set again on every bind before the
		// image request that uses them.
		imageLoaderDynamicp.REQUIRED_SIZE = 200;
		imageLoaderDynamicp.defaultWidth = fScreenWidth / 2 - 10;
		imageLoaderDynamicp.isAutoImage = true;
		 		holder.img_note_image.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoaderDynamicp.DisplayImage(strTJPic, holder.img_note_image);
		// Each bind replaces the background's layout params with wrap-content and 5-unit side
		// margins, discarding whatever the layout file set.
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setMargins(5, 0, 5, 0);
		holder.rl_backgroud.setLayoutParams(layout);
		// The model goes in the view's tag rather than being captured, because a recycled row's
		// listener must act on the item bound most recently, not the first one.
		holder.img_note_image.setTag(item);

		try {
			holder.img_note_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JuHuaSuanProductModel productModel = (JuHuaSuanProductModel) v
							.getTag();
					// Passes the fixed code "42" and the product's open_iid, with the last two
					// arguments null.
					Util.ViewFormData(activity, "42",
							productModel.getOpen_iid(), null, null);
				}

			});
		} catch (Exception e) {
		
		}
         
		// Visibility is set on every bind, so a button hidden by an earlier tap shows again when
		// its recycled row is bound to another item with isShow "true".
		if(isShow.equals("false")){
			holder.imgDelRow.setVisibility(View.GONE);
		}else if(isShow.equals("true")){
			holder.imgDelRow.setVisibility(View.VISIBLE);
			holder.imgDelRow.setTag(item);
			holder.imgDelRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the button is hidden; the row stays in the list. The model is sent under
				// the extra key "data" to any receiver registered for that action.
				v.setVisibility(View.GONE);
				JuHuaSuanProductModel productModel = (JuHuaSuanProductModel) v
				.getTag();
				Intent intent = new Intent(Helper.Broadcast_Action_SelectProductToNewSpecial);
				intent.putExtra("data",productModel);
				activity.sendBroadcast(intent);
				
				}
			});
		}
		return convertView;

	}

}
