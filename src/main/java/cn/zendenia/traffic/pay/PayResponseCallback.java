/*
 * Handles the reply to the transaction-number request. When ResponseParser accepts the JSON, it
 * reads tn and, if tn is non-empty, launches the UnionPay control with it. A missing control or
 * malformed JSON reports failure through PayHelper and finishes the activity, a rejected response
 * only reports failure, and a request Failure only shows a toast.
 */
package cn.zendenia.traffic.pay;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

class PayResponseCallback implements ResultCallback {
	final PayRequestTask task;
	
	PayResponseCallback(PayRequestTask task){
		this.task = task;
	}
	
	@Override
	public void Failure(String error) {
		ToastUtils.showToast(task.activity, "支付失败");
	}
	
	@Override
	public void Successful(String json) {
		// 判断申请结果
		if (new ResponseParser(task.activity).handleResponse(json)) {
			try {
				Log.e("银联SN:", json);
				JSONObject jsonObject = new JSONObject(json);
				String strData = jsonObject.getString("body");
				// body holds a JSON string rather than an object, so it is parsed a second time to
				// reach tn.
				JSONObject jsonData = new JSONObject(strData);
				String tn = jsonData.getString("tn");
				/**
				 * 仅当从服务器获取到流水号TN后才开始启动支付控件<br>
				 */
				if ( !TextUtils.isEmpty(tn)){
					//最后一个参数为支付环境模式；没有安装支付控件时支付失败
					if (UPPayAssistEx.startPayByJAR(task.activity, PayActivity.class, null, null, tn, "00") == UPPayAssistEx.PLUGIN_NOT_INSTALLED) {
						PayHelper.getInstance(task.activity).notifyFailure();
						task.activity.finish();
					}
				} else {
					Toast.makeText(task.activity, "缺少交易流水号", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				PayHelper.getInstance(task.activity).notifyFailure();
				task.activity.finish();
			}
		}else{
			PayHelper helper = PayHelper.getInstance(task.activity);
			helper.notifyFailure();
		}
	}
}
