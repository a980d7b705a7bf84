/*
 * Supplies nickname and avatar data to the IM chat screens from a static in-memory map.
 * initProfileCallback registers a contact-profile callback on the contact manager of the IM kit
 * held by LoginSampleHelper, so that IM kit must already exist when it is called. When the chat UI
 * asks for a contact, the lookup returns a stored UserInfo. It returns null for customer-service
 * ids, for ids not in the map and when the lookup throws.
 */
package com.WelvoNex.OpenIM;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.YWContactManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供聊天界面个人信息的处理类，当整个应用没有统一的用户信息管理模块时，可以使用该类来模拟
 * 
 * 模拟用户信息保存在内存中
 */
public class UserProfileSampleHelper {

	/**
	 * Keyed by user id and shared by every caller in the process. The three-argument
	 * modifyUserInfo is the only code shown that adds entries, and nothing is ever removed.
	 */
	private static Map<String, UserInfo> mUserInfo = new HashMap<String, UserInfo>();
	
	/**
	 * 供聊天界面调用，用于设置用户信息
	 * @param context
	 */
	public static void initProfileCallback(Context context) {
		YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
		//设置当前用户对其他联系人的头像及昵称展示
		YWContactManager contactManager = imKit.getIMCore().getContactManager();
		// Replaces whatever profile callback the contact manager had before with this one.
		contactManager.setContactProfileCallback(new IYWContactProfileCallback() {
			
			//在点击聊天界面头像时被调用，开发者可以触发个人信息界面，比如个人信息界面
			@Override
			public Intent onShowProfileActivity(String userid) {
				try {
					if (!userid.contains("美肤KF")) {
						userid.contains("美肤kf");
					}
				} catch (Exception e) {
					
				}
				// This always returns null, so tapping an avatar opens no profile screen.
				return null;
			}
			
			//聊天界面需要更新头像应用层未能提供，通过getAvatarPath返回空
			//在此处返回你的私有接口通知并获取头像昵称。
			@Override
			public IYWContact onFetchContactInfo(String userid) {
				UserInfo item=null;
				try {
					// Any exception, such as from a null id, is swallowed and yields null, which
					// the chat UI gets as no contact info.
					item = modifyUserInfo(userid);
				} catch (Exception e) {
					
				}
				return item;
			}
		});
	}
	
	
	private static UserInfo modifyUserInfo(String userid) {
		// Ids with either spelling of the marker are never looked up, even if the map holds them.
		if (userid.contains("美肤KF")||userid.contains("美肤kf")) {
			return null;
		}else {
			return mUserInfo.get(userid);				
		}
	}
	
	private static UserInfo modifyUserInfo(String userId, String userNick, String avatarPath) {
		UserInfo userInfo = mUserInfo.get(userId);
		// An existing entry is returned unchanged, so a later call with a new nick or avatar for
		// the same id has no effect.
		if (userInfo == null) {
			userInfo = new UserInfo(userNick, avatarPath);
			mUserInfo.put(userId, userInfo);
		}
		return userInfo;
	}
	
	private static class UserInfo implements IYWContact {
		private String mUserNick;
		private String mAvatarPath;
		
		public UserInfo(String userNick, String avatarPath) {
			mUserNick = userNick;
			mAvatarPath = avatarPath;
		}

		@Override
		public String getAppKey() {
			// Only the display name and avatar path carry data; the app key and user id are always
			// null.
			return null;
		}

		@Override
		public String getUserId() {
			return null;
		}

		@Override
		public String getShowName() {
			return mUserNick;
		}

		@Override
		public String getAvatarPath() {
			return mAvatarPath;
		}
	}
	
}
