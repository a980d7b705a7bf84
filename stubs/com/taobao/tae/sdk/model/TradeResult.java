// Stand-in for the Taobao TAE SDK (com.taobao.tae.sdk.model.TradeResult): the orders a purchase paid.
package com.taobao.tae.sdk.model;

import java.util.List;

public class TradeResult {

	public List<Long> paySuccessOrders;
}
