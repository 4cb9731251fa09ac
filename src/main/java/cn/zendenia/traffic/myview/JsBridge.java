/*
 * Methods that the page's JavaScript can call once WebViewUpload registers this bridge as
 * "loadingJs". They open app screens, show dialogs and toasts, share links and start game
 * payments, each using the owning activity as context. Parse errors in the share and pay methods
 * are caught and printed. Payment results return to the page through PayCallbackListener.
 */
package cn.zendenia.traffic.myview;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.zendenia.traffic.activities.MyGiftBagDetails;
import cn.zendenia.traffic.activities.MyLog;
import cn.zendenia.traffic.activities.MyMainActivity;
import cn.zendenia.traffic.activities.MyRegistHome;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.PayManager;
import cn.zendenia.traffic.util.ShareManager;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.bin.MyGamePayBead;
import cn.zendenia.traffic.bin.MySharBin;

class JsBridge {
	final WebViewUpload activity;

	JsBridge(WebViewUpload loadingupload) {
		activity = loadingupload;
	}

	@JavascriptInterface
	public void adrdMethod() {
		LogUtil.logError("调用js没有传递参数");
	}

	/**
	 * @param content
	 *            提示框内容
	 */
	@JavascriptInterface
	public void getJsDialog(String content) {
		// Null or empty content shows nothing. The dialog's button uses a listener that does
		// nothing.
		if (!TextUtils.isEmpty(content)) {
			new AlertDialogBuilder(activity).builder().setMessage(content)
					.setPositiveButton("确定", new EmptyClickListener(this)).show();
		}
	}

	@JavascriptInterface
	public void getJsLogin() {

		Intent intent = new Intent();
		intent.setClass(activity, MyLog.class);
		intent.putExtra("urlpage",3);
		activity.startActivity(intent);
	}
	@JavascriptInterface
	public void getJsMyGiftBagDetails() {

		Intent intent = new Intent();
		intent.setClass(activity, MyGiftBagDetails.class);
		activity.startActivity(intent);
	}
	@JavascriptInterface
	public void getJsRegistered() {

		Intent intent = new Intent();
		intent.setClass(activity, MyRegistHome.class);
		intent.putExtra("MyRegistHome",3);
		activity.startActivity(intent);
	}
	@JavascriptInterface
	public void getJsHoem() {
		Intent intent = new Intent();
		intent.setClass(activity, MyMainActivity.class);
		activity.startActivity(intent);
		// Finishes this page after starting the main screen, so Back does not return to it.
		activity.finish();
	}
	@JavascriptInterface
	public void getJsShar(String result) {
		LogUtil.logError("js调用分享："+result);
		ResponseParser rp = new ResponseParser(activity);
		try {
			// Empty input skips parsing and sharing entirely.
			if (!TextUtils.isEmpty(result)) {
				MySharBin bin = rp.parseShar(result);
				LogUtil.logError("分享参数："+bin.getContent()+":"+bin.getPictrues());
				ShareManager sm = new ShareManager(activity);
				sm.shareWithLinks(bin.getTitle(), bin.getContent(), bin.getLink(),bin.getPictrues());
				
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void getJsToast(String content) {
		if(!TextUtils.isEmpty(content)){
			ToastUtils.showToast(activity, content);
		}
	}
	@JavascriptInterface
	public void getGameWixinPay(String params) {
		Log.e("游戏支付", "调用了 ："+params);
		ResponseParser rp = new ResponseParser(activity);
		// Empty params start no payment. Otherwise the parsed order is handed to PayManager, which
		// reports back through PayCallbackListener.
		if (!TextUtils.isEmpty(params)) {
			try {
				MyGamePayBead bead = rp.parseGamePay(params);
				PayManager pm = new PayManager(activity);
				pm.startPayment(bead.getType(), bead.getProduct(), bead.getMomey(), bead.getGbs(), bead.getOrder(), new PayCallbackListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
