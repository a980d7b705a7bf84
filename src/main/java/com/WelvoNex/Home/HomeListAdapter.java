/*
 * Binds home product models to rows that each show an image, a title and a price prefixed with ￥.
 * Images are loaded through one shared dynamic-size loader, and its settings are set again on each
 * bind. Tapping an image opens that product's detail screen with its open id.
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
import com.WelvoNex.Home.Data.HomeProductModel;
import com.bravadex.WelvoNex.R;

import java.util.List;

public class HomeListAdapter extends BaseAdapter
{
	@SuppressLint("UseSparseArrays")
	private List<HomeProductModel> data;
	private Activity activity;
	private int fScreenWidth = 0;
	public ImageLoaderDynamicPic imageLoaderDynamicp;

	public HomeListAdapter(Activity act, List<HomeProductModel> data, int screenWidth)
	{
		this.data = data;
		this.fScreenWidth = screenWidth;
		this.activity = act;
		imageLoaderDynamicp = new ImageLoaderDynamicPic(this.activity.getApplicationContext());
	}

	@Override
	public int getCount()
	{
		// A null list makes size() throw; the exception is swallowed, so the count is 0 instead of
		// a crash.
		int i = 0;
		try
		{
			i = data.size();
		} catch (Exception e)
		{

		}
		return i;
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_item_product_show, null, false);
			holder = new ViewHolder();

			holder.img_note_image = (ImageView) convertView.findViewById(R.id.img_note_image);
			holder.txt_note_name = (TextView) convertView.findViewById(R.id.txt_note_name);
			holder.txt_note_price = (TextView) convertView.findViewById(R.id.txt_note_price);
			holder.rl_backgroud = (RelativeLayout) convertView.findViewById(R.id.rl_backgroud);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取图片，名字，价格
		HomeProductModel item = data.get(position);
		String strTJPic = item.getPic_url();
		holder.txt_note_name.setText(item.getTitle());
		holder.txt_note_price.setText("￥" + item.getPrice_wap());
		// 设置图片
		imageLoaderDynamicp.REQUIRED_SIZE = 200;
		imageLoaderDynamicp.defaultWidth = fScreenWidth / 2 - 10;
		imageLoaderDynamicp.isAutoImage = true;

		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The margins are raw pixels, 5 on the left and right.
		layout.setMargins(5, 0, 5, 0);
		holder.rl_backgroud.setLayoutParams(layout);
		holder.img_note_image.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoaderDynamicp.DisplayImage(strTJPic, holder.img_note_image);
		// The click handler reads the product from this tag, so a recycled row opens the product
		// it shows now.
		holder.img_note_image.setTag(item);
		holder.img_note_image.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				HomeProductModel productModel = (HomeProductModel) v.getTag();
				Util.ViewFormData(activity, "8", productModel.getOpen_id(), null, null);// 跳转到详情。
			}
		});

		return convertView;
	}

	static class ViewHolder
	{
		ImageView img_note_image;
		TextView txt_note_name;
		TextView txt_note_price;
		RelativeLayout rl_backgroud;
	}
}
