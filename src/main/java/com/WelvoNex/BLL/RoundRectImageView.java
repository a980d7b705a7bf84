package com.WelvoNex.BLL;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundRectImageView extends ImageView {

	protected float mRadius; // 圆角半径
	private final Path mPath = new Path();

	public RoundRectImageView(Context context) {
		this(context, null);
	}

	public RoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 8 * getResources().getDisplayMetrics().density;
	}

	/** 裁剪的形状 */
	protected void addShape(Path path) {
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		addShape(mPath);
		canvas.clipPath(mPath);
		super.onDraw(canvas);
	}
}
