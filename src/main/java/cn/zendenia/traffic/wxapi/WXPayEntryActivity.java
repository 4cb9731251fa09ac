/*
 * Receives the WeChat payment result: onCreate passes the launching intent to a WeChat API
 * instance so the SDK calls back onResp, which posts the response's errCode as a string in a
 * message with what 0 to PayResultHandler.
 */
package cn.zendenia.traffic.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：errCode交给PayResultHandler
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private PayResultHandler handler = new PayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, PayManager.orderId).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		handler.sendMessage(handler.obtainMessage(0, String.valueOf(resp.errCode)));
	}
}
