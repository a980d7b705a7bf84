/*
 * Fills a list with one row per brand shop: its logo, its name and up to three product thumbnails
 * built in code. Tapping the row header or a thumbnail passes an open code and values to
 * Util.ViewFormData. Rows are recycled through ViewHolder, so getView rebinds every field and
 * clears the old thumbnails on each call.
 */
package com.WelvoNex.Home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.BrandRightDataModel;
import com.WelvoNex.Home.Data.HomeProductModel;
import com.bravadex.WelvoNex.R;

import java.util.List;

public class BrandListServiceAdapter extends BaseAdapter {
	private Activity activity;
	private List<BrandRightDataModel.BrandShopModel> fBrandShopModel;
	private int fImageWidth = 0;
	/**
	 * Static, so every adapter shares it, and each new adapter replaces it with one taken from its
	 * own activity.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	String fLogo = "";
	/**
	 * width is the pixel side of each square thumbnail; logo is a prefix joined to each shop's
	 * picture path.
	 */
	public BrandListServiceAdapter(Activity pActivity, List<BrandRightDataModel.BrandShopModel> pBrandShopModel, int width,String logo) {
		this.activity = pActivity;
		this.fBrandShopModel = pBrandShopModel;
		fImageWidth = width;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
		fLogo = logo;
		imageLoader.REQUIRED_SIZE = 200;
	}
	
	public List<BrandRightDataModel.BrandShopModel> getData(){
		return fBrandShopModel;
	}

	@Override
	public int getCount() {
		return fBrandShopModel.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the shop; getData gives the shop list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		RelativeLayout rl_brand_enter_service;
		TextView brand_txt_group_name;
		TextView brand_txt_group_des;
		ImageView brand_btn_show_group_image;
		LinearLayout ImageViewparentLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		BrandRightDataModel.BrandShopModel nBrandshop = fBrandShopModel.get(position);
		List<HomeProductModel> ProductList = nBrandshop.getData();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.brand_right_list_service, null);
			holder = new ViewHolder();
			// 进入品牌馆
			holder.rl_brand_enter_service = (RelativeLayout) convertView.findViewById(R.id.rl_brand_enter_service);
			// 显示商品区域
			holder.ImageViewparentLayout = (LinearLayout) convertView.findViewById(R.id.brand_show_commodity);
			holder.brand_btn_show_group_image = (ImageView) convertView.findViewById(R.id.brand_btn_show_group_image);
			holder.brand_txt_group_des = (TextView) convertView.findViewById(R.id.brand_txt_group_des);
			holder.brand_txt_group_name = (TextView) convertView.findViewById(R.id.brand_txt_group_name);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// The logo URL is fLogo followed by the shop's path; prefix "img/" and path "a.png" give
		// "img/a.png".
		imageLoader.DisplayImage(fLogo+nBrandshop.getPic_path(), holder.brand_btn_show_group_image);
		holder.brand_txt_group_name.setText(nBrandshop.getNick());

		// The listener reads the shop back from this tag at tap time, then opens it with code
		// "44", its nick and sid.
		holder.rl_brand_enter_service.setTag(nBrandshop);
		holder.rl_brand_enter_service.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Util.isFastClick()) {
					BrandRightDataModel.BrandShopModel brandshop = (BrandRightDataModel.BrandShopModel) v.getTag();
					Util.ViewFormData(activity, "44", brandshop.getNick(),brandshop.getSid(),null);
				}
			}
		});

		// A recycled row still holds the thumbnails of its previous shop, so they are removed
		// before new ones are added.
		holder.ImageViewparentLayout.removeAllViews();
		if (ProductList.size() > 0) {
			ImageView brand_show_commodity_1 = null;
			ImageView brand_show_commodity_2 = null; 
			ImageView brand_show_commodity_3 = null;
			ImageView[] brand_show_commodity_array = { brand_show_commodity_1,brand_show_commodity_2, brand_show_commodity_3 };
			for (int i = 0; i < ProductList.size(); i++) 
			{
				// Only the first three products get thumbnails; a shop with five products shows
				// three.
				if(i >= brand_show_commodity_array.length)
					break;
				brand_show_commodity_array[i] = new ImageView(activity.getApplicationContext());
				imageLoader.DisplayImage(ProductList.get(i).getImagePath(), brand_show_commodity_array[i]);
				// Square thumbnail of fImageWidth pixels with a 10 px left margin.
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(fImageWidth, fImageWidth);
				layout.setMargins(10, 0, 0, 0);
				brand_show_commodity_array[i].setLayoutParams(layout);
				brand_show_commodity_array[i].setScaleType(ScaleType.FIT_XY);
				// Each thumbnail carries its product's open id, which is passed with code "8" when
				// the thumbnail is tapped.
				brand_show_commodity_array[i].setTag(ProductList.get(i).getOpen_id());
				brand_show_commodity_array[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String OpenPath = (String) v.getTag();
						Util.ViewFormData(activity, "8", OpenPath,null,null);
					}
				});
				holder.ImageViewparentLayout.addView(brand_show_commodity_array[i]);
			}
		}
		return convertView;
	}

}
