/*
 * Fills each cell of the shop grid with a product's image, title and price, reusing inflated rows
 * through ViewHolder. The image URL is the shop's logo prefix joined to the product's picture path
 * and loaded by ImageLoaderDynamicPic. A tap on the image opens the product by its open_iid. The
 * isShow string decides whether the delete icon appears.
 */
package com.WelvoNex.Home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.ImageLoaderDynamicPic;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.BrandRightShopDetails;
import com.bravadex.WelvoNex.R;

import java.util.List;

/** 相关产品适配器 <br>
 * 
 */
public class ShopAdapter extends BaseAdapter
{
	private int fScreenWidth = 0;
	private Activity activity; 
	
	@SuppressLint("UseSparseArrays")
	private List<BrandRightShopDetails.BrandRightProductDetails> data;
	public ImageLoaderDynamicPic imageLoaderDynamicp;
	private String isShow;
	private String logoString;
	
	public ShopAdapter(Activity act, List<BrandRightShopDetails.BrandRightProductDetails> dataList,String logoString,
			int screenWidth,String isShow) 
	{
		// Keeps the caller's list reference, so rows the caller adds or clears appear after
		// notifyDataSetChanged.
		data = dataList;
		fScreenWidth = screenWidth;
		this.activity = act;
		this.isShow=isShow;
		this.logoString=logoString;
		imageLoaderDynamicp = new ImageLoaderDynamicPic(activity.getApplicationContext());
	}

	@Override
	public int getCount() 
	{
		return data.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position,View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		if (convertView == null) 
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_item_product_show, null, false);
			holder.img_note_image = (ImageView) convertView.findViewById(R.id.img_note_image);
			holder.txt_note_name = (TextView) convertView.findViewById(R.id.txt_note_name);
			holder.txt_note_price = (TextView) convertView.findViewById(R.id.txt_note_price);
			holder.rl_backgroud=(RelativeLayout) convertView.findViewById(R.id.rl_backgroud);
			holder.imgDelRow= (ImageView) convertView.findViewById(R.id.imgDelRow);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		

		BrandRightShopDetails.BrandRightProductDetails item = data.get(position);
		// The prefix is joined directly to the picture path; for example, "p/" and "1.jpg" give
		// "p/1.jpg".
		String strTJPic=logoString+item.getPict_url();
		holder.txt_note_name.setText(item.getTitle());
		holder.txt_note_price.setText("￥"+item.getPrice());
		// These loader settings are shared by all cells and set again on each call. Each image is
		// half the screen width minus 10, so a screen 720 wide gives 350.
		imageLoaderDynamicp.REQUIRED_SIZE = 200;
		imageLoaderDynamicp.defaultWidth = fScreenWidth/2 - 10;
		imageLoaderDynamicp.isAutoImage = true;
		holder.img_note_image.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoaderDynamicp.DisplayImage(strTJPic, holder.img_note_image);
		RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setMargins(5, 0, 5, 0);
		holder.rl_backgroud.setLayoutParams(layout);		
		// The item is stored in the view's tag so that a tap reads the row currently bound to that
		// view, even after the view has been recycled for another position.
		holder.img_note_image.setTag(item);
		
		try 
		{
			holder.img_note_image.setOnClickListener(new View.OnClickListener() {				
			
				 
				@Override
				public void onClick(View v) 
				{
					BrandRightShopDetails.BrandRightProductDetails productModel = (BrandRightShopDetails.BrandRightProductDetails) v.getTag();
					Util.ViewFormData(activity, "42", productModel.getOpen_iid(), null, null);

				}
			});
		} 
		catch (Exception ex) 
		{
		}
		// An isShow value other than "true" or "false" leaves the icon as the recycled view last
		// had it.
		if(isShow.equals("false"))
		{
			holder.imgDelRow.setVisibility(View.GONE);
		}
		else if(isShow.equals("true"))
		{
			holder.imgDelRow.setVisibility(View.VISIBLE);
			holder.imgDelRow.setTag(item);
			holder.imgDelRow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					
				}
			});
		}
		return convertView;
	}

	/**
	 * Created once per inflated row and kept in the row's tag, so findViewById runs only when a
	 * row is first built.
	 */
	static class ViewHolder 
	{
		ImageView img_note_image; // 图片
		TextView txt_note_name; //产品名
		TextView txt_note_price; //产品价格
		RelativeLayout rl_backgroud;//布局
		ImageView imgDelRow;
	}
}
