/*
 * A list adapter that builds one row for each entry in data. Rows whose "type" is "1" show an
 * editable text box, an attachment thumbnail and an upload state. Other rows show a product card
 * built from the model at the same position. Clicks on the row-delete, attachment and
 * picture-delete views all go to the shared MyClickListener, which gets the position from a tag
 * offset by 200, 100 or 300. Text edits are written back into the row's map under "Content". The
 * last text box tapped is remembered so that it gets focus back when rows are rebuilt.
 */
package com.WelvoNex.Special;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.ImageLoaderDynamicPic;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.JuHuaSuanProductModel;
import com.WelvoNex.PicSelect.Bimp;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialNewThreadActivityAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private MyClickListener mListener;

	private List<JuHuaSuanProductModel> juHuaSuanProductModels;
	/**
	 * Public and shared by every product row, so its size settings in getView apply to every image
	 * it displays.
	 */
	public ImageLoaderDynamicPic imageLoaderDynamicp;

	public SpecialNewThreadActivityAdapter(Activity a,
			ArrayList<HashMap<String, String>> data, MyClickListener listener,
			List<JuHuaSuanProductModel> juHuaSuanProductModels) {
		activity = a;
		this.data = data;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListener = listener;
		this.juHuaSuanProductModels = juHuaSuanProductModels;
		this.imageLoaderDynamicp = new ImageLoaderDynamicPic(
				activity.getApplicationContext());
	}

	/**
	 * Returns the same list the adapter edits, so a caller reading it sees text typed into the
	 * rows under "Content".
	 */
	public ArrayList<HashMap<String, String>> getData() {
		return data;
	}

	private List<String> items = new ArrayList<String>();

	/**
	 * The row count comes from data alone, not from the model list.
	 */
	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position of the last text box that got a touch-up, or -1 before any. getView uses it to
	 * restore focus.
	 */
	private int index = -1;
	String edittext;

	/**
	 * Every call inflates a fresh row and ignores convertView, so each EditText gets exactly one
	 * TextWatcher and touch listener. data and juHuaSuanProductModels are both indexed by position,
	 * so the model list must be at least as long as data.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each row's map needs a "type" key, and "1" rows need "Content", "AttachmentState" and
		// "AttachmentPath". A missing key throws inside the try and falls back to setting only the
		// text.
		final HashMap<String, String> row = data.get(position);
		final JuHuaSuanProductModel juhuasuanproductmodel = juHuaSuanProductModels
				.get(position);
		View vi = inflater.inflate(R.layout.snsbar_newsharethread_row, null);
		ViewHolder holder = new ViewHolder();


		holder.RL_Product_item = (RelativeLayout) vi
				.findViewById(R.id.RL_Product_item);
		holder.RL_message = (RelativeLayout) vi.findViewById(R.id.RL_message);
		holder.itemText = (EditText) vi
				.findViewById(R.id.activity_selectimg_sendcontent);
		holder.itemImage = (ImageView) vi.findViewById(R.id.imgAttachment);
		holder.imgDelRow = (ImageView) vi.findViewById(R.id.imgDelRow);
		holder.imgDelPic = (ImageView) vi.findViewById(R.id.imgDelPic);
		holder.brand_btn_show_group_image = (ImageView) vi
				.findViewById(R.id.brand_btn_show_group_image);
		holder.txtUploadState = (TextView) vi.findViewById(R.id.txtUploadState);
		holder.brand_txt_group_name = (TextView) vi
				.findViewById(R.id.brand_txt_group_name);
		holder.brand_txt_group_des = (TextView) vi
				.findViewById(R.id.brand_txt_group_des);
		holder.brand_txt_group_money = (TextView) vi
				.findViewById(R.id.brand_txt_group_money);

		holder.LL_jumpToGoodShow = (LinearLayout) vi
				.findViewById(R.id.LL_jumpToGoodShow);

		// The tag is the position plus 200, so row 3 gives 203. MyClickListener passes that raw
		// value on, so the receiver tells the three clickable views apart by range and subtracts
		// the offset.
		holder.imgDelRow.setTag(position + 200);
		holder.imgDelRow.setOnClickListener(mListener);


		if (row.get("type").equals("1")) {
			try {
				holder.itemText.setText(row.get("Content"));

				// A null or non-numeric state throws here and lands in the catch. A state of 0
				// shows the label, -1 puts the failure text in it, and anything else hides it.
				switch (Integer.parseInt(row.get("AttachmentState"))) {
				case (0):
					holder.txtUploadState.setVisibility(View.VISIBLE);
					break;
				case (-1):
					holder.txtUploadState.setText("上传失败");
					break;
				default:
					holder.txtUploadState.setVisibility(View.GONE);
					break;
				}

				holder.itemImage.setTag(position + 100);
				holder.itemImage.setOnClickListener(mListener);
				holder.imgDelPic.setTag(position + 300);
				holder.imgDelPic.setOnClickListener(mListener);

				// An empty path shows the add-picture background and hides the delete button. Any
				// other path loads a reduced bitmap from that file.
				if (!row.get("AttachmentPath").equals("")) {

					// 按路径加载缩小后的图片
					Bitmap bitmap = Bimp.revitionImageSize(row
							.get("AttachmentPath"));

					// 显示图片
					holder.itemImage.setImageBitmap(bitmap);
					holder.imgDelPic.setVisibility(View.VISIBLE);
				} else {
					holder.itemImage
							.setBackgroundResource(R.drawable.snsbar_newsharethread_addpic);
					holder.imgDelPic.setVisibility(View.GONE);
				}
				holder.itemText.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {

							// Records the row on touch-up only. Returning false lets the EditText
							// still handle the touch normally.
							index = position;
						}
						return false;
					}
				});
				holder.itemText.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Writes every keystroke straight into the caller's map, so data always
						// holds the current text without a save step.
						data.get(position).put("Content", s.toString());
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				// Clears focus on every rebuilt row, then gives it back only to the last row
				// tapped, so the field being typed in keeps its cursor.
				holder.itemText.clearFocus();
				if (index != -1 && index == position) {
					holder.itemText.requestFocus();
				}
			} catch (Exception e) {
				holder.itemText.setText(row.get("Content"));
			}
		} else {
				holder.RL_Product_item.setVisibility(View.VISIBLE);
				holder.RL_message.setVisibility(View.GONE);
				holder.brand_txt_group_money.setText("￥"
						+ juhuasuanproductmodel.getPrice());
				holder.brand_txt_group_name.setText(juhuasuanproductmodel
						.getTitle());
				holder.brand_txt_group_des.setText(juhuasuanproductmodel
						.getNick());
				// The loader fields are set before DisplayImage on every product row, since the
				// loader is shared.
				this.imageLoaderDynamicp.REQUIRED_SIZE = 200;
				this.imageLoaderDynamicp.defaultWidth = DensityUtil.dip2px(activity,
						60);
				holder.brand_btn_show_group_image
						.setScaleType(ImageView.ScaleType.FIT_XY);
	
				this.imageLoaderDynamicp.DisplayImage(
						juhuasuanproductmodel.getPic_url(),
						holder.brand_btn_show_group_image);
				this.imageLoaderDynamicp.isAutoImage = true;
				// The model is stored as the tag so the click handler can read it back. The
				// open_iid is passed with "42" to Util.ViewFormData.
				holder.RL_Product_item.setTag(juhuasuanproductmodel);
				holder.RL_Product_item.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						JuHuaSuanProductModel productModel = (JuHuaSuanProductModel) v
								.getTag();
						Util.ViewFormData(activity, "42",
								productModel.getOpen_iid(), null, null);
					}
				});
		}

		return vi;
	}

	/**
	 * Each subclass gets the view's tag as the position, so every view wired to it needs an
	 * Integer tag, or the cast throws.
	 */
	public static abstract class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			myOnClick((Integer) v.getTag(), v);
		}

		public abstract void myOnClick(int position, View v);
	}

	/**
	 * A new holder is filled on each getView call and is not kept on the row view.
	 */
	static class ViewHolder {
		RelativeLayout RL_Product_item;
		RelativeLayout RL_message;
		EditText itemText;
		ImageView itemImage;
		ImageView imgDelRow;
		ImageView imgDelPic;
		TextView txtUploadState;
		ImageView brand_btn_show_group_image;
		TextView brand_txt_group_name;
		TextView brand_txt_group_des;
		TextView brand_txt_group_money;
		LinearLayout LL_jumpToGoodShow;
	}
}
