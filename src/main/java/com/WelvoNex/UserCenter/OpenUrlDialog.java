/*
 * Shows a product card in a dialog: picture, title and price from a JuHuaSuanProductModel, plus a
 * close button and an action button. The action button passes the product's open id to
 * Util.ViewFormData with "8", then dismisses. Cancelling, touching outside and the close button
 * all end in dismiss. The open id is kept in the static openIid, so every instance shares it and
 * the latest constructor or setContent call sets it.
 */
package com.WelvoNex.UserCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.JuHuaSuanProductModel;
import com.bravadex.WelvoNex.R;

public class OpenUrlDialog {

	Context context;
	Dialog dialog;

	Dialogcallback dialogcallback;

	Button IV_will_close_dialog;
	ImageView IV_photo;
	TextView TV_body,TV_Price;
	Activity activity;
	Button BT_click;
    ImageLoader imageLoader;
    public static String openIid="";

	public OpenUrlDialog(Context con,JuHuaSuanProductModel huaSuanProductModel){
		context = con;
		// The context must be an Activity, or this cast throws ClassCastException.
		activity =(Activity)con;
		dialog= new Dialog(context,R.style.dialog);
		View view  = LayoutInflater.from(activity).inflate(R.layout.open_url_dialog, null,false);
		dialog.setContentView(view);
		
		imageLoader = new ImageLoader(activity.getApplicationContext());
		// Pictures are requested with REQUIRED_SIZE 200, and stub_id is set to image_default for
		// this loader.
		imageLoader.REQUIRED_SIZE=200; 
		imageLoader.stub_id=R.drawable.image_default;
		
		IV_photo = (ImageView)view.findViewById(R.id.IV_photo);
		TV_body  = (TextView)view.findViewById(R.id.TV_body);
		TV_Price  = (TextView)view.findViewById(R.id.TV_Price);

		// 点击屏幕其他地方, 取消Dialog.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			public void onCancel(DialogInterface dialog) {
				dismiss();
			}
		});

		IV_will_close_dialog = (Button)view.findViewById(R.id.IV_will_close_dialog);
		IV_will_close_dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
			}
		});

		openIid=huaSuanProductModel.getOpen_id();
		BT_click  = (Button)view.findViewById(R.id.BT_click);
		BT_click.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				// Any exception from Util.ViewFormData is swallowed, and the dialog is dismissed
				// either way.
				try{
				        // 打开网页
						Util.ViewFormData(activity,"8",openIid, null, null);

				}
				catch(Exception e){
				}	
		        dismiss();
			}
		});

		imageLoader.DisplayImage(huaSuanProductModel.getPic_url(), IV_photo);
        TV_body.setText(huaSuanProductModel.getTitle());
        // The price gets a leading ￥, so a price_wap of '39.9' shows as '￥39.9'.
        TV_Price.setText("￥"+huaSuanProductModel.getPrice_wap());

	}

	public interface Dialogcallback{
		public void dialogdo(String ndata);
	}


	public void setDialogCallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public void setContent(String title,String price, String openiid) {
		// Only the open id is stored; title and price are not used. Because openIid is static,
		// this changes the id for every instance.
		this.openIid=openiid;
	}

	public String getText() {
		return this.TV_body.getText().toString();
	}
	
	public ImageView getImage(){
		// Looks the view up through the dialog instead of returning IV_photo; both come from the
		// same inflated layout.
		return (ImageView)dialog.findViewById(R.id.IV_photo);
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
