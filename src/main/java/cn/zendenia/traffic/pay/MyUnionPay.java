/*
 * Hosts the payment screen. On creation it reads the sn and url extras and runs PayRequestTask on
 * a new thread. When the payment control returns, it maps the pay_result string onto PayHelper's
 * success or failure callback and then closes itself.
 */
package cn.zendenia.traffic.pay;

import android.content.Intent;
import android.os.Bundle;

import cn.zendenia.traffic.base.BaseActivity;

public class MyUnionPay extends BaseActivity{
	String serialNumber;
	String payUrl;
	
	private Runnable requestTask = new PayRequestTask(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		if(data != null){
			String result = data.getExtras().getString("pay_result");
			
			if( result.equalsIgnoreCase("success") ) {
				//支付成功，通知应用程序
				PayHelper.getInstance(MyUnionPay.this).notifySuccess();
				
			} else if( result.equalsIgnoreCase("fail") ) {
				PayHelper.getInstance(MyUnionPay.this).notifyFailure();
				
			} else if( result.equalsIgnoreCase("cancel") ) {
				PayHelper.getInstance(MyUnionPay.this).notifyFailure();
				
			}
		} else {
			PayHelper.getInstance(MyUnionPay.this).notifyFailure();
		}
		// Finishes on every outcome, including an unrecognised result string that notifies
		// nothing.
		finish();
	}
	
	/**
	 * 读取流水号和支付地址，在后台线程中请求交易流水号
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getIntent() != null) {
			serialNumber = getIntent().getStringExtra("sn");
			payUrl = getIntent().getStringExtra("url");
			
			new Thread(requestTask).start();
		}
	}
}
