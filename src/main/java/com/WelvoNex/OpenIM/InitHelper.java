/*
 * Starts the IM layer for an Application by binding the customization advices first and then
 * letting LoginSampleHelper initialize the SDK.
 */
package com.WelvoNex.OpenIM;

import android.app.Application;

public class InitHelper {
    /**
     * 云旺SDK 初始化
     * @param app
     */
    public static void initYWSDK(Application app) {
        /**
         * 先初始化定制的功能
         */
        CustomSampleHelper.initCustom();
        /**
         * 初始化云旺的服务
         */
        LoginSampleHelper.getInstance().initSDK_Sample(app);
    }
}
