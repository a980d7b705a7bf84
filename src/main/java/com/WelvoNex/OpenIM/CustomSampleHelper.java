/*
 * Registers the four customization classes with the IM SDK's AdviceBinder: a UI advice and an
 * operation advice for both the chat screen and the conversation list. InitHelper calls initCustom
 * before starting the SDK.
 */
package com.WelvoNex.OpenIM;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class CustomSampleHelper {
    /**
     * 绑定定制的切面类，用于定制聊天和会话列表界面
     */
    public static void initCustom() {
        /**
         * 聊天界面组件的切面处理类
         */
         AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT,
         ChattingUICustomSample.class);
         AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT,
         ChattingCustomAdviceSample.class);

        /***
         * 会话列表界面组件的切面处理类
         */
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT,
                ConversationListUICustomSample.class);
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT,
                ConversationListCustomAdviceSample.class);
    }
}
