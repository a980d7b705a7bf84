// Stand-in for the Taobao TAE SDK (com.taobao.tae.sdk.webview.TaeWebViewUiSettings): the look of the Taobao
// pages (the stand-in shows none).
package com.taobao.tae.sdk.webview;

public class TaeWebViewUiSettings {
}
