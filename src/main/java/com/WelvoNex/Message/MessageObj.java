/*
 * Holds one message's fields as strings with "" defaults: the id, body, creation time and read
 * flag, plus the receiver's and the sender's id, nickname and avatar. Setters store text as given.
 * The three id getters parse the text into a Long on each call, while the other getters return the
 * text as it was set. It is marked Parcelable, and describeContents returns 0.
 */
package com.WelvoNex.Message;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 消息对象
 */
public class MessageObj implements Parcelable {
	// 消息ID
	private String MessageId = "";
	// 消息
	private String Body = "";
	// 添加时间
	private String DateCreated = "";
	// 是否已读
	private String IsRead = "";
	// 消息接收者ID
	private String ReceiverUserId = "";
	// 消息接收者名称
	private String ReceiverUserNickName = "";
	// 消息接收者头像
	private String ReceiverUserAvatar = "";
	// 消息发送者ID
	private String SenderUserId = "";
	// 消息发送者名称
	private String SenderUserNickName = "";
	// 消息发送者头像
	private String SenderUserAvatar = "";

	/*
	 * 消息对象
	 */
	public MessageObj() {
		// Sets every field to the same value as its initializer, so a new object starts with the
		// same defaults whichever of the two is kept.
		this.MessageId = "";
		this.Body = "";
		this.DateCreated = "";
		this.IsRead = "";
		this.ReceiverUserId = "";
		this.ReceiverUserNickName = "";
		this.ReceiverUserAvatar = "";
		this.SenderUserId = "";
		this.SenderUserNickName = "";
		this.SenderUserAvatar = "";
	}

	/**
	 * Parses on every call and throws NumberFormatException unless the stored text is a decimal
	 * long, e.g. "8812" gives 8812, which is boxed to Long.
	 */
	public Long getMessageId() {
		return Long.parseLong(MessageId);
	}

	public void setMessageId(String pMessageId) {
		this.MessageId = pMessageId;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String pBody) {
		this.Body = pBody;
	}

	public String getDateCreated() {
		return DateCreated;
	}

	public void setDateCreated(String pDateCreated) {
		this.DateCreated = pDateCreated;
	}

	/**
	 * Returns the read flag as the raw text that was set, with no conversion to boolean.
	 */
	public String getIsRead() {
		return IsRead;
	}

	public void setIsRead(String pIsRead) {
		this.IsRead = pIsRead;
	}

	/**
	 * Same parse rule as getMessageId, applied to the receiver id.
	 */
	public Long getReceiverUserId() {
		return Long.parseLong(ReceiverUserId);
	}

	public void setReceiverUserId(String pReceiverUserId) {
		this.ReceiverUserId = pReceiverUserId;
	}

	public String getReceiverUserNickName() {
		return ReceiverUserNickName;
	}

	public void setReceiverUserNickName(String pReceiverUserNickName) {
		this.ReceiverUserNickName = pReceiverUserNickName;
	}

	public String getReceiverUserAvatar() {
		return ReceiverUserAvatar;
	}

	public void setReceiverUserAvatar(String pReceiverUserAvatar) {
		this.ReceiverUserAvatar = pReceiverUserAvatar;
	}

	/**
	 * Same parse rule, applied to the sender id.
	 */
	public Long getSenderUserId() {
		return Long.parseLong(SenderUserId);
	}

	public void setSenderUserId(String pSenderUserId) {
		this.SenderUserId = pSenderUserId;
	}

	public String getSenderUserNickName() {
		return SenderUserNickName;
	}

	public void setSenderUserNickName(String pSenderUserNickName) {
		this.SenderUserNickName = pSenderUserNickName;
	}

	public String getSenderUserAvatar() {
		return SenderUserAvatar;
	}

	public void setSenderUserAvatar(String pSenderUserAvatar) {
		this.SenderUserAvatar = pSenderUserAvatar;
	}

	/**
	 * 0 tells Android the contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
