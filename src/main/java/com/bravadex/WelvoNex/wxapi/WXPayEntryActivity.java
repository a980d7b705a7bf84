/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the intent to IWXAPI with this
 * activity as handler, and the SDK then calls onResp. For payment responses, each result code is
 * mapped to a user message and a customer-service notice, and a notice is sent for every outcome.
 * A failed or cancelled payment shows a toast and closes the activity, while a successful one
 * leaves the wx_pay_result screen open.
 */
package com.bravadex.WelvoNex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.WelvoNex.BLL.ALiBCHelper;
import com.bravadex.WelvoNex.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付的回调。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

        /**
         * Created in onCreate; onNewIntent relies on it already existing.
         */
        private IWXAPI api;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.wx_pay_result);

            api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_PAY_APP_ID");
            api.handleIntent(getIntent(), this);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // Replaces the stored intent so later getIntent calls return this one, not the launch
            // intent.
            setIntent(intent);
            api.handleIntent(intent, this);
        }

        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            // Responses of any other type fall through without a toast, notice or finish.
            if (resp.getType() == 5) { // 5：微信支付回调
                String msg="";

                // For example, errCode -2 gives the cancellation message, and a code such as -3
                // falls to the default branch.
                switch (resp.errCode){
                    case -1:
                        msg="支付失败，" + resp.errStr;
                        setToNoticeKF("订单支付失败，支付方式：微信支付，原因："+resp.errStr);//客服通知
                        break;
                    case -2:
                        msg="您取消了支付！";
                        setToNoticeKF("订单支付失败，支付方式：微信支付，原因：您取消了支付！ ");//客服通知
                        break;
                    case 0:
                        msg="支付成功！";
                        setToNoticeKF("恭喜！订单支付成功，支付方式：微信支付，状态变更为：“等待发货”。 ");//客服通知
                        break;
                    default:
                        msg="支付失败！";
                        setToNoticeKF("订单支付失败，支付方式：微信支付。 ");//客服通知
                        break;
                }

                // On success (0) the activity is neither toasted nor finished.
                if(resp.errCode!=0)//如果回调结果不等于0，即支付不成功
                {
                    Toast.makeText(this.getApplication(),msg, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
        private  void setToNoticeKF(String orderT){
            //微信支付之后，把支付结果通知给商家（客服）
            try {
                // A send failure is caught and dropped, so onResp still shows the toast and
                // finishes.
                ALiBCHelper.sendCustomerMessage(this, orderT);
            }
            catch(Exception e){}
        }
}
