// Stand-in for the Taobao TAE SDK (com.taobao.tae.sdk.callback.TradeProcessCallback): the outcome of a purchase.
package com.taobao.tae.sdk.callback;

import com.taobao.tae.sdk.model.TradeResult;

public interface TradeProcessCallback {

	void onPaySuccess(TradeResult tradeResult);

	void onFailure(int code, String msg);
}
