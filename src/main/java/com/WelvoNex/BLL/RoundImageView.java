package com.WelvoNex.BLL;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 圆形头像，图片本身（getDrawable）保持原样
 */
public class RoundImageView extends RoundRectImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addShape(Path path) {
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
	}
}
