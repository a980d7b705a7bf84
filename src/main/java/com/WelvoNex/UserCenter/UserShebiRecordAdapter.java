/*
 * Feeds a ListView from a list of UserShebiItemRecord that the adapter keeps by reference, so rows
 * added to that list appear after notifyDataSetChanged. Each row shows the record's name, a
 * sentence of gained or lost points built from its status and score, and its time.
 */
package com.WelvoNex.UserCenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.WelvoNex.UserCenter.Data.UserShebiRecordDataModel.UserShebiItemRecord;
import com.bravadex.WelvoNex.R;

import java.util.List;

/**
 * 用户奢贝数量日志的适配器
 */
public class UserShebiRecordAdapter extends BaseAdapter {
	/**
	 * 上下文对象
	 */
	private Activity activity;
	/**
	 * The caller's list itself, not a copy; getCount reads its size on every call.
	 */
	private List<UserShebiItemRecord> dataList;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            ：上下文对象
	 * @param _dataList
	 *            ：记录列表
	 */
	public UserShebiRecordAdapter(Activity activity, List<UserShebiItemRecord> _dataList) {
		this.activity = activity;
		this.dataList = _dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are shown in list order, so a page loaded later comes below the earlier ones.
		UserShebiItemRecord itemRecord =dataList.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.user_shebi_record_item, null, false);
			holder = new ViewHolder();
			holder.TV_a = (TextView) convertView.findViewById(R.id.TV_a);
			holder.TV_happen = (TextView) convertView.findViewById(R.id.TV_happen);
			holder.TV_time = (TextView) convertView.findViewById(R.id.TV_time);
			// The holder rides on the row's tag, so a recycled convertView reuses its three
			// TextViews without another findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.TV_a.setText(itemRecord.getScorename());
		// Status "0" reads as a gain and "1" as a loss, and any other value shows the error text;
		// for example, status "1" with score "50" gives "减少50奢币".
		if(itemRecord.getStatus().equals("0"))
		{//0加 1减
			holder.TV_happen.setText("增加"+itemRecord.getScore()+"奢币");
		}else if(itemRecord.getStatus().equals("1"))
		{
			holder.TV_happen.setText("减少"+itemRecord.getScore()+"奢币");
		}
		else{holder.TV_happen.setText("记录错误");}
		holder.TV_time.setText(itemRecord.getAddtime());
		return convertView;
	}

	static class ViewHolder {
		TextView TV_a;
		TextView TV_happen;
		TextView TV_time;
	}
}
