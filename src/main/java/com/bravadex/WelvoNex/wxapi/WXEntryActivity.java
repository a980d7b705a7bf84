package com.bravadex.WelvoNex.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信请求等回调。
 */
public class WXEntryActivity extends WXCallbackActivity {
    
}
