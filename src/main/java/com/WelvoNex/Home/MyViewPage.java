/*
 * Keeps horizontal swipes inside the pager by asking the parent not to intercept on touch down. It
 * hands control back once a move is more vertical than horizontal, measured from the down point.
 */
package com.WelvoNex.Home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 广告轮播图的 ViewPager。它在列表头里：横着滑时不让外层列表拦截，竖着滑仍交给列表。
 */
public class MyViewPage extends ViewPager {

	private float mDownX, mDownY;

	public MyViewPage(Context context) {
		super(context);
	}

	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, a move of 5 px across and 12 px down releases the parent.
			if (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
