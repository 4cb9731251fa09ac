package cn.zendenia.traffic.pay;

/**
 * 支付结果回调接口
 */
public interface PayCallback {
	
	/**
	 * 支付成功
	 */
	public void onSuccess();

	/**
	 * 支付失败或取消
	 */
	public void onFailure();
}
