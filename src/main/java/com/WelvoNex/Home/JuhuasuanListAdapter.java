/*
 * Binds product models to the cells of the multi-column list, reusing each cell's views through
 * ViewHolder once it has been inflated. Each bind writes the title, the struck-through original
 * price and the coupon price after a ￥ sign, and the volume followed by 件. It then has the shared
 * image loader fetch the picture into a cell-width image. Tapping the picture opens the product
 * through Util.ViewFormData with its open_iid, read from the tag set during that bind.
 */
package com.WelvoNex.Home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.ImageLoaderDynamicPic;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.JuHuaSuanProductModel;
import com.bravadex.WelvoNex.R;

import java.util.List;

public class JuhuasuanListAdapter extends BaseAdapter {
	private int fScreenWidth = 0;
	@SuppressLint("UseSparseArrays")
	private List<JuHuaSuanProductModel> data;

	private Activity activity;

	public JuhuasuanListAdapter(Activity act, List<JuHuaSuanProductModel> products,
			int screenWidth) {
		// 通过构造函数传入结果列表
		this.data = products;
		fScreenWidth = screenWidth;
		this.activity = act;
		imageLoaderDynamicp = new ImageLoaderDynamicPic(
				activity.getApplicationContext());
	}

	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any products exist.
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 检查convertView是否为空，如果为空使用LayoutInflater去装载布局
		if (convertView == null) {

			convertView = LayoutInflater.from(activity).inflate(
					R.layout.jhs_item_product, null, false);

			holder = new ViewHolder();
			holder.background_a = (RelativeLayout) convertView
					.findViewById(R.id.background_a);
			holder.img_note_image = (ImageView) convertView
					.findViewById(R.id.img_note_image);
			holder.txt_note_name = (TextView) convertView
					.findViewById(R.id.txt_note_name);
			// The strike-through is set only when the cell is created; reused cells keep the same
			// paint.
			holder.txt_money_Symbol_reserve_price = (TextView) convertView
					.findViewById(R.id.txt_money_Symbol_reserve_price);
			//加入删除线
			holder.txt_money_Symbol_reserve_price.getPaint().setAntiAlias(true); //消除锯齿
			holder.txt_money_Symbol_reserve_price.getPaint().setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG); //设置中划线并加清晰
			
			holder.txt_money_Symbol_price = (TextView) convertView
					.findViewById(R.id.txt_money_Symbol_price);
			holder.txt_alreadysell = (TextView) convertView
					.findViewById(R.id.txt_alreadysell);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// position must lie within the list; getCount bounds it for the list view.
		JuHuaSuanProductModel item = data.get(position);
		String strTJPic = item.getPic_url();
		
		holder.txt_note_name.setText(item.getTitle());
		holder.txt_money_Symbol_reserve_price.setText("￥"+item.getPrice());
		holder.txt_money_Symbol_price.setText("￥"+item.getCoupon_price());
		holder.txt_alreadysell.setText(item.getVolume()+"件");
		// The loader is shared by every cell, so its settings are written before each load; the
		// values are the same on every call.
		imageLoaderDynamicp.REQUIRED_SIZE = 200;
		// Half the screen width less 10px, matching the 5px left and right margins set below: a
		// 720px screen gives 350px.
		imageLoaderDynamicp.defaultWidth = fScreenWidth / 2 - 10;
		imageLoaderDynamicp.isAutoImage = true;
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		layout.setMargins(5, 0, 5, 0);
		holder.background_a.setLayoutParams(layout);
		holder.img_note_image.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoaderDynamicp
				.DisplayImage(strTJPic, holder.img_note_image);
		// The item goes on the image's tag so the listener opens the product bound last, not one
		// from before the view was reused.
		holder.img_note_image.setTag(item);
		holder.img_note_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JuHuaSuanProductModel productModel=(JuHuaSuanProductModel)v.getTag();
				Util.ViewFormData(JuhuasuanListAdapter.this.activity, "42", productModel.getOpen_iid(), null, null);
			}
		});
		return convertView;

	}
	
	static class ViewHolder {

		RelativeLayout background_a;
		ImageView img_note_image;
		TextView txt_note_name;
		TextView txt_money_Symbol_reserve_price;
		TextView txt_money_Symbol_price;
		TextView txt_alreadysell;
		
	}

	/**
	 * One loader per adapter, created in the constructor and configured again on each getView.
	 */
	public ImageLoaderDynamicPic imageLoaderDynamicp;

}
