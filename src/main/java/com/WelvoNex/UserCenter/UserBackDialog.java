/*
 * Wraps a Dialog that shows the user_back_dialog layout. Tapping outside the dialog, cancelling
 * it, or pressing its close button all dismiss it, and getSureButton gives callers the other
 * button so they can attach their own action. The constructor casts the context to Activity, so it
 * must be given an Activity or the cast throws.
 */
package com.WelvoNex.UserCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bravadex.WelvoNex.R;

public class UserBackDialog
{
	Context context;
	Activity activity;

	View view;
	Dialog dialog;
	/**
	 * Holds the callback set through setDialogCallback; the methods shown here only store it.
	 */
	Dialogcallback dialogcallback;
	Button IV_will_close_dialog;

	public UserBackDialog(Context context)
	{
		this.context = context;
		activity = (Activity) context;

		dialog = new Dialog(context, R.style.dialog);
		view = LayoutInflater.from(activity).inflate(R.layout.user_back_dialog,
				null, false);
		dialog.setContentView(view);

		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				dismiss();
			}
		});

		IV_will_close_dialog = (Button) view.findViewById(R.id.IV_will_close_dialog);
		IV_will_close_dialog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	public void setDialogCallback(Dialogcallback dialogcallback)
	{
		this.dialogcallback = dialogcallback;
	}
	
	public void setContent(String title,String price,String openiid)
	{
	}
	
	public Button getSureButton()
	{
		// Looks the button up in the inflated view on every call instead of caching it.
		return (Button) view.findViewById(R.id.BT_click);
	}

	public void show()
	{
		dialog.show();
	}

	public void hide()
	{
		// hide keeps the dialog so show can display it again, while dismiss removes it.
		dialog.hide();
	}

	public void dismiss()
	{
		dialog.dismiss();
	}

	public interface Dialogcallback
	{
		public void dialogdo(String msg);
	}
}
