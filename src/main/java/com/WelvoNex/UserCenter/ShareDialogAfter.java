/*
 * Wraps a styled dialog that shows text set through setContent. Cancelling, touching outside or
 * tapping the close image dismisses it. The action button first broadcasts an Intent with action
 * "fPopupWindowsafter" and an int extra "data" of 333, so any receiver registered for that action
 * can react, and then dismisses.
 */
package com.WelvoNex.UserCenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravadex.WelvoNex.R;

public class ShareDialogAfter {

	Context context;
	Dialog dialog;

	Dialogcallback dialogcallback;

	ImageView IV_will_close_dialog;
	TextView TV_body;
	Button BT_click;

	public ShareDialogAfter(Context con){
		context = con;
		dialog= new Dialog(context,R.style.dialog);
		// Views are looked up through the dialog, so setContentView has to run before any
		// findViewById call.
		dialog.setContentView(R.layout.sharedialog_after);

		TV_body  = (TextView)dialog.findViewById(R.id.TV_body);

		// 点击屏幕其他地方, 取消Dialog.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			public void onCancel(DialogInterface dialog) {
				dismiss();
			}
		});

		IV_will_close_dialog = (ImageView)dialog.findViewById(R.id.IV_will_close_dialog);
		IV_will_close_dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
			}
		});

		BT_click  = (Button)dialog.findViewById(R.id.BT_click);
		BT_click.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {

				/* 通过广播机制通知 */
				Intent intent = new Intent("fPopupWindowsafter");
				intent.putExtra("data", 333);
				// Sent through the context given to the constructor. The dialog closes right
				// after, without waiting for any receiver.
				context.sendBroadcast(intent);
				
		
				dismiss();
			}
		});

	}

	public interface Dialogcallback{
		public void dialogdo(String ndata);
	}

	public void setDialogCallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public void setContent(String text) {
		TV_body.setText(text);
		
	}
	public String getText() {
		return TV_body.getText().toString();
	}
	
	public void show() {
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}
	

	public void dismiss() {
		dialog.dismiss();
	}




}
