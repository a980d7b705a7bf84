/*
 * Lets a logged-in user enter shipping details and redeem the goods item named by the "goodsid"
 * intent extra. onCreate starts two background threads: one fetches the saved address and one
 * fetches the goods data. Each thread reports back to newhander with a message code: 0 fills the
 * address fields, and 2 loads the goods page into the WebView. The redeem button checks four
 * fields, then runs the set-address and exchange requests in parallel. Both requests send code 1,
 * and the handler acts only once the doubleThreadFinish counter reaches 2. The area popup writes
 * "province-city" into txtArea, which accSetAddress later splits on "-".
 */
package com.WelvoNex.UserCenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.WelvoNex.UserCenter.Data.ExChangeSingleGoodData;
import com.WelvoNex.UserCenter.Data.User;
import com.WelvoNex.UserCenter.Data.UserAddressDataModel;
import com.WelvoNex.UserCenter.Data.UserDataModel;
import com.bravadex.WelvoNex.R;

public class UserBeginRedeemActivity extends Activity {
	private WebView WV_goods;
	private EditText nameTxt;
	private EditText phoneTxt;
	private TextView txtArea;  //选择地区
	private EditText addressTxt;
	private LinearLayout lineBack;
	private RelativeLayout relArea;
	private Button BT_Redeem;  //开始兑换
	PopupWindow pwMyPopWindow;
	private String[] pCityCode={"",""};
	private String tryGetUserAddress="";
	private String TryExchange="";
	private String struser="";
	private String goodsid="";
	/**
	 * Counts code-1 messages from accSetAddress and accTryExchange and goes back to 0 once both
	 * have arrived, so the next redeem starts from zero.
	 */
	private int doubleThreadFinish = 0;
	MyProgressDialog myProgressDialog;
	UserDataModel fuserDataModel;
	UserAddressDataModel getUserAddress,setUserAddress;
	ExChangeSingleGoodData changeSingleGoodData;
	/**
	 * Set only by setAddressData after a status-1 reply; while it stays false, every onResume
	 * fetches the address again.
	 */
	boolean getAddress = false;  //判断是否已获得地址
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_begin_redeem_activity);
		nameTxt = (EditText)findViewById(R.id.edit_shipping_data);
		phoneTxt = (EditText)findViewById(R.id.edit_phone_data);
		addressTxt = (EditText)findViewById(R.id.edit_address_data);
		txtArea = (TextView)findViewById(R.id.edit_area_data);
		myProgressDialog =	new MyProgressDialog(this);
		iniPopupWindow();
		goodsid = getIntent().getStringExtra("goodsid");
		WV_goods = (WebView)findViewById(R.id.WV_goods);
		lineBack = (LinearLayout)findViewById(R.id.line_back);
		relArea = (RelativeLayout)findViewById(R.id.rel_user_area);
		BT_Redeem = (Button)findViewById(R.id.BT_Redeem);
		lineBack.setOnClickListener(allClickListener);
		relArea.setOnClickListener(allClickListener);
		BT_Redeem.setOnClickListener(allClickListener);
		//联网获取收货地址
		myProgressDialog.initDialog();
		Thread thread  = new Thread(accGetAddress);
		thread.start();

		//联网获取兑换商品网页信息
        Thread threada  = new Thread(accGetGoodsidData);
        threada.start();
	}
	//初始化获取地址设置数据
	private void setAddressData(){
		try{
			// Any exception, for example getUserAddress still null after a failed fetch, is
			// swallowed here, so the fields stay as they were and getAddress stays false.
			if(getUserAddress.getStatus()==1){
				nameTxt.setText(getUserAddress.getData().getRealname());
				phoneTxt.setText(getUserAddress.getData().getTel());
				String Province = getUserAddress.getData().getProvince().replaceAll(" ", ""); //去除空格
				String City = getUserAddress.getData().getCity().replaceAll(" ", "");
				// Joined with "-", the same separator that accSetAddress splits on and that the
				// area picker writes.
				txtArea.setText(new StringBuilder().append(Province).append("-").append(City).toString());
				addressTxt.setText(getUserAddress.getData().getAddressinfo());
				getAddress = true;
			}
		}catch(Exception e){}
	}
	View.OnClickListener allClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.line_back:
				finish();
				break;
			case R.id.rel_user_area: //选择地区
				// Acts only when Util.isFastClick() returns false; otherwise the click is ignored.
				if(!Util.isFastClick()){
					try{
						if (pwMyPopWindow.isShowing()) {
							pwMyPopWindow.dismiss();
						} else {
							pwMyPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL , 0, 0);
						}
					}catch(Exception ex){
						Toast.makeText(getApplication(), "不知名错误", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.BT_Redeem:
				if(!Util.isFast2000Click()){
					// A user id above 0 counts as logged in; otherwise Util.ViewFormData is called
					// with type "4" and nothing is submitted.
					if(SnsUserInfoBLL.getUserid(getApplication())>0){
						if(nameTxt.getText().toString().equals("")){
							Toast.makeText(getApplication(), "请填写收货人！", Toast.LENGTH_SHORT).show();
							return;
						}
						if(phoneTxt.getText().toString().equals("")){
							Toast.makeText(getApplication(), "请填写手机号码！", Toast.LENGTH_SHORT).show();
							return;
						}
						if(txtArea.getText().toString().equals("")){
							Toast.makeText(getApplication(), "请选择所在区域！", Toast.LENGTH_SHORT).show();
							return;
						}
						if(addressTxt.getText().toString().equals("")){
							Toast.makeText(getApplication(), "请填写详细地址！", Toast.LENGTH_SHORT).show();
							return;
						}
						// This multi-line summary is sent as the last argument of the exchange
						// request, and accTryExchange reads it after this assignment.
						struser = "收件人:"+nameTxt.getText().toString()+"\n联系电话:"+phoneTxt.getText().toString()+"\n所在地区"
						+txtArea.getText().toString()+"\n详细地址"+addressTxt.getText().toString();

						myProgressDialog.initDialog();
						
						// The two threads start together and finish in no fixed order; the handler
						// waits for both replies by counting them.
						Thread thread  = new Thread(accSetAddress);
						thread.start();
						Thread threada  = new Thread(accTryExchange);
						threada.start();
					}else{
						Util.ViewFormData(UserBeginRedeemActivity.this, "4","","","");
					}

				}
				break;
			}
		}
	};
	/**
	 * The Handler is built on the main thread with the activity, so handleMessage runs on the UI
	 * thread and can touch the views that the worker threads only report on.
	 */
	public Handler newhander = new Handler(){
		 @Override
         public void handleMessage(Message msg){
	        switch(msg.what){
	             case 0:  //获取地址返回
	            	 try{
	            		 setAddressData();
	            	 }catch(Exception e){
	            		 
	            	 }finally{
	            		 if(myProgressDialog.isShowing()){
	            			 myProgressDialog.colseDialog();
	            		 }
	            	 }
					break;
	             case 1:  //设置地址返回, 和兑换返回
		            doubleThreadFinish++;
		            if(doubleThreadFinish ==2){
		            	doubleThreadFinish=0;
		            	if(myProgressDialog.isShowing()){
		            		myProgressDialog.colseDialog();
		            	}
						// Only the exchange reply in fuserDataModel decides the outcome. Status 1
						// stores the returned user and broadcasts an update, status 0 shows the
						// server message, and any other status shows nothing.
						if(fuserDataModel.getStatus()==1){
							Toast.makeText(getApplicationContext(), "兑换成功，包裹会飞奔过去", Toast.LENGTH_SHORT).show();
							User userMessage =fuserDataModel.getData().getUserinfo();
							SnsUserInfoBLL.SetUserObject(UserBeginRedeemActivity.this, userMessage);
							Helper.sendBroadcast_UpdateUserInfo(UserBeginRedeemActivity.this,0);
						}else if(fuserDataModel.getStatus()==0){
							Toast.makeText(getApplicationContext(), fuserDataModel.getMsg(), Toast.LENGTH_SHORT).show();
						}
		            }
					break;
				 case 2:  //获取兑换商品网页信息
					 WebSettings webSettings = WV_goods.getSettings();
					 webSettings.setUseWideViewPort(true);
					 webSettings.setLoadWithOverviewMode(true);
					 webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					 // Loading each clicked URL in the same view and returning true keeps
					 // navigation inside WV_goods instead of handing it to another app.
					 WV_goods.setWebViewClient(new WebViewClient(){
						 //重写shouldOverrideUrlLoading方法
						 @Override
						 public boolean shouldOverrideUrlLoading(WebView view, String url) {
							 view.loadUrl(url);
							 return true;
						 }
					 });
					 WV_goods.loadUrl(changeSingleGoodData.getAppdetail());
					 break;
				 case 3:  //重新联网获取地址
					 // Re-runs the address fetch, and its reply comes back as code 0.
					 Thread thread  = new Thread(accGetAddress);
					 thread.start();
					 break;
			}
		 }
	};
	private Runnable accTryExchange = new Runnable() {
		public void run() {
			try{
				TryExchange = Cls_User_Post.accTryExchange(UserBeginRedeemActivity.this,String.valueOf(SnsUserInfoBLL.getUserid(getApplication())), goodsid, struser);
				fuserDataModel= new UserDataModel(TryExchange);
			} catch(Exception ex){
				
			} finally{
				// The finally block always posts code 1, even on failure, so the counter can still
				// reach 2 and the dialog can close.
				newhander.sendEmptyMessage(1);
			}
		}
	};
	 //联网获取兑换商品数据
	private Runnable accGetGoodsidData = new Runnable() {
		 public void run() {
			 try{
				 String goodsidData = Cls_User_Post.accGetGoodsidData(UserBeginRedeemActivity.this, goodsid);
				 changeSingleGoodData = new ExChangeSingleGoodData(goodsidData);
			 } catch(Exception ex){

			 } finally{
				 newhander.sendEmptyMessage(2);
			 }
		 }
	 };
	//联网获取地址
	private Runnable accGetAddress = new Runnable() {
		public void run() {
			// With no user there is no fetch and no code 0, so the dialog has to be closed here.
			if(SnsUserInfoBLL.getUserid(getApplication())>0){
				try{
					tryGetUserAddress = Cls_User_Post.tryGetUserAddress(UserBeginRedeemActivity.this, String.valueOf(SnsUserInfoBLL.getUserid(getApplication())));
					getUserAddress = new UserAddressDataModel(tryGetUserAddress);
				} catch(Exception ex){

				} finally{
					newhander.sendEmptyMessage(0);
				}
			}else{
				if(myProgressDialog.isShowing()){
					myProgressDialog.colseDialog();
				}
			}
		}
 	};
 	//联网设置地址设置
 	private Runnable accSetAddress = new Runnable() {
		public void run() {
			// "A-B" gives province A and city B, and "A-B-C" also gives A and B. With no "-" (for
			// example an empty area) index 1 throws, so province and city are both sent as "".
			String[] provinceAndCity=txtArea.getText().toString().split("-");
			String province = "";
			String city = "";
			try{
				province = provinceAndCity[0];
				city = provinceAndCity[1];
			}catch(Exception e){
				province = "";
			}

			try{
				String trySetUserAddress = Cls_User_Post.trySetUserAddress(UserBeginRedeemActivity.this, String.valueOf(SnsUserInfoBLL.getUserid(getApplication())),nameTxt.getText().toString(), phoneTxt.getText().toString(),province,city,addressTxt.getText().toString());
				setUserAddress = new UserAddressDataModel(trySetUserAddress);
			} catch(Exception ex){

			} finally{
				newhander.sendEmptyMessage(1);
			}
		}
 	};
	/**
	 * Builds the area picker once, in onCreate: full screen width and one third of the screen
	 * height, shown at the bottom by the area row.
	 */
	private void iniPopupWindow(){
		 View nView = ((LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.city_activity,
						null);	
		 try {
			pwMyPopWindow = new PopupWindow(nView);
		    } catch (Exception e) {
		    }
		
		 @SuppressWarnings("unused")
		 DisplayMetrics dm = getResources().getDisplayMetrics();		 
		 pwMyPopWindow.setWidth(dm.widthPixels);
		 pwMyPopWindow.setHeight(dm.heightPixels / 3);
		 pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_more_item_default));
		 // Together with the background drawable set above, this lets a touch outside the popup
		 // dismiss it.
		 pwMyPopWindow.setOutsideTouchable(true);
		 final CityPicker cityPicker=(CityPicker)nView.findViewById(R.id.citypicker);
		 final Button btnSelect=(Button)nView.findViewById(R.id.btnSelect);
		 cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {			
				@Override
				public void selected(boolean selected,String province_name,String city_name,String couny_name,String city_code) {
					// Keeps only the latest "province-city" choice on the button's tag; the county
					// and code are not used.
					btnSelect.setTag(new StringBuilder().append(province_name).append("-").append(city_name).toString());
				}
			});
		 btnSelect.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					try{
					    // Used when the picker never reported a selection, so the tag is still
					    // null.
					    String fCityName="北京-北京市";
						if(btnSelect.getTag()!=null){
						     fCityName=btnSelect.getTag().toString();
						}
						txtArea.setText(fCityName);
					}catch(Exception ex){
					}
					pwMyPopWindow.dismiss();
				}
			});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so on first launch a second address fetch starts
		// next to the one from onCreate.
		if(!getAddress){  //判断是否已获得地址
			myProgressDialog.initDialog();
			newhander.sendEmptyMessage(3);
		}
	}
}
