/*
 * Binds a list of MessageData to rows of u_system_notice_list_row, reusing row views through a
 * ViewHolder stored as each row's tag. getView fills in the content, the time, a fixed sender
 * label, colours for the read state and an optional photo. It also tags each row's container with
 * its MessageData so the activity's click handler can reach the message. The list is kept by
 * reference, so items added or changed elsewhere appear after notifyDataSetChanged.
 */
package com.WelvoNex.Message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.ImageLoaderDynamicPic;
import com.bravadex.WelvoNex.R;

import java.util.List;

public class SystemNoticeListAdapter extends BaseAdapter {
    private Activity activity; 
	private List<MessageDataModel.MessageData> messageDatas;
    public ImageLoaderDynamicPic imageLoaderDynamicp;   
    private int defaultWidth=700;  
    /**
     * ImageWidth is stored and copied into the image loader's defaultWidth on every bind.
     */
    public SystemNoticeListAdapter(Activity a, List<MessageDataModel.MessageData> messageDatas, int ImageWidth) {
		this.messageDatas = messageDatas;
		this.defaultWidth=ImageWidth;
		this.activity = a;		
		imageLoaderDynamicp=new ImageLoaderDynamicPic(activity.getApplicationContext());				
    }
    public List<MessageDataModel.MessageData> getData() {
        return messageDatas;
    }
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return messageDatas ==null ? 0 : messageDatas.size();
    }

    public Object getItem(int position) {
        return messageDatas ==null ? null : messageDatas.get(position);
    }

    public long getItemId(int position) {
        // The row id is just its position, so ids change when items shift.
        return position;
    }
    @Override
    public boolean areAllItemsEnabled() {		
    // Every row is disabled, so ListView item clicks and selection never fire for rows. The row's
    // message is reached instead through the tag set on rl_system_message_item in getView.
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
    public View getView(int position, View convertView, ViewGroup parent) {
    	final MessageDataModel.MessageData messageData = messageDatas.get(position);	   	
    	ViewHolder holder;
        // A new row is inflated only when there is no recycled view. The holder is stored as its
        // tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.u_system_notice_list_row, null,false);
            holder.rl_system_message_item =(RelativeLayout)convertView.findViewById(R.id.rl_system_message_item);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_duration);
            holder.imageView = (ImageView) convertView.findViewById(R.id.user_photo);
            holder.userName=(TextView)convertView. findViewById(R.id.txt_sharename);
            holder.userCreateT=(TextView)convertView.findViewById(R.id.txt_createtime);
           
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(messageData.getContent());
		holder.userCreateT.setText(messageData.getAddtime());
		holder.userName.setText("系统消息");
		holder.rl_system_message_item.setTag(messageData);
		// The loader settings are reapplied on every bind, and the same loader serves all rows.
		imageLoaderDynamicp.REQUIRED_SIZE=200;
		imageLoaderDynamicp.defaultWidth=defaultWidth;
        imageLoaderDynamicp.isAutoImage=true;
		// Only isread "1" uses the GroupMainT7 colour, and any other value is shown in black;
		// getIsread must not return null here. Both branches set all three colours because a
		// recycled row keeps the colours of its previous message.
		if(messageData.getIsread().equals("1")){
			holder.textView.setTextColor(activity.getResources().getColor(R.color.GroupMainT7));
			holder.userCreateT.setTextColor(activity.getResources().getColor(R.color.GroupMainT7));
			holder.userName.setTextColor(activity.getResources().getColor(R.color.GroupMainT7));
		}else{
			holder.textView.setTextColor(activity.getResources().getColor(R.color.black));
			holder.userCreateT.setTextColor(activity.getResources().getColor(R.color.black));
			holder.userName.setTextColor(activity.getResources().getColor(R.color.black));
		}	
		// An empty photo string hides the image. Both branches set visibility so that a recycled
		// row does not keep the previous message's picture.
		if (!messageData.getPhoto().equals("")) {
			holder.imageView.setVisibility(View.VISIBLE);				
			imageLoaderDynamicp.DisplayImage(messageData.getPhoto(), holder.imageView);
		}else {
			holder.imageView.setVisibility(View.GONE);				
		}		

        return convertView;
    }

    static class ViewHolder {       
        ImageView imageView;      
        TextView textView;
        TextView userName;
        TextView userCreateT;
        RelativeLayout rl_system_message_item;
    }
}
