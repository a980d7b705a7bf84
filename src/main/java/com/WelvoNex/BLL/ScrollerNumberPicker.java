package com.WelvoNex.BLL;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚轮选择：上下拖动，松手后停在最近的一项，中间一行是选中项
 */
public class ScrollerNumberPicker extends View {

	public interface OnSelectListener {
		/** 松手停下后选中的下标和文字 */
		void endSelect(int id, String text);

		/** 拖动中经过的下标和文字 */
		void selecting(int id, String text);
	}

	private static final int ITEM_NUMBER = 5; // 显示的行数
	private ArrayList<String> mData = new ArrayList<String>();
	private float mPosition; // 中间一行对着的下标，拖动中带小数
	private float mLastY;
	private OnSelectListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(ArrayList<String> data) {
		mData = data;
		mPosition = 0;
		invalidate();
	}

	public void setDefault(int index) {
		mPosition = index;
		invalidate();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mListener = listener;
	}

	public int getSelected() {
		return Math.round(mPosition);
	}

	public String getSelectedText() {
		return mData.get(getSelected());
	}

	private float unitHeight() {
		return getHeight() / (float) ITEM_NUMBER;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (40 * mDensity * ITEM_NUMBER), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mData.size() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int before = getSelected();
			mPosition -= (event.getY() - mLastY) / unitHeight();
			mPosition = Math.max(0, Math.min(mPosition, mData.size() - 1));
			mLastY = event.getY();
			if (getSelected() != before && mListener != null) {
				mListener.selecting(getSelected(), getSelectedText());
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPosition = getSelected();
			invalidate();
			if (mListener != null) {
				mListener.endSelect(getSelected(), getSelectedText());
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float unit = unitHeight();
		float center = getHeight() / 2f;
		mPaint.setColor(0xffcccccc);
		canvas.drawLine(0, center - unit / 2, getWidth(), center - unit / 2, mPaint);
		canvas.drawLine(0, center + unit / 2, getWidth(), center + unit / 2, mPaint);
		for (int i = 0; i < mData.size(); i++) {
			float y = center + (i - mPosition) * unit;
			if (y < -unit || y > getHeight() + unit) {
				continue;
			}
			boolean selected = i == getSelected();
			mPaint.setColor(selected ? 0xff333333 : 0xff999999);
			mPaint.setTextSize((selected ? 18 : 15) * mDensity);
			canvas.drawText(mData.get(i), getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}
}
