package com.WelvoNex.BLL;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 PullDownListView 相同的下拉刷新、加载更多列表容器
 */
public class PullDownViewPagerListView extends PullDownListView {

	public PullDownViewPagerListView(Context context) {
		super(context);
	}

	public PullDownViewPagerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
