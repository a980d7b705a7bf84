package com.WelvoNex.Message;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.RoundRectImageView;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 此类用于：消息类型Adapter列表
 */
public class MessageTypeListAdapter extends BaseAdapter {

    private Activity activity;
    // 列表数据对象集合
    private ArrayList<HashMap<String, String>> data;
    private static LayoutInflater inflater = null;

    public MessageTypeListAdapter(Activity act, ArrayList<HashMap<String, String>> items) {
        activity = act;
        data = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<HashMap<String, String>> getData() {
        return this.data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        TextView txtName=null; 
        TextView txtDes=null; 
        TextView txtMessCount=null; 
        LinearLayout llMess=null; 
        View lineA=null;
        RoundRectImageView thumb_image=null;
        try {
            if (convertView == null)
                vi = inflater.inflate(R.layout.message_type_list_row, null);

            txtName = (TextView) vi.findViewById(R.id.tool_name); // 标题
            txtDes = (TextView) vi.findViewById(R.id.tool_des); // 描述
            txtMessCount = (TextView) vi.findViewById(R.id.txtNoticeHint); // 未读消息
            llMess = (LinearLayout) vi.findViewById(R.id.llMessNotice); // 未读消息
            thumb_image = (RoundRectImageView) vi.findViewById(R.id.list_image); // 缩略图

            lineA = vi.findViewById(R.id.line_vv_a);

            HashMap<String, String> News = data.get(position);

            // Setting all values in listview
            txtName.setText(News.get("toolname"));
            txtDes.setText(News.get("tooldes"));

            if (News.get("toolMessCount") == null || News.get("toolMessCount").equals("")
                    || News.get("toolMessCount").equals("0")) {
                llMess.setVisibility(View.GONE);
            } else {
                llMess.setVisibility(View.VISIBLE);
                txtMessCount.setText(News.get("toolMessCount"));
            }
            if (News.size() <= position + 2) {
                lineA.setVisibility(View.GONE);
            } else {
                lineA.setVisibility(View.VISIBLE);
            }

            if (!News.get("toolImage").equals("")) {
                Resources resources = activity.getResources();
                int indentify = resources.getIdentifier(activity.getPackageName() + ":drawable/"
                        + News.get("toolImage"), null, null);
                thumb_image.setImageResource(indentify);
            }
        } catch (Exception e) {
        } catch (Throwable e) {
        }
       return vi;
    }

    
}
