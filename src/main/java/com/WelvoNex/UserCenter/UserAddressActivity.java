/*
 * Shows a form for the user's shipping address, loads the saved address on a worker thread when
 * the screen opens, and posts edits back to the server. Each Runnable stores its parsed reply in a
 * field and then sends a message to newhander, which runs on the UI thread. Message 0 fills the
 * form from getUserAddress, and message 1 reports the save result from setUserAddress. The area
 * field is filled from a city picker in a bottom popup and holds province and city joined by a
 * hyphen, which the save step splits apart again.
 */
package com.WelvoNex.UserCenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.CustomControls.CityPicker;
import com.WelvoNex.UserCenter.Data.Cls_User_Post;
import com.WelvoNex.UserCenter.Data.UserAddressDataModel;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

/**
 * @title 名称：　用户收货地址
 */
public class UserAddressActivity extends BaseActivity {
	Button btnSave,back;
	EditText nameTxt,phoneTxt,addressTxt;
	TextView txtArea;
	RelativeLayout relArea;
	LinearLayout lineBack=null;
	MyProgressDialog myProgressDialog;
	/**
	 * getUserAddress holds the reply to the load request and setUserAddress the reply to the save
	 * request; either stays null if its request threw.
	 */
	UserAddressDataModel getUserAddress,setUserAddress;
	PopupWindow pwMyPopWindow;
	
	String[] pCityCode={"",""};
	
