/*
 * Fills each product row with an image, title and price, and decides once per adapter whether rows
 * show a selection icon. Tapping the image opens the product through Util.ViewFormData. When
 * isShow is "true", tapping the icon hides it and broadcasts the product under
 * Helper.Broadcast_Action_SelectProductToNewSpecial.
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

public class RebateProductSearchAdapter extends BaseAdapter{

	@SuppressLint("UseSparseArrays")
	private List<JuHuaSuanProductModel> data;
	private int fScreenWidth = 0;// 取得图片控件的大小
	
	public ImageLoaderDynamicPic imageLoaderDynamicp;
	private Activity activity;
	
	private String isShow;
	
	public RebateProductSearchAdapter(Activity act, List<JuHuaSuanProductModel> dataList, int screenWidth,String isShow) {
		data = dataList;
		fScreenWidth = screenWidth;
		this.activity = act;
		this.isShow=isShow;
		imageLoaderDynamicp = new ImageLoaderDynamicPic(this.activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		
		return data.size();
	}
	
	@Override
	public Object getItem(int position){
		
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position){
		
		// Row ids are just positions, so they do not stay stable when the data changes.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Rows are inflated once and then reused; the ViewHolder stored in the tag saves the
		// findViewById lookups on recycled views.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_item_product_show, null, false);

			holder = new ViewHolder();

			holder.img_note_image = (ImageView) convertView.findViewById(R.id.img_note_image);
			holder.txt_note_name = (TextView) convertView.findViewById(R.id.txt_note_name);
			holder.txt_note_price = (TextView) convertView.findViewById(R.id.txt_note_price);
			holder.rl_backgroud = (RelativeLayout) convertView.findViewById(R.id.rl_backgroud);
			holder.imgDelRow=(ImageView)convertView.findViewById(R.id.imgDelRow);
			convertView.setTag(holder);
		} 
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		JuHuaSuanProductModel item = data.get(position);

		String strTJPic = item.getPic_url();

		holder.txt_note_name.setText(item.getTitle());
		holder.txt_note_price.setText("￥"+item.getPrice());
		
		imageLoaderDynamicp.REQUIRED_SIZE = 200;// 对图片压缩的一个最小值
		// One loader is shared by all rows and reconfigured on every call. Each image width is
		// half the screen minus 10, e.g. a screen width of 1080 gives 530.
		imageLoaderDynamicp.defaultWidth = fScreenWidth / 2 - 10;// 图片的大小改变全靠这了
		imageLoaderDynamicp.isAutoImage = true;// 按照上面定义的一个范围来给这个大小赋值
		holder.img_note_image.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoaderDynamicp.DisplayImage(strTJPic, holder.img_note_image);

		// 这里主要是调整布局的大小
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setMargins(5, 0, 5, 0);
		holder.rl_backgroud.setLayoutParams(layout);
		
		// The item is stored on the view so the listener reads the row's current product even
		// after the view is recycled for another position.
		holder.img_note_image.setTag(item);
		try {
			holder.img_note_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					JuHuaSuanProductModel productModel =(JuHuaSuanProductModel) v.getTag();
					Util.ViewFormData(activity, "8", productModel.getOpen_id(),null, null);
				}
			});
		} catch (Exception e) {
		}
		
		// isShow is fixed for the whole adapter, so every row takes the same branch. A value other
		// than "false" or "true" leaves the icon's visibility as the layout or the recycled view
		// left it.
		if (isShow.equals("false")) {
			holder.imgDelRow.setVisibility(View.GONE);
		}
		else if (isShow.equals("true")) {
			holder.imgDelRow.setVisibility(View.VISIBLE);
			holder.imgDelRow.setTag(item);
			
			holder.imgDelRow.setOnClickListener(new View.OnClickListener() {
			 
				@Override
				public void onClick(View v) {
					
					 v.setVisibility(View.GONE);
					 JuHuaSuanProductModel productModel=(JuHuaSuanProductModel)v.getTag();
					 
					 // The product travels as an Intent extra, so JuHuaSuanProductModel must be
					 // Serializable or Parcelable for this putExtra call to compile.
					 Intent intent=new Intent(Helper.Broadcast_Action_SelectProductToNewSpecial);
					 intent.putExtra("data", productModel);
					 activity.sendBroadcast(intent);
				}
			});
		}
		
		
		
		return convertView;
	}
	
	static class ViewHolder {
		ImageView imgDelRow;
		ImageView img_note_image;
		TextView txt_note_name;
		TextView txt_note_price;
		RelativeLayout rl_backgroud;
	}
}
