/*
 * Opens a share to one social platform as soon as it starts, using the Umeng social SDK, and sets
 * no layout of its own. onCreate reads the share fields from the Intent extras and turns the
 * "type" extra into a SHARE_MEDIA platform, and showShareToPlat then starts the share.
 * umShareListener receives the outcome, shows a toast and finishes the activity. For a successful
 * share by a user with a positive id, RecordNumber runs on a worker thread to post a share record
 * and store the returned user. It then signals newhander, which sends the user-info update
 * broadcast on the main thread. onActivityResult must pass results to UMShareAPI so that the
 * listener gets called.
 */
package com.WelvoNex.Home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.UserCenter.Data.Cls_User_Post;
import com.WelvoNex.UserCenter.Data.User;
import com.WelvoNex.UserCenter.Data.UserDataModel;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.bravadex.WelvoNex.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/** 分享操作 <br>
 *  
 */
public class ShareOperationActivity extends Activity
{
	private String strContent = "";
	private String contentUrl = "";	
	private String contentService = "";
	private String contentCateid = "";
	private String strImagePath = "";
	private String articleid = "";
	String imageMD5 ;
	private boolean shareImageOnly;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		   		
		// Any exception here, such as a missing extras bundle, forces shareImageOnly to false, so the
		// text-and-link share below is used.
		try 
        {
        	// Bundle.getString returns null for an absent key, so these fields can end up null
        	// rather than "". If getExtras() itself is null, the first line throws and every field
        	// keeps its "" default.
        	strContent = this.getIntent().getExtras().getString("strContent");
        	contentUrl = this.getIntent().getExtras().getString("contentUrl");
        	contentService = this.getIntent().getExtras().getString("contentService");
        	strImagePath = this.getIntent().getExtras().getString("contentImg");
        	contentCateid = this.getIntent().getExtras().getString("contentCateid");
        	articleid= this.getIntent().getExtras().getString("articleid");

        	// getBoolean returns false when "trueOrFalse" is absent, so the text share is the
        	// normal path.
        	shareImageOnly=this.getIntent().getExtras().getBoolean("trueOrFalse");
        	 imageMD5=this.getIntent().getExtras().getString("getMD5Str");
        } 
        catch (Exception e) 
        {
        	shareImageOnly = false;
		}
		
		// The platform code arrives as a String. If it is missing, Integer.parseInt(null) throws,
		// and a non-numeric value throws too; the empty catch then keeps the default of 1.
		int type = 1;
		try
		{
			type = Integer.parseInt(this.getIntent().getExtras().getString("type"));
		}
		catch(Exception e)
		{
			
		}
		
