package com.WelvoNex.BLL;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片，大小由 setImageWidthAndHeigt 指定，图片拉满整个控件
 */
public class CustomImageView extends RoundRectImageView {

	private int mWidth, mHeight;

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	/** 设置显示的宽高（像素）；radius 大于 0 时换成这个圆角半径 */
	public void setImageWidthAndHeigt(int width, int height, int radius) {
		mWidth = width;
		mHeight = height;
		if (radius > 0) {
			mRadius = radius;
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mWidth > 0) {
			setMeasuredDimension(mWidth, mHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
