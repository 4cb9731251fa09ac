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

	/**
	 * Script can call this method, but it has no body.
	 */
	@JavascriptInterface
	public void adrdMethod() {
	}

	@JavascriptInterface
	public void getGameWixinPay(String paramString) {
		// The page's values (MyGamePayBead) are paid. The result goes back to the page through
		// PayResultCallback3.
		if (!TextUtils.isEmpty(paramString))
			try {
				MyGamePayBead bead = new ResponseParser(page).parseGamePay(paramString);
				PayManager manager = new PayManager(page);
				manager.startPayment(bead.getType(), bead.getProduct(), bead.getMomey(), bead.getGbs(), bead.getOrder(),
						new PayResultCallback3(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@JavascriptInterface
	public void getImageviewUpload(String paramString) {
		Intent intent = new Intent();
		intent.setClass(page.activity, MyWebViewImageViewUpload.class);
		// With an empty argument, the upload page opens without an "id" extra.
		if (!TextUtils.isEmpty(paramString))
			intent.putExtra("id", paramString);
		// Request code 0, so the result comes back to the page's onActivityResult.
		page.startActivityForResult(intent, 0);
	}

	@JavascriptInterface
	public void getJsDialog(String paramString) {
		// Empty text shows no dialog at all.
		if (!TextUtils.isEmpty(paramString))
			new AlertDialogBuilder(page).builder().setMessage(paramString)
					.setNegativeButton("确定", new JsDialogOkListener2(this)).show();
	}

	@JavascriptInterface
	public void getJsHoem() {
		Intent intent = new Intent();
		intent.setClass(page, MyMainActivity.class);
		page.startActivity(intent);
		// The web page finishes after the main activity starts, so Back does not return to it.
		page.finish();
	}

	@JavascriptInterface
	public void getJsLogin() {
		// Marks the page for reload before it hands off to the login screen.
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
	public void getJsShar(String paramString) {
		ResponseParser parser = new ResponseParser(page);
		try {
			// Empty input skips sharing. Parse errors and failures inside share are caught and
			// only printed.
			if (!TextUtils.isEmpty(paramString)) {
				MySharBin sharBin = parser.parseShar(paramString);
				page.sessionHelper.shareWithLinks(sharBin.getTitle(), sharBin.getContent(),
						sharBin.getLink(), sharBin.getPictrues());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@JavascriptInterface
	public void getJsToast(String paramString) {
		if (!TextUtils.isEmpty(paramString)) {
			ToastUtils.showToast(page, paramString);
		}
	}
}
