package com.WelvoNex.BLL.MultiColumnListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 多列列表的基类。滚动回调按单个条目（不是按行）报告位置。
 */
public class PLA_AbsListView extends ListView {

	public interface OnScrollListener {
		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
