/*
 * Wraps a ScrollerNumberPicker in a LinearLayout to pick an integer from a contiguous range.
 * onFinishInflate inflates the inner picker and loads the current list. ChangeNumber rebuilds the
 * list and sets the start position. When scrolling ends, the chosen text is stored in fNumber and
 * handed to the listener through a handler message. ChangeNumber only reaches the inner picker
 * once inflation has run.
 */
package com.WelvoNex.BLL;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bravadex.WelvoNex.R;

import java.util.ArrayList;

/**
 * 自定义数字滚动控件（用于最小值到最大值之间的整数）
 * **/
public class NumberPicker extends LinearLayout {

	private static final int REFRESH_VIEW = 1; // 通知选中结果的消息
	private ScrollerNumberPicker fNumberPicker; // 数字
	/**
	 * Starts at -1 so the first endSelect always stores its text.
	 */
	private int tempNumberIndex = -1; // 选中的数字下标
	private ArrayList<String> fNumber_list = new ArrayList<String>(); // 滚动框数字范围，间隔1
	private Context context;
	private OnSelectingListener onSelectingListener;
	/**
	 * Stays "0" until a scroll ends; ChangeNumber's default position does not update it.
	 */
	private String fNumber = "0";

	// 将选中的数字通知监听者
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
				if (onSelectingListener != null) {
					// selected is always passed as true.
					onSelectingListener.selected(true, fNumber);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            :NumberPicker控件所属activity
	 */
	public NumberPicker(Context context) {
		super(context);
		this.context = context;
		getinfo(1,1);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            :NumberPicker控件所属activity
	 * @param attrs
	 */
	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getinfo(1,1);
	}

	/**
	 * 更新数字滚动边界值
	 * @param pMinNumber:最小数字
	 * @param pMaxNumber:最大数字
	 * @param pPageIndex:默认的数字
	 */
	public void ChangeNumber(int pMinNumber,int pMaxNumber,int pPageIndex) {
		getinfo(pMinNumber,pMaxNumber);
		try {
			fNumberPicker.setData(fNumber_list);
			// The position is an offset from the minimum: min 1 with default 3 gives position 2,
			// the entry "3". Failures, such as a null picker before inflation, are swallowed.
			fNumberPicker.setDefault(pPageIndex-pMinNumber);
		} catch (Exception e) {

		}
	}

	/**
	 * 按最小数字和最大数字生成数字列表
	 * @param pMinNumber
	 * @param pMaxNumber
	 */
	private void getinfo(int pMinNumber,int pMaxNumber) {
		fNumber_list = new ArrayList<String>();
		// Bounds are inclusive: (1,5) gives "1" to "5"; a min greater than the max gives an empty
		// list.
		for (int i = pMinNumber; i <= pMaxNumber; i++) {
			fNumber_list.add(String.valueOf(i));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.number_picker,
				this);
		fNumberPicker = (ScrollerNumberPicker) findViewById(R.id.PageIndex);
		
		try {
			fNumberPicker.setData(fNumber_list);
			fNumberPicker.setDefault(0);
		} catch (Exception e) {

		}
		fNumberPicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
					public void endSelect(int id, String text) {
						// 文字为空时不处理
						if (text == null || text.equals(""))
							return;
						// 选中的数字不一样才更新
						if (tempNumberIndex != id) {
							fNumber = text;
						}
						tempNumberIndex = id;
						Message message = new Message();
						message.what = REFRESH_VIEW;
						handler.sendMessage(message);
					}

					public void selecting(int id, String text) {
						// 拖动数字框
					}
				});
	}

	public interface OnSelectingListener {
		public void selected(boolean selected, String number);
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * 返回选中的数字内容
	 * @return
	 */
	public String getNumber_name() {
		return fNumber;
	}
}
