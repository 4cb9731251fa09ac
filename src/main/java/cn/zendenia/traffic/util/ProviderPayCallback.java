/*
 * Adapts both the WeChat and the union pay callback interfaces to PayManager.payResult. Each
 * message is prefixed with the provider name given at construction, so "银联" with a success gives
 * "银联支付成功".
 */
package cn.zendenia.traffic.util;

/**
 * 微信、银联、支付宝的支付结果
 */
class ProviderPayCallback implements cn.zendenia.traffic.wxapi.PayCallback, cn.zendenia.traffic.pay.PayCallback {
	final PayManager payManager;
	private final String provider;

	ProviderPayCallback(PayManager payManager, String provider) {
		this.payManager = payManager;
		this.provider = provider;
	}

	@Override
	public void onPaySuccess() {
		onSuccess();
	}

	@Override
	public void onPayFailure() {
		onFailure();
	}

	@Override
	public void onPayCancel() {
		// A cancel is reported as unpaid but with its own message.
		payManager.payResult(false, provider + "支付已取消");
	}

	@Override
	public void onSuccess() {
		payManager.payResult(true, provider + "支付成功");
	}

	@Override
	public void onFailure() {
		payManager.payResult(false, provider + "支付失败");
	}
}
