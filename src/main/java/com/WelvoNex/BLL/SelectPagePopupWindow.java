/*
 * Builds a bottom popup holding a NumberPicker, a cancel button and a submit button whose tag
 * carries the chosen value. The first constructor picks a page from 1 to pPageSize and shows
 * "current/total"; the second picks from a caller-given range under a fixed title. Each picker
 * selection overwrites the tag, and itemsOnClick receives the submit button on click. The cancel
 * button or a touch above the panel dismisses the popup.
 */
package com.WelvoNex.BLL;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravadex.WelvoNex.R;

public class SelectPagePopupWindow extends PopupWindow {

	private Button btn_submit, btn_cancel;
	private View mMenuView;
	private NumberPicker fNumberPicker;
	private TextView txtPageIndex;

	public SelectPagePopupWindow(Activity context, int pPgaeIndex,
			int pPageSize, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pageindex_activity, null);
		btn_submit = (Button) mMenuView.findViewById(R.id.ibSubmit);
		// The tag starts as an Integer and becomes a String once a selection arrives, so whatever
		// reads it on submit must accept both types.
		btn_submit.setTag(pPgaeIndex);
		btn_cancel = (Button) mMenuView.findViewById(R.id.ibCancel);
		// 页码
		txtPageIndex = (TextView) mMenuView.findViewById(R.id.txtPageIndex);
		// Example: page 3 of 10 shows "3/10".
		txtPageIndex.setText(pPgaeIndex + "/" + pPageSize);
		// 数字选择
		fNumberPicker = (NumberPicker) mMenuView
				.findViewById(R.id.numberpicker);
		// Pages run from 1 to pPageSize; page 3 selects position 2.
		fNumberPicker.ChangeNumber(1, pPageSize, pPgaeIndex);
		fNumberPicker.setOnSelectingListener(new NumberPicker.OnSelectingListener() {

			@Override
			public void selected(boolean selected, String pNumber) {
				btn_submit.setTag(pNumber);
			}
		});

		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		btn_submit.setOnClickListener(itemsOnClick);
		// 设置SelectPagePopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPagePopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPagePopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPagePopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPagePopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPagePopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				try {
					// getTop is the panel's offset inside mMenuView, and event.getY uses the same
					// coordinates, so y < height means the touch landed above the panel.
					int height = mMenuView.findViewById(R.id.pop_layout)
							.getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
				} catch (Exception e) {
				}
				// Returning true consumes every touch on the root view, including ones that do not
				// dismiss.
				return true;
			}
		});

	}

	/**
	 * Same popup with the fixed "年龄" title and the range pPageMin to pPageSize; e.g. (18, 25, 60)
	 * lists "18" to "60" and starts at position 7.
	 */
	@SuppressLint("InflateParams")
	public SelectPagePopupWindow(Activity context, int pPageMin,int pPgaeIndex,
			int pPageSize, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pageindex_activity, null);
		btn_submit = (Button) mMenuView.findViewById(R.id.ibSubmit);
		// As in the other constructor, the tag starts as an Integer.
		btn_submit.setTag(pPgaeIndex);
		btn_cancel = (Button) mMenuView.findViewById(R.id.ibCancel);
		// 标题
		txtPageIndex = (TextView) mMenuView.findViewById(R.id.txtPageIndex);
		txtPageIndex.setText("年龄");
		// 数字选择
		fNumberPicker = (NumberPicker) mMenuView
				.findViewById(R.id.numberpicker);
		// Here pPageSize acts as the maximum value, not a count.
		fNumberPicker.ChangeNumber(pPageMin, pPageSize, pPgaeIndex);
		fNumberPicker.setOnSelectingListener(new NumberPicker.OnSelectingListener() {

			@Override
			public void selected(boolean selected, String pNumber) {
				btn_submit.setTag(pNumber);
			}
		});

		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		btn_submit.setOnClickListener(itemsOnClick);
		// 设置SelectPagePopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPagePopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPagePopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPagePopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPagePopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPagePopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				try {
					int height = mMenuView.findViewById(R.id.pop_layout)
							.getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
				} catch (Exception e) {
				}
				return true;
			}
		});
	}
}
