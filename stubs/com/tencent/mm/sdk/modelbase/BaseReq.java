// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk.modelbase.BaseReq): a request from WeChat (the
// stand-in never sends one).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
