/*
 * Lets the signed-in user type or paste a redeem or invitation code and send it to the server. The
 * search button's handler checks the code, then starts a worker thread that runs
 * GetRedeemOrInvitationCode. That runnable posts message 1 to newhander, which shows the server's
 * message and clears the field on the UI thread. The fields fRechargecardSn, fJsonData, dataModel
 * and fuserHasInvitationCode are shared by the click handlers, the worker thread and the handler.
 * The list only hosts the input header, with its more and auto-load flags set to false.
 */
package com.WelvoNex.UserCenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.UserCenter.Data.Cls_User_Post;
import com.WelvoNex.UserCenter.Data.MallRechargecardDataModel;
import com.WelvoNex.UserCenter.Data.User;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

public class MallRechargecardActivity extends BaseActivity implements PullDownViewPagerListView.OnRefreshListioner
{
	private final String mPageName = "MallRechargecardActivity";
	
	Button back=null;
	LinearLayout lineBack=null;
	User fUser;
	RelativeLayout relFHMX;
	
	/**
	 * The caller's own invitation code, parsed from the user's message text on each submit. It
	 * starts empty and keeps its last value when parsing throws, so a submit may compare against a
	 * code parsed earlier.
	 */
	String fuserHasInvitationCode="";
	MallRechargecardDataModel dataModel;
	
	EditText txtRechargecardSn = null;
	
