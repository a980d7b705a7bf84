// Stand-in for the OpenIM SDK (com.alibaba.mobileim): advice for what the conversation list does.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.ArrayList;

public abstract class IMConversationListOperation {
	public IMConversationListOperation(Pointcut pointcut) {
	}

	/** True when the app handled the click on a conversation itself. */
	public abstract boolean onItemClick(Fragment fragment, YWConversation conversation);

	public abstract String getConversationHeadPath(Fragment fragment, YWConversation conversation);

	public abstract int getConversationDefaultHead(Fragment fragment, YWConversation conversation);

	public abstract String getConversationName(Fragment fragment, YWConversation conversation);

	/** A click on a custom conversation. */
	public abstract void onConversationItemClick(Fragment fragment, YWConversation conversation);

	public abstract ArrayList<String> getLongClickMenuList(Fragment fragment, YWConversation conversation);

	public abstract void onConversationItemLongClick(Fragment fragment, YWConversation conversation, String menuItem);

	public abstract boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation);
}
