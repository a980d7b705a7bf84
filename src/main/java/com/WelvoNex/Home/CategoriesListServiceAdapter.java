/*
 * Binds a list of child-category models to a grid with sticky section headers. Each cell shows a
 * square image of a fixed width and, when flagged, the item's name. Tapping the image opens a
 * product-category screen or the item's link. Headers take their text and grouping id from the
 * same items. The list is held by reference: the activity clears and refills it, then notifies
 * this adapter.
 */
package com.WelvoNex.Home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.Tonicartos.Stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.CategoriesRightDataModel.CategoriesProductModel;
import com.bravadex.WelvoNex.R;

import java.util.List;

public class CategoriesListServiceAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter
{

	/**
	 * Shared with CategoriesRightDataModel; it must only be changed on the main thread, followed
	 * by notifyDataSetChanged.
	 */
	private List<CategoriesProductModel> fCategoriesProductModel;
	private Context context;
	/**
	 * Side length in px of each square image; the activity derives it from the screen width.
	 */
	private int fImageWidth = 0;
	private LayoutInflater mInflater;
	public ImageLoader imageLoader;
	int margin;

	public CategoriesListServiceAdapter(Context ctx, List<CategoriesProductModel> list, int width)
	{
		fCategoriesProductModel = list;
		context = ctx;
		this.fImageWidth = width;
		mInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		imageLoader.REQUIRED_SIZE = 200;
		margin = DensityUtil.dip2px(context, 10);
	}

	@Override
	public int getCount()
	{
		return fCategoriesProductModel.size();
	}

	@Override
	public Object getItem(int position)
	{
		return fCategoriesProductModel.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mViewHolder;
		if (convertView == null)
		{
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.categories_service_item, parent, false);
			mViewHolder.LL_parent = (LinearLayout) convertView.findViewById(R.id.LL_parent);
			mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.IV_picture);
			mViewHolder.TV_underpicture_text = (TextView) convertView.findViewById(R.id.TV_underpicture_text);
			convertView.setTag(mViewHolder);
		} else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// New layout params are set on every bind, so a recycled cell always gets the current
		// width.
		LinearLayout.LayoutParams imageViewlayout = new LinearLayout.LayoutParams(fImageWidth, fImageWidth);
		mViewHolder.mImageView.setLayoutParams(imageViewlayout);
		mViewHolder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.DisplayImage(fCategoriesProductModel.get(position).getImage(), mViewHolder.mImageView);

		// Only the value "1" shows the name; any other value hides it, and a null value would
		// throw here.
		if (fCategoriesProductModel.get(position).getIsshow().equals("1"))
		{
			mViewHolder.TV_underpicture_text.setText(fCategoriesProductModel.get(position).getName());
			mViewHolder.TV_underpicture_text.setVisibility(View.VISIBLE);
		} else
			mViewHolder.TV_underpicture_text.setVisibility(View.GONE);
		// The bound model is read from the tag at click time, so a recycled cell opens its current
		// item, not the one it first showed.
		mViewHolder.mImageView.setTag(fCategoriesProductModel.get(position));
		mViewHolder.mImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!Util.isFastClick())
				{
					CategoriesProductModel data = (CategoriesProductModel) v.getTag();
					// An empty open field means the product-category screen, opened with the
					// item's name; otherwise the field is sent on as a link.
					if (data.getOpen().equals(""))
					{
						//产品分类
						Util.ViewFormData((Activity) context, "47", data.getName(), "", null);
					} else
					{
						Util.sendUrlToTB((Activity) context, data.getOpen(), null);
					}

				}
			}
		});
		return convertView;
	}

	public static class ViewHolder
	{
		ImageView mImageView;
		TextView TV_underpicture_text;
		LinearLayout LL_parent;
	}

	// The View Holder used when dealing with row header views.
	public static class HeaderViewHolder
	{
		TextView categories_right_item_text;
	}

	/**
	 * Header text comes from whichever item position the grid asks for; items with the same header
	 * id share one header.
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		HeaderViewHolder mHeaderHolder;
		if (convertView == null)
		{
			mHeaderHolder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.categories_right_list_service, parent, false);
			mHeaderHolder.categories_right_item_text = (TextView) convertView.findViewById(R.id.categories_right_item_text);
			convertView.setTag(mHeaderHolder);
		} else
		{
			mHeaderHolder = (HeaderViewHolder) convertView.getTag();
		}

		mHeaderHolder.categories_right_item_text.setText(fCategoriesProductModel.get(position).getHeaderName());
		return convertView;
	}

	public long getHeaderId(int position)
	{
		// Parses the model's string id, so a non-numeric id throws NumberFormatException while the
		// grid lays out.
		return Long.valueOf(fCategoriesProductModel.get(position).getHeaderId());
	}
}