	int	pmWidth=700,pmHeight=1200;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mf_mall_user_address_add);

		btnSave=(Button)findViewById(R.id.btnSave);
		nameTxt=(EditText)findViewById(R.id.edit_shipping_data);
		phoneTxt=(EditText)findViewById(R.id.edit_phone_data);
		addressTxt=(EditText)findViewById(R.id.edit_address_data);
		txtArea=(TextView)findViewById(R.id.edit_area_data);
		
		myProgressDialog = new MyProgressDialog(this);

		// Builds pwMyPopWindow before any click listener can use it, since the area row's listener
		// calls it directly.
		iniPopupWindow();
		
		back=(Button)findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {
			// 返回上一页
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lineBack=(LinearLayout)findViewById(R.id.line_back);
		lineBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		relArea=(RelativeLayout)findViewById(R.id.rel_user_area);
		relArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!Util.isFastClick())
				{
				try{
				// Tapping the area row toggles the popup, so a second tap closes it; any exception
				// shows a toast instead.
				if(pwMyPopWindow.isShowing()){
					pwMyPopWindow.dismiss();
				}else{
					pwMyPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}}catch(Exception ee){
						Toast.makeText(getApplication(), "现在城市失败", Toast.LENGTH_SHORT).show();
					}}
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The save runs only after all four fields pass the empty checks, in form order,
				// and only the first empty field is reported.
				if(!Util.isFast2000Click())
				{
				// 新建收货地址操作
				if(nameTxt.getText().toString().equals("")){
					Toast.makeText(getApplication(), "请填写收货人！", Toast.LENGTH_SHORT).show();
				}else if(phoneTxt.getText().toString().equals("")){
					Toast.makeText(getApplication(), "请填写联系电话！", Toast.LENGTH_SHORT).show();
				}else if(txtArea.getText().toString().equals("")){
					Toast.makeText(getApplication(), "请选择地区！", Toast.LENGTH_SHORT).show();
				}else if(addressTxt.getText().toString().equals("")){
					Toast.makeText(getApplication(), "请填写收货地址！", Toast.LENGTH_SHORT).show();
				}else{
					// The dialog opened here is closed by newhander's case 1 after the worker
					// thread posts its message.
					myProgressDialog.initDialog();
					Thread thread = new Thread(accSetAddress);
					thread.start();
					}}
			}
		});

		// The address is loaded automatically on create, behind the progress dialog that case 0
		// closes.
		myProgressDialog.initDialog();
		Thread thread = new Thread(accGetAddress);
		thread.start();

		Helper.onCreate(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		Helper.onResume(this);
	}

	@Override
	public void onPause(){
		super.onPause();
		Helper.onPause(this);
	}

	private void iniPopupWindow()
	{
		View popupView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.city_activity, null);
		
		try {
			pwMyPopWindow = new PopupWindow(popupView);
		} catch (Exception e) {
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		pwMyPopWindow.setWidth(dm.widthPixels);
        // The popup spans the full screen width and a third of its height; for example, a
        // 1920-pixel-high screen gives a 640-pixel popup.
        pwMyPopWindow.setHeight(dm.heightPixels/3);   
		pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_more_item_default));
		pwMyPopWindow.setOutsideTouchable(true);
		final CityPicker cityPicker = (CityPicker)popupView.findViewById(R.id.citypicker);
		final Button btnSelect = (Button)popupView.findViewById(R.id.btnSelect);
		// 选中的省市暂存在按钮的 tag 中
		cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
			
			@Override
			public void selected(boolean selected, String province_name, String city_name, String couny_name, String city_code) {
				// The button's tag keeps the latest "province-city" pair until Select is pressed;
				// county and code are dropped.
				btnSelect.setTag(province_name+"-"+city_name);
			}
		});
		btnSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// If the picker never reported a selection, the tag is null and this fixed
					// default area is written instead.
					String fCityName = "北京-北京市";
					if(btnSelect.getTag()!=null)
						fCityName = btnSelect.getTag().toString();
					txtArea.setText(fCityName);
				} catch (Exception e) {
				}
				pwMyPopWindow.dismiss();
			}
		});
	}
    String tryGetUserAddress = "";
	private Runnable accGetAddress = new Runnable() {

		@Override
		public void run() {
			try {
				// The raw reply is kept in tryGetUserAddress and parsed into getUserAddress; a
				// failure leaves the model null, and setAddressData then skips it.
				tryGetUserAddress = Cls_User_Post.tryGetUserAddress(UserAddressActivity.this, String.valueOf(SnsUserInfoBLL.getUserid(getApplication())));
				getUserAddress = new UserAddressDataModel(tryGetUserAddress);
 			} catch (Exception e) {
			} finally {
				// The message is sent in finally so the progress dialog closes even when the
				// request or parsing fails.
				newhander.sendEmptyMessage(0);
			}
		}
	};
	private Runnable accSetAddress = new Runnable() {

		@Override
		public void run() {
			// Handles both area formats: "A-B" from the picker and "A - B" from the loaded data;
			// the trim below removes the spaces around the hyphen.
			String[] ptxts = txtArea.getText().toString().split("-");
			String pName = "",cName="";
			try {
				pName=ptxts[0].trim();
				cName=ptxts[1].trim();
			} catch (Exception e) {
				// With no hyphen, reading ptxts[1] throws, and this resets pName so that both
				// province and city are sent empty.
				pName="";
			}
			try {
				String trySetUserAddress = Cls_User_Post.trySetUserAddress(UserAddressActivity.this, 
						String.valueOf(SnsUserInfoBLL.getUserid(getApplication())),
						nameTxt.getText().toString(),phoneTxt.getText().toString(),pName,cName,addressTxt.getText().toString());
				setUserAddress = new UserAddressDataModel(trySetUserAddress);
			} catch (Exception e) {
			} finally {
				// As with loading, the message is sent in finally so the UI thread always gets a
				// reply and closes the dialog.
				newhander.sendEmptyMessage(1);
			}
		}
	};
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					setAddressData();
				} catch (Exception e) {
				} finally {
					if (myProgressDialog.isShowing())
					{
						myProgressDialog.colseDialog();
					}
				}
				break;
			case 1:
				if(myProgressDialog.isShowing())
				{
					myProgressDialog.colseDialog();
				}
				// A status of 1 means the save succeeded and the screen closes; any other status
				// shows the server's message, and a null model falls to the network-error toast.
				try {
					if(setUserAddress.getStatus()==1){
						Toast.makeText(getApplication(), "收货地址保存成功", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Toast.makeText(getApplication(), setUserAddress.getMsg(), Toast.LENGTH_SHORT).show();
						
					}
				} catch (Exception e) {
					Toast.makeText(getApplication(), "网络错误请重试", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		};
	};
	private void setAddressData() {
		try {
			// The form is filled only when the load reply has status 1; otherwise the fields stay
			// empty for new input.
			if(getUserAddress.getStatus()==1){
				nameTxt.setText(getUserAddress.getData().getRealname());
				phoneTxt.setText(getUserAddress.getData().getTel());
				txtArea.setText(getUserAddress.getData().getProvince() + " - " + getUserAddress.getData().getCity());
				addressTxt.setText(getUserAddress.getData().getAddressinfo());
			}
		} catch (Exception e) {
		}
	}
}
