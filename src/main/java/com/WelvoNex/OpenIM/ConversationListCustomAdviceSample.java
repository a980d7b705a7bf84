/*
 * Customizes how the IM SDK's conversation list looks and reacts as an operation advice that
 * CustomSampleHelper binds to the conversation-list operation pointcut. Only conversations of type
 * Custom get a bundled default avatar. No avatar path or display name is supplied, and the
 * long-press menu is empty. Tapping any item opens one fixed customer-service chat. That tap
 * relies on LoginSampleHelper's singleton already holding an IM kit.
 */
package com.WelvoNex.OpenIM;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;

public class ConversationListCustomAdviceSample extends IMConversationListOperation {

    public ConversationListCustomAdviceSample(Pointcut pc) {
        super(pc);
    }

    @Override
    public boolean onItemClick(Fragment conversationFragment,
                               YWConversation conversation) {

        return false;
    }

    /**
     * 会话列表的头像路径，始终返回空路径
     */
    @Override
    public String getConversationHeadPath(Fragment conversationFragment,
                                          YWConversation conversation) {

        conversation.getConversationType();
        return "";
    }

    /**
     * 会话类型为Custom时返回本地头像资源id，否则返回0
     @return 资源ID
     */

    @Override
    public int getConversationDefaultHead(Fragment conversationFragment,
                                          YWConversation conversation) {
        // Only the Custom type maps to the bundled drawable. Every other type gets 0, which is
        // never a valid Android resource id.
        if (conversation.getConversationType() == YWConversationType.Custom) {
            return R.drawable.user_no_login_avatar;
        }
        return 0;
    }

    /**
     * 会话列表的名字，返回null
     @return 名字
     */
    @Override
    public String getConversationName(Fragment conversationFragment,
                                      YWConversation conversation) {
        return null;
    }

    /**
     * 点击会话列表的item时，打开客服的聊天界面
     */
    @Override
    public void onConversationItemClick(Fragment conversationFragment,
                                        YWConversation conversation) {
        try {
            // The contact is built from a fixed string and 0, so every tapped item opens the same
            // customer-service chat, whatever conversation it holds.
            EServiceContact serviceItem = new EServiceContact("美肤kf",0);
            // getIMKit() stays null until LoginSampleHelper.initIMKit has run. The resulting
            // exception falls into the catch below, and the tap then opens nothing.
            Intent foundMoreIntent = LoginSampleHelper.getInstance().getIMKit()
                    .getChattingActivityIntent(serviceItem);
            conversationFragment.startActivity(foundMoreIntent);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 长按会话列表的item时弹出的菜单，当前为空
     */
    @Override
    public ArrayList<String> getLongClickMenuList(Fragment conversationFragment,
                                                  YWConversation conversation) {
        // A new empty list is returned on each call, so no menu entries are offered for any
        // conversation.
        return new ArrayList<String>();
    }

    /**
     * 点击getLongClickMenuList中定义的菜单时调用
     */
    @Override
    public void onConversationItemLongClick(Fragment conversationFragment,
                                            YWConversation conversation, String clickMenuItem) {
        Toast.makeText(conversationFragment.getActivity(), "onLongClick " + clickMenuItem,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onConversationItemLongClick(Fragment conversationFragment,
                                               YWConversation conversation) {
        return false;
    }

}
