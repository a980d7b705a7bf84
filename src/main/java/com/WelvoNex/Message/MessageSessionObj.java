/*
 * Holds one conversation's summary as strings with "" defaults: the session id, the other user's
 * id, avatar and nickname, the last message body, the unread and total counts, the last change
 * time and the type. The id getters parse to Long and the two count getters parse to int on each
 * call, so the stored text must be numeric before they are used. The remaining getters return the
 * text as it was set.
 */
package com.WelvoNex.Message;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/*
 * 对话对象
 */
public class MessageSessionObj implements Parcelable {

	// 对话ID
	private String SessionId = "";
	// 对话另一用户ID
	private String OtherUserId = "";
	// 最后一条消息
	private String Body = "";
	// 未读消息数
	private String UnreadMessageCount = "";
	// 消息总数
	private String MessageCount = "";
	// 最后修改时间
	private String LastModified = "";
	// 对话另一用户头像
	private String OtherUserAvatar = "";
	// 对话另一用户昵称
	private String OtherUserNickName = "";
	// 信息类型
	private String Type = "";

	/**
	 * Silences Android lint's ParcelCreator check for this class; the constructor itself only
	 * resets each field to its initializer's value.
	 */
	@SuppressLint("ParcelCreator")
	public MessageSessionObj() {
		this.SessionId = "";
		this.OtherUserId = "";
		this.Body = "";
		this.UnreadMessageCount = "";
		this.MessageCount = "";
		this.LastModified = "";
		this.OtherUserAvatar = "";
		this.OtherUserNickName = "";
		this.Type = "";
	}

	/**
	 * Parses on each call; text that is not a decimal long throws NumberFormatException, e.g.
	 * "305" gives 305.
	 */
	public Long getSessionId() {
		return Long.parseLong(SessionId);
	}

	public void setSessionId(String pSessionId) {
		this.SessionId = pSessionId;
	}

	public Long getOtherUserId() {
		return Long.parseLong(OtherUserId);
	}

	public void setOtherUserId(String pOtherUserId) {
		this.OtherUserId = pOtherUserId;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String pBody) {
		this.Body = pBody;
	}

	/**
	 * Integer.valueOf returns an Integer that is unboxed to int, e.g. "4" gives 4, while text that
	 * is not an int throws NumberFormatException.
	 */
	public int getUnreadMessageCount() {
		return Integer.valueOf(UnreadMessageCount);
	}

	public void setUnreadMessageCount(String pUnreadMessageCount) {
		this.UnreadMessageCount = pUnreadMessageCount;
	}

	/**
	 * Same parse rule as getUnreadMessageCount, applied to the total count.
	 */
	public int getMessageCount() {
		return Integer.valueOf(MessageCount);
	}

	public void setMessageCount(String pMessageCount) {
		this.MessageCount = pMessageCount;
	}

	public String getLastModified() {
		return LastModified;
	}

	public void setLastModified(String pLastModified) {
		this.LastModified = pLastModified;
	}

	public String getOtherUserAvatar() {
		return OtherUserAvatar;
	}

	public void setOtherUserAvatar(String pOtherUserAvatar) {
		this.OtherUserAvatar = pOtherUserAvatar;
	}

	public String getOtherUserNickName() {
		return OtherUserNickName;
	}

	public void setOtherUserNickName(String pOtherUserNickName) {
		this.OtherUserNickName = pOtherUserNickName;
	}

	public String getType() {
		return Type;
	}

	public void setType(String pType) {
		this.Type = pType;
	}

	/**
	 * 0 signals that the contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