	String fJsonData = "";
	String fRechargecardSn = "";
	TextView txt_nodate_tip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mall_rechargecard_activity);
		
		// Never null: GetUserObject gives a blank User when nobody is logged in, and this object's
		// id is sent with each submit.
		fUser = SnsUserInfoBLL.GetUserObject(this);
		
		back = (Button) this.findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				MallRechargecardActivity.this.finish();
			}
		});
		
		lineBack = (LinearLayout) this.findViewById(R.id.line_back);
		lineBack.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				MallRechargecardActivity.this.finish();
			}
		});
		
		mPullDownView = (PullDownViewPagerListView)findViewById(R.id.sreach_list);
		list=mPullDownView.mListView;
		mPullDownView.setMore(false);
		mPullDownView.setAutoLoadMore(false);
		mPullDownView.isRefresh = false;
		
		txt_nodate_tip = (TextView)findViewById(R.id.txt_nodata_tip);
		
		LayoutInflater inflater = getLayoutInflater();
		View fTopView = inflater.inflate(R.layout.mall_rechargecard_activity_top, null); 
		
		txtRechargecardSn = (EditText) fTopView.findViewById(R.id.search_Keywords);
		
		Button selPro=(Button)fTopView.findViewById(R.id.search_button);
		selPro.setOnClickListener(new View.OnClickListener()
		{ 
			public void onClick(View v)
			{
				// A submit goes ahead only when Util.isFast2000Click returns false, so a quick
				// second tap does not start a second request thread.
				if(!Util.isFast2000Click())
				{
					fRechargecardSn = txtRechargecardSn.getText().toString();
					if(fRechargecardSn!=null && !fRechargecardSn.equals(""))
					{
						try
						{
							String shareText=SnsUserInfoBLL.getMsg(getApplication());
							// Example: for 'Join 【邀请码：AB12】' the text before the marker ('Join ')
							// is removed, leaving '【邀请码：AB12】'. The code starts 4 characters after
							// '邀请码：' (index 1 + 4 = 5) and ends at the first '】' (index 9), giving
							// 'AB12'.
							if (shareText.contains("【邀请码："))
							{
								String befor = shareText.substring(0, shareText.indexOf("【邀请码："));
								shareText = shareText.replace(befor, "");
								// A missing '】' makes substring throw. The empty catch lets the
								// submit continue with whatever fuserHasInvitationCode held
								// before.
								fuserHasInvitationCode = shareText.substring(shareText.indexOf("邀请码：") + 4, shareText.indexOf("】"));
							}
						}
						catch (Exception e)
						{
						}
						
						// Entering the user's own invitation code gives a toast instead of a
						// request.
						if(!fRechargecardSn.equals(fuserHasInvitationCode))
						{
							// Cls_User_Post is called on a new thread so the UI thread is not
							// blocked while it runs; the result comes back only through newhander.
							Thread thread = new Thread(GetRedeemOrInvitationCode);
							thread.start();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "自己不能邀请自己诶。", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(MallRechargecardActivity.this, "请输入兑换码或邀请码", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		//从剪贴板粘贴
		Button cutUrl = (Button)fTopView.findViewById(R.id.btnCopyUrl);
		cutUrl.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if(!Util.isFastClick())
				{
					try
					{
						// This is the older android.text.ClipboardManager. With no text on the
						// clipboard, getText() is null, toString() throws, and the outer catch
						// leaves the field unchanged.
						ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						String tempStr = clip.getText().toString();
						String invitation_code = "";
						try
						{
							if (tempStr.contains("【邀请码："))
							{
								String befor = tempStr.substring(0, tempStr.indexOf("【邀请码："));
								tempStr = tempStr.replace(befor, "");
								invitation_code = tempStr.substring(tempStr.indexOf("邀请码：") + 4, tempStr.indexOf("】"));
							}
						}
						catch (Exception e)
						{
						}
						
						// If the clipboard holds a code in the same 【邀请码：…】 form as above, only
						// the code is pasted; otherwise the whole clipboard text is.
						if(invitation_code.equals(""))
						{
							txtRechargecardSn.setText(tempStr);
						}
						else
						{
							txtRechargecardSn.setText(invitation_code);
						}
					}
					catch(Exception e)
					{
					}
				}
			}
		});

		// The header is added before setAdapter because older ListView versions reject headers
		// added after an adapter is set. The false argument makes the input row not selectable.
		list.addHeaderView(fTopView,null,false); 
		
		list.setAdapter(null);
		
		Helper.onCreate(this);
	}
	
	private void addItemData(){
		
	}
	
	private void setMore(){
		
	}
	
	public void onRefresh(){
		
	}
	
	public void onLoadMore() {
		
	}
	
	private void getAddAdapter(){
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//获取兑换码或邀请码
	private Runnable GetRedeemOrInvitationCode = new Runnable() 
	{
		public void run() 
		{
			try
			{
				// Runs on the worker thread. The user id, the typed code and the value from
				// Helper.getAndroidId are posted, and the JSON reply is parsed into dataModel.
				fJsonData = Cls_User_Post.GetRedeemOrInvitationCode(MallRechargecardActivity.this,String.valueOf(fUser.getUserid()),fRechargecardSn,Helper.getAndroidId(MallRechargecardActivity.this));
				dataModel = new MallRechargecardDataModel(fJsonData);
			}
			catch (Exception ex)
			{           

			}
			finally
			{
				// Sent in finally so the UI thread hears back even when the request or the parsing
				// throws.
				newhander.sendEmptyMessage(1);
			}
		}
	};
	
	private Runnable accRunnable = new Runnable() 
	{
		public void run()
		{
			newhander.sendEmptyMessage(0);
		}
	};
	
	/**
	 * Created while the activity is constructed on the UI thread, so handleMessage runs there and
	 * may touch views and show toasts.
	 */
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case 0:
				addItemData();
				getAddAdapter();
				setMore();
				break;
			// Shows the message held by dataModel and empties the input for the next code.
			case 1:
				Toast.makeText(getApplicationContext(),dataModel.getMsg(),Toast.LENGTH_SHORT).show();
				txtRechargecardSn.setText("");
				break;
			}
		}
	};
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Lifecycle calls are forwarded to Helper, matching the calls in onCreate and onPause.
		Helper.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Helper.onPause(this);
	}
	
	private Handler handlerMore = new Handler()
	{
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
	            case 49:
	            	addItemData();
	            	getAddAdapter();
	           	 	setMore();
	           	 	break;
            }
        }
    };
    private Runnable addMoreData = new Runnable()
    {
		public void run()
		{
			handlerMore.sendEmptyMessage(49);
		}
    };
	
	private PullDownViewPagerListView mPullDownView;
	private ListView list;
}
