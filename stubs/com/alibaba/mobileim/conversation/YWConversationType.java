// Stand-in for the OpenIM SDK (com.alibaba.mobileim): conversation types.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
	P2P, Custom
}
