package com.WelvoNex.BLL;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.WelvoNex.BuyShop.Cls_Buy_Post;
import com.WelvoNex.OpenIM.OpenIMLoginAddData;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.wxlib.util.SysUtil;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.model.TradeResult;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.List;

/**
 * 阿里百川（淘宝）帮助类：淘宝店铺、优惠券、购物车、订单页面，以及给客服发即时消息。
 */
public class ALiBCHelper {

	// 百川/OpenIM 的 appkey
	public static String fAppKey = "YOUR_APP_KEY";

	// 初始化意见反馈服务
	public static void FeedbackInit(Application application) {
		SysUtil.setApplication(application);
	}

	// 初始化淘宝交易SDK
	public static void initTaeSDK(final Activity activity) {
		AlibabaSDK.asyncInit(activity, new InitResultCallback() {
			public void onSuccess() {
			}

			public void onFailure(int code, String msg) {
				Toast.makeText(activity, "淘宝SDK初始化异常：" + msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 淘宝店铺页面
	public static void showPage(Activity activity, String shopId) {
		TaeSDK.showShopPage(activity, tradeCallback(activity), new TaeWebViewUiSettings(), shopId);
	}

	// 店铺优惠券页面
	public static void showPromotionsPage(Activity activity, String shopName) {
		TaeSDK.showPromotionsPage(activity, tradeCallback(activity), new TaeWebViewUiSettings(), "shop", shopName);
	}

	// 我的购物车
	public static void showMyCartsPage(Activity activity) {
		TaeSDK.showMyCartsPage(activity, tradeCallback(activity), new TaeWebViewUiSettings());
	}

	// 我的订单：0全部，1待付款，2待发货，3待收货，4待评价
	public static void showMyOrdersPage(Activity activity, int status) {
		TaeSDK.showMyOrdersPage(activity, tradeCallback(activity), new TaeWebViewUiSettings(), status);
	}

	// 给客服（美肤kf）发送消息
	public static void sendCustomerMessage(Activity activity, String text) {
		new OpenIMLoginAddData(activity, 12, "", text);
	}

	// 支付成功后，每个订单向后台登记返利
	private static TradeProcessCallback tradeCallback(final Activity activity) {
		return new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				final long userId = SnsUserInfoBLL.getUserid(activity);
				if (userId != 0) {
					List<Long> buyList = tradeResult.paySuccessOrders;
					for (int i = 0; i < buyList.size(); i++) {
						final String orderId = String.valueOf(buyList.get(i));
						new Thread(new Runnable() {
							public void run() {
								Cls_Buy_Post.CheckInUserSheBiFromFanligou(activity, userId, orderId, "", "");
							}
						}).start();
					}
				}
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int code, String msg) {
				if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
					Toast.makeText(activity, "确认交易订单失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
}
