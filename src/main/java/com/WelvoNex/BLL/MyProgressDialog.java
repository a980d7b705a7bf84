/*
 * Shows a progress Dialog with a tip line and a three-frame image animation. initDialog inflates
 * the layout, shows the dialog and starts a thread that posts an empty message every 350 ms while
 * flags is true; the handler swaps the frame on the UI thread. Cancelling or colseDialog clears
 * flags to stop that thread, so the expected order is construct, initDialog, then colseDialog.
 */
package com.WelvoNex.BLL;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravadex.WelvoNex.R;

public class MyProgressDialog {
	Context context;
	Dialog dialog;
	ImageView imageView1;
	int i = 1;
	boolean isChange = false;
	boolean flags;
	TextView txtTip;
	int indexImg = 0;
	ImageView[] imageView;
	String tempTip = "";
	//所属activity，关闭窗口前检查其是否正在结束
	Activity mParentActivity;

	/**
	 * 构造函数，isNoClick为true时可取消、可点击外部关闭
	 * */
	public MyProgressDialog(Context context, boolean isNoClick) {
		this.context = context;
		// The cast requires context to be an Activity; colseDialog checks it so it does not
		// dismiss while the activity is finishing.
		mParentActivity=(Activity) context;
		flags = true;
		dialog = new Dialog(this.context, R.style.dialog);
		// When isNoClick is false, neither the cancel listener nor the outside-touch setting is
		// applied.
		if(isNoClick)
		{
			
			dialog.setOnCancelListener(onCancelListener);
			dialog.setCanceledOnTouchOutside(true);
		}
	}
	
	DialogInterface.OnCancelListener onCancelListener=new DialogInterface.OnCancelListener() {
		
		@Override
		public void onCancel(DialogInterface dialog) {
			// Clearing flags ends the animation thread's loop after its current sleep.
			flags=false;
			dialog.dismiss();
		}
	};

	/**
	 * 构造函数，可取消、可点击外部关闭
	 * */
	public MyProgressDialog(Context context) {
		this.context = context;
		flags = true;
		dialog = new Dialog(this.context, R.style.dialog);
		dialog.setOnCancelListener(onCancelListener);
		dialog.setCanceledOnTouchOutside(true);
		mParentActivity=(Activity) context;
	}
	
	/**
	 * 初始化窗口
	 * @param pTempTip：说明信息
	 */
	public void initDialog(String pTempTip) {
		tempTip = pTempTip;
		initDialog();
	}
	
	/**
	 * 初始化窗口
	 * tempTip：如果为空，初始化为"我一直在努力向前奔跑ing..."
	 */
	public void initDialog() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.myprogressdialog, null);
		dialog.setContentView(layout);
		// An empty tip is replaced by the default text, which starts with a newline.
		if (tempTip.equals("")) {
			tempTip = "\n我一直在努力向前奔跑ing...";
		}
		txtTip = (TextView) dialog.findViewById(R.id.progress_txttip);
		txtTip.setText(tempTip);
		imageView1 = (ImageView) dialog.findViewById(R.id.progress_imageview1);
		imageView = new ImageView[] { imageView1 };

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Example: frames change about 300, 650 and 1000 ms after initDialog, and so
					// on until flags goes false.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				while (flags) {
					handler.sendEmptyMessage(0);
					try {
						Thread.sleep(350);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Restoring flags lets the next initDialog start a thread that actually loops.
				flags=true;
			}
		}).start();
		
		if (dialog != null) {
			dialog.show();
		}
		
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (indexImg) {
			case 0:
				try {
					imageView[0].setImageDrawable(context.getResources()
							.getDrawable(R.drawable.progress_image1));
				} catch (Exception e) {

				}
				break;
			case 1:
				try {
					imageView[0].setImageDrawable(context.getResources()
							.getDrawable(R.drawable.progress_image2));
				} catch (Exception e) {
				}
				break;
			case 2:
				try {
					imageView[0].setImageDrawable(context.getResources()
							.getDrawable(R.drawable.progress_image3));
				} catch (Exception e) {
				}
				break;
			default:
				try {
					imageView[0].setImageDrawable(context.getResources()
							.getDrawable(R.drawable.progress_image1));
				} catch (Exception e) {
				}
				break;
			}

			// indexImg wraps after 2, giving image1, image2, image3, image1 and so on.
			indexImg++;
			if (indexImg > 2) {
				indexImg = 0;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 关闭窗口
	 */
	public void colseDialog() {
			// flags is cleared even when the dismiss is skipped, so the animation stops either
			// way.
			this.flags = false;
			if(mParentActivity!=null && !mParentActivity.isFinishing() && dialog.isShowing()){
			
			    dialog.dismiss();
			}
	}

	/**
	 * 返回当前是否有progress_dialog显示
	 */
	public boolean isShowing() {
		return dialog.isShowing();
	}
}
