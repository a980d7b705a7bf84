/*
 * Binds a list of SpecialItemData to rows showing a title and an image, and opens the article when
 * the image is tapped. The adapter keeps the list reference it is given, so items added to or
 * cleared from that list appear once the adapter is told its data changed. Row views are recycled
 * through a ViewHolder kept in the view tag, and each bind stores the current item on the image so
 * the click handler reads the item now shown rather than one captured when the row was created.
 */
package com.WelvoNex.Special;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.ImageLoaderDynamicPic;
import com.WelvoNex.BLL.Util;
import com.bravadex.WelvoNex.R;

import java.util.List;

@SuppressLint("ViewHolder") public class SpecialListAdapter extends BaseAdapter{
    
	private List<SpecialDataModel.SpecialItemData> specialItemDatas;
	
	public ImageLoaderDynamicPic imageLoaderDynamicp;
	
	private String share;
	
	private String show;
	
	private Activity activity;
	
	private int defaultWidth=700;
	
	int fImageWitch;
	
	/**
	 * imageWitch replaces the 700 default width and is handed to the image loader, along with a
	 * required size of 200 and isAutoImage turned on.
	 */
	public SpecialListAdapter(Activity activity,List<SpecialDataModel.SpecialItemData> data,String share,String show,int imageWitch){
		this.specialItemDatas=data;	
		this.share=share;
		this.show=show;
		this.defaultWidth=imageWitch;
		this.activity=activity;			
		this.imageLoaderDynamicp =new ImageLoaderDynamicPic(activity.getApplicationContext());
		imageLoaderDynamicp.REQUIRED_SIZE=200;
		imageLoaderDynamicp.defaultWidth=defaultWidth;
		imageLoaderDynamicp.isAutoImage=true;
	}
	
	public List<SpecialDataModel.SpecialItemData> getData(){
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
		// Every row reports itself disabled, so the list does not dispatch item clicks; the only
		// tap handling is the listener on the image.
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
		SpecialDataModel.SpecialItemData specialItemData = specialItemDatas.get(position);		
		ViewHolder holder=null;	
		// A recycled row already holds its ViewHolder in its tag, so the child views are looked up
		// only when a row is inflated.
		if(convertView==null)
		{
			convertView=LayoutInflater.from(activity).inflate(R.layout.special_listview_row, null, false);
			  holder = new ViewHolder();
			  holder.user_photo=(ImageView) convertView.findViewById(R.id.user_photo);
			  holder.textview=(TextView)convertView.findViewById(R.id.textview);
		      convertView.setTag(holder);
		}	  
		else
		{
			holder = (ViewHolder)convertView.getTag(); 
     	}
	    holder.textview.setText(specialItemData.getTitle());
	    imageLoaderDynamicp.DisplayImage(specialItemData.getPhoto(), holder.user_photo);
	    // Reset on every bind because a recycled image view may still carry the item of a row
	    // shown earlier.
	    holder.user_photo.setTag(specialItemData);
	    holder.user_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   SpecialDataModel.SpecialItemData data = (SpecialDataModel.SpecialItemData) v.getTag();
			   // Drops taps that Util.isFastClick flags, then shows a toast instead of opening the
			   // article when there is no network.
			   if (Util.isFastClick())
		         {
		              return;
		         }
			   if(!Helper.isNetworkConnected(SpecialListAdapter.this.activity))
		        {
		          Toast.makeText(SpecialListAdapter.this.activity, "没有网络哦~", Toast.LENGTH_SHORT).show(); 
		        }
		        else
		        {
		         try {
		        	 Util.ViewFormData(activity, "72", data.getArticleid(), null,data.getTitle());
		         } catch (Exception e) {
		    	   // Any exception from opening the article is shown to the user as a toast with
		    	   // its text rather than thrown.
		    	   Toast.makeText(SpecialListAdapter.this.activity, e.toString(), Toast.LENGTH_SHORT).show();
		         }
		               
		        }
			}
		});
		return convertView;
	}

	static class ViewHolder{
		ImageView  user_photo;
		TextView textview;
	}

}
