/*
 * Wraps a Dialog that shows the sign-in count and point balance given to its constructor. A tap on
 * the close button, a touch outside or a cancel all end in dismiss. The other button opens a
 * screen through Util.ViewFormData with the balance and then closes the dialog. Callers build the
 * dialog and then call show.
 */
package com.WelvoNex.UserCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.WelvoNex.BLL.Util;
import com.bravadex.WelvoNex.R;

public class UserPointToRedeemDialog {
	Dialog dialog;
	View view;
	Activity activity;
	Context context;
	Dialogcallback dialogcallback;
	
	Button IV_will_close_dialog;
	Button BT_click;
	TextView TV_SignNumber,TV_PointYouHave;
	String signNumber,pointYouHave;

	public UserPointToRedeemDialog(Context con,String signNumber,String pointYouHave) {
		context = con;
		// The context is cast to Activity, so it must be one; any other Context throws
		// ClassCastException here.
		activity = (Activity) con;
		this.signNumber = signNumber;
		this.pointYouHave = pointYouHave;
		dialog = new Dialog(context,R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(
				R.layout.user_points_to_redeem_dialog, null,
				false);
		dialog.setContentView(view);
		// A touch outside cancels the dialog, and the cancel listener below turns that into
		// dismiss.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismiss();
			}
		});

		IV_will_close_dialog = (Button) view.findViewById(R.id.IV_will_close_dialog);
		BT_click = (Button) view.findViewById(R.id.BT_click);
		// clickListener is a field initializer, so it is already set when the constructor body
		// attaches it to the buttons.
		IV_will_close_dialog.setOnClickListener(clickListener);
		BT_click.setOnClickListener(clickListener);
		
		TV_SignNumber = (TextView) view.findViewById(R.id.TV_SignNumber);
		TV_PointYouHave = (TextView) view.findViewById(R.id.TV_PointYouHave);
		
		TV_SignNumber.setText("您已经连续签到"+signNumber+"次");
		TV_PointYouHave.setText("您当前奢币"+pointYouHave);
	}

	public void setDialogCallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The two buttons share this listener and are told apart by view id.
			switch (v.getId()) {
			case R.id.IV_will_close_dialog:
				dismiss();
				break;
			case R.id.BT_click:
				Util.ViewFormData(activity, "22", pointYouHave, null, null);
				dismiss();
				break;
			}
		}
	};

	public void setContent(String title, String price,String openiid) {
	}

	/**
	 * Looks the button up again in the inflated view; it is the same view held in BT_click.
	 */
	public Button getSureButton() {
		return (Button) view.findViewById(R.id.BT_click);
	}

	public void show() {
		dialog.show();
	}

	public void hide() {
		// Only makes the dialog invisible, while dismiss removes it.
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public interface Dialogcallback {
		public void dialogdo(String obprice);
	}
}
