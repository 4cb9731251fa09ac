/*
 * Object exposed to JavaScript in MyWebViewUrl. Each @JavascriptInterface method turns a call from
 * the web page into a native action on that page. The actions are starting a payment, opening the
 * login, registration, home, gift bag or image upload screens, showing a dialog or toast, and
 * sharing. The payment and share methods parse their JSON with ResponseParser and ignore empty
 * input. Payment results go back to the page through WebPayResultListener.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.zendenia.traffic.bin.MyGamePayBead;
import cn.zendenia.traffic.bin.MySharBin;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.PayManager;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class WebViewJsBridge {
	final MyWebViewUrl page;

	WebViewJsBridge(MyWebViewUrl webViewPage) {
		page = webViewPage;
	}

	@JavascriptInterface
	public void adrdMethod() {
	}

	@JavascriptInterface
	public void getGameWixinPay(String json) {
		// The page's values (MyGamePayBead) are paid. The result goes back to the page through
		// WebPayResultListener.
		if (!TextUtils.isEmpty(json))
			try {
				// A parse or payment error is printed and does not propagate to the caller.
				MyGamePayBead bead = new ResponseParser(page).parseGamePay(json);
				PayManager manager = new PayManager(page);
				manager.startPayment(bead.getType(), bead.getProduct(), bead.getMomey(), bead.getGbs(), bead.getOrder(),
						new WebPayResultListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@JavascriptInterface
	public void getImageviewUpload(String id) {
		Intent intent = new Intent();
		intent.setClass(page.activity, MyWebViewImageViewUpload.class);
		if (!TextUtils.isEmpty(id))
			intent.putExtra("id", id);
		// The screen is started for a result with request code 0, and the id extra is added only
		// when it is not empty.
		page.startActivityForResult(intent, 0);
	}

	@JavascriptInterface
	public void getJsDialog(String message) {
		if (!TextUtils.isEmpty(message))
			new AlertDialogBuilder(page).builder().setMessage(message)
					.setNegativeButton("确定", new JsDialogCloseListener(this)).show();
	}

	@JavascriptInterface
	public void getJsHoem() {
		Intent intent = new Intent();
		intent.setClass(page, MyMainActivity.class);
		page.startActivity(intent);
		// finish runs after the launch, so the web page leaves the back stack when the home screen
		// opens.
		page.finish();
	}

	@JavascriptInterface
	public void getJsLogin() {
		// needsReload is set on the page before the login screen opens, and nothing in this class
		// clears it.
		page.needsReload = true;
		Intent intent = new Intent();
		intent.setClass(page, MyLog.class);
		intent.putExtra("urlpage", 3);
		page.startActivity(intent);
	}

	@JavascriptInterface
	public void getJsMyGiftBagDetails() {
		Intent intent = new Intent();
		intent.setClass(page, MyGiftBagDetails.class);
		page.startActivity(intent);
	}

	@JavascriptInterface
	public void getJsRegistered() {
		Intent intent = new Intent();
		intent.setClass(page, MyRegistHome.class);
		intent.putExtra("MyRegistHome", 3);
		page.startActivity(intent);
	}

	@JavascriptInterface
	public void getJsShar(String json) {
		ResponseParser parser = new ResponseParser(page);
		try {
			if (!TextUtils.isEmpty(json)) {
				// The parsed title, content, link and pictures go to sessionHelper.shareWithLinks.
				// A parse error is printed and nothing is shared.
				MySharBin sharBin = parser.parseShar(json);
				page.sessionHelper.shareWithLinks(sharBin.getTitle(), sharBin.getContent(),
						sharBin.getLink(), sharBin.getPictrues());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@JavascriptInterface
	public void getJsToast(String message) {
		if (!TextUtils.isEmpty(message)) {
			ToastUtils.showToast(page, message);
		}
	}
}
