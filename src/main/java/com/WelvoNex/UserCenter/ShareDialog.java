/*
 * Wraps a dialog that shows share text set through setContent. Its button broadcasts the action
 * "fPopupWindows" with int extra data 333 and then closes. The close icon or a tap outside the
 * dialog only closes it.
 */
package com.WelvoNex.UserCenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravadex.WelvoNex.R;

/**
 * 分享提示框：显示分享文字，按钮发出广播"fPopupWindows"（data 333）打开分享窗口后关闭
 */
public class ShareDialog {

	Context context;
	Dialog dialog;

	ImageView IV_will_close_dialog;
	TextView TV_body;
	Button BT_click;

	public ShareDialog(Context con, View v) {
		context = con;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.sharedialog);
		TV_body = (TextView) dialog.findViewById(R.id.TV_body);
		// 点击屏幕其他地方, 取消Dialog.
		dialog.setCanceledOnTouchOutside(true);

		IV_will_close_dialog = (ImageView) dialog.findViewById(R.id.IV_will_close_dialog);
		IV_will_close_dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		BT_click = (Button) dialog.findViewById(R.id.BT_click);
		BT_click.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/* 通过广播机制通知 */
				Intent intent = new Intent("fPopupWindows");
				intent.putExtra("data", 333);
				// Only receivers registered for this action react, and the dialog closes without
				// waiting for them.
				context.sendBroadcast(intent);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Can be called before or after show, since the text view exists once the constructor returns.
	 */
	public void setContent(String text) {
		TV_body.setText(text);
	}

	public void show() {
		dialog.show();
	}
}
