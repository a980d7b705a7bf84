// Stand-in for the Taobao TAE SDK (com.taobao.tae.sdk.model.TaokeParams): the Taoke (rebate) ids of a page.
package com.taobao.tae.sdk.model;

public class TaokeParams {

	public String pid;
	public String unionId;
}
