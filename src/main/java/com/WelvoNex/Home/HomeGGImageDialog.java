/*
 * Pops up a cancelable dialog with one promotional image and a close button. Tapping the image
 * opens the link given as open and then dismisses the dialog. Tapping outside, the back key or the
 * close button only dismisses it. The image size comes from the given width and a scale string.
 */
package com.WelvoNex.Home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.WelvoNex.BLL.CustomImageView;
import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.Util;
import com.bravadex.WelvoNex.R;

public class HomeGGImageDialog
{
	Dialog dialog;
	View view;
	Activity activity;
	Context context;
	CustomImageView CIV_home_gg_image;
	int width = 700;
	ImageView IV_close;
	ImageLoader imageLoader;
	String openUrl;

	public interface Dialogcallback
	{

		public void dialogdo(String readbookId);
	}

	Dialogcallback dialogcallback;

	public void setDialogCallback(Dialogcallback dialogcallback)
	{

		this.dialogcallback = dialogcallback;
	}

	public HomeGGImageDialog(Context con, int pWidth, String pic, String scale, String open)
	{
		this.context = con;
		this.openUrl = open;
		// The context is cast, so the caller must pass an Activity.
		this.activity = (Activity) con;
		imageLoader = new ImageLoader(activity);
		// Shows this drawable while the picture loads.
		imageLoader.stub_id = R.drawable.home_intro_1;
		imageLoader.REQUIRED_SIZE = 200;
		dialog = new Dialog(context, R.style.dialog);
		view = LayoutInflater.from(activity).inflate(R.layout.home_gg_image_dialog, null, false);
		dialog.setContentView(view);
		width = pWidth;

		dialog.setCanceledOnTouchOutside(true);
		// Both a touch outside and the back key end in dismiss, not just a hidden dialog.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				dismiss();
			}
		});

		CIV_home_gg_image = (CustomImageView) view.findViewById(R.id.CIV_home_gg_image);

		imageLoader.DisplayImagea(pic, CIV_home_gg_image);

		// Width is 0.618 of pWidth and height is that times the parsed scale. For example, pWidth
		// 1000 and scale "1.5" give 618 × 927. A scale that is not a number throws here.
		CIV_home_gg_image.setImageWidthAndHeigt((int) (width * 0.618), (int) ((width * 0.618) * Double.parseDouble(scale)), 0);
		CIV_home_gg_image.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Util.sendUrlToTB(activity, openUrl, null);
				dismiss();
			}
		});

		IV_close = (ImageView) view.findViewById(R.id.IV_close);
		IV_close.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	public void show()
	{
		dialog.show();
	}

	public void hide()
	{
		dialog.hide();
	}

	public void dismiss()
	{
		dialog.dismiss();
	}

}