		// Codes 1 to 5 each pick one platform. Any other value, for example 0 or 9, falls to the
		// default, which is the same platform as code 1.
		switch (type) {
		case 1: //朋友圈
			showShareToPlat(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case 2: //微信好友
			showShareToPlat(SHARE_MEDIA.WEIXIN);
			break;
		case 3:	//QQ空间
			showShareToPlat(SHARE_MEDIA.QZONE);
			break;
		case 4:	//微博
			showShareToPlat(SHARE_MEDIA.SINA);
			break;		
		case 5: 
			showShareToPlat(SHARE_MEDIA.QQ);
			break;
			
		default:
			showShareToPlat(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		}		
	}
	
	private void showShareToPlat(SHARE_MEDIA share_MEDIA) {
		// shareImageOnly picks an image-only share of a PNG in external storage named by imageMD5.
		// Otherwise the text, title, link and image are all shared.
		if(shareImageOnly){
			try{
				// The file path is the external storage root, then "/", then imageMD5, then
				// ".png". The caller must have written that file before starting this activity.
				android.graphics.Bitmap b = BitmapFactory.
				decodeFile(android.os.Environment.getExternalStorageDirectory().
				toString()+"/"+imageMD5+".png");

					UMImage image = new UMImage(this, b);//本地文件
					new ShareAction(ShareOperationActivity.this).setPlatform(share_MEDIA).withMedia(image).
					setCallback(umShareListener).
					share();
					}
					catch(Exception e){
						// No share was started, so no callback will arrive to close the activity;
						// it has to finish here itself.
						Toast.makeText(getApplicationContext(), "错误" ,Toast.LENGTH_SHORT).show();
						finish();
					}
				}
		else
		{			
			UMImage image;
			// A null or empty image path falls back to the launcher icon, so the text share always
			// carries an image.
			if(strImagePath != null && !strImagePath.equals(""))
				image = new UMImage(ShareOperationActivity.this, strImagePath);// 网络图片
			else
				image = new UMImage(ShareOperationActivity.this, R.drawable.ic_launcher);//本地文件
			
			new ShareAction(ShareOperationActivity.this)
				.setPlatform(share_MEDIA)
				.withText(contentService)
				.withTitle(strContent)
				.withMedia(image)
				.setCallback(umShareListener)
				.withTargetUrl(contentUrl)
				.share();
			}
	}
		/**
		 * Every outcome ends in finish(), because the activity exists only to run this single
		 * share.
		 */
		private UMShareListener umShareListener = new UMShareListener() 
		{
			@Override
			public void onResult(SHARE_MEDIA platform) 
			{
				// The platform's enum name is compared as a string. Favorites get their own toast
				// and never trigger the share record.
				if(platform.name().equals("WEIXIN_FAVORITE")){	
					Toast.makeText(ShareOperationActivity.this," 收藏成功啦",Toast.LENGTH_SHORT).show();
				}else{
					// The record thread is started only for a positive user id. RecordNumber
					// checks this again before it posts.
					if (SnsUserInfoBLL.getUserid(getApplication())>0) 
			        {
						Thread numberThread = new Thread(RecordNumber);
						numberThread.start();
			        }
					Toast.makeText(ShareOperationActivity.this,"分享成功" ,Toast.LENGTH_SHORT).show();					 
				}
				ShareOperationActivity.this.finish();
			}
			
			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) 
			{
				Toast.makeText(ShareOperationActivity.this," 分享失败",Toast.LENGTH_SHORT).show();
				ShareOperationActivity.this.finish(); 
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) 
			{
				Toast.makeText(ShareOperationActivity.this," 分享取消了",Toast.LENGTH_SHORT).show();
				ShareOperationActivity.this.finish(); 
			}
		};
		
		/**
		 * Runs on a worker thread. It sends the category id, the user id and the article id, and
		 * skips an empty reply. Any exception, such as a reply that fails to parse, is swallowed,
		 * so the stored user stays as it was and no broadcast is sent.
		 */
		private Runnable RecordNumber = new Runnable() 
	    {
			@Override
			public void run() 
			{
				try 
				{
					if (SnsUserInfoBLL.getUserid(getApplication())>0) 
			        {
						String jsonString = Cls_User_Post.RecordNumber(ShareOperationActivity.this, 
							contentCateid, String.valueOf(SnsUserInfoBLL.getUserid(getApplication())), articleid);
						
						if(!jsonString.equals(""))
				    	{	   		  	        	  	        	 
				    		// The reply is parsed into dataModel, and its user object replaces the
				    		// stored one before the main thread is signalled.
				    		dataModel = new UserDataModel(jsonString);	
				    		
				    		User userMessage = dataModel.getData().getUserinfo();				    		
				    		SnsUserInfoBLL.SetUserObject(ShareOperationActivity.this, userMessage);		
				    		
				    		// The broadcast is left to newhander, so it runs on the main thread
				    		// and not on this worker.
				    		newhander.sendEmptyMessage(0);
				    	}
			        }					
				} catch (Exception e) {
				}				
			}
		};
		
		UserDataModel dataModel;
		/**
		 * Built during construction, which happens on the main thread, so the no-argument Handler
		 * runs handleMessage there. Only message 0 does anything.
		 */
		public Handler newhander = new Handler() 
	    {
			public void handleMessage(Message msg) 
	        {
	        	try
	        	{
	        		switch (msg.what) 
		            {	        	
		        	   case 0:	
		        		   Helper.sendBroadcast_UpdateUserInfo(ShareOperationActivity.this,0);		        		   		
		        		   break;
		        	
			            default:
		    			   break;
		            }
	        	} 
	        	catch(Exception ex)  
			    {  
			    }
	        }
		};
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data);
			// Some platforms report back through another activity's result; without this
			// forwarding, umShareListener would never be called for them.
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}	
	
}
