/*
 * Drives content sharing through ShareSDK's one-key share panel. requestShareContent fetches share
 * content from the server through HttpHelper; ShareResultCallback parses it and calls shareBin,
 * which opens the panel. The other share methods open the panel directly from text the caller
 * supplies. Each one initializes ShareSDK, fills an OnekeyShare with title, text, image and link
 * fields, and installs a content-customizing callback before showing the panel.
 */
package cn.zendenia.traffic.util;

import android.content.Context;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.bin.MySharBin;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;
import java.util.Map;

/***
 * 一个用做分享的管理类
 * 
 * 
 */
public class ShareManager {
	/***
	 * 上下文
	 */

	public Context context;

	/**
	 * The callback classes read this context for toasts and parsing.
	 */
	public ShareManager(Context context) {
		this.context = context;
	}

	// 请求获取加载的内容
	public void requestShareContent() {

		// The no-arg HttpHelper adds a token and shows a progress dialog; its default mode "1"
		// means an offline call only reaches ShareResultCallback.Failure.
		HttpHelper helper = new HttpHelper();
		helper.setCallback(new ShareResultCallback(this));
		Map<String, String> params = new HashMap<String, String>();

		// The current time, formatted to the second, is sent as the title parameter and is signed
		// with the common fields.
		params.put("title", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));

		helper.get(ApiUrls.memberShareLinkUrl, params, context);

	}

	/***
	 * 分享一个bean内容
	 * 
	 * @param bin
	 */
	public void shareBin(final MySharBin bin) {
		// shareBin checks the network itself because it is public and can be called directly; when
		// offline it shows an alert instead of the panel.
		if (!AndroidUtils.isNetworkConnected(context)) {
			new AlertDialogBuilder(context).builder().setMessage(context.getString(R.string.no_network)).setPositiveButton("确定", new ViewClickListener(this)).show();
		} else {
			ShareSDK.initSDK(context);
			OnekeyShare oks = new OnekeyShare();
			oks.setShareContentCustomizeCallback(new WeiboShareCustomizer(this, bin));

			oks.setTitle(bin.getTitle());
			oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
			oks.setText(bin.getContent());

			oks.setImageUrl(bin.getPictrues());
			oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
			oks.setSite(bin.getTitle());
			oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
			oks.show(context);
		}

	}

	/***
	 * 分享一段文字
	 * 
	 * @param title
	 * @param content
	 */
	public void shareText(String title, String content) {
		// Unlike shareBin, this method does not check the network. It uses a fixed link, logo
		// image and site label, which WeiboShareCallback repeats for Sina Weibo.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.setShareContentCustomizeCallback(new WeiboShareCallback(this, title, content));

		oks.setTitle(title);
		oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
		oks.setText(content);

		oks.setImageUrl("http://app-site.example/Public/Common/logo/500.png");
		oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
		oks.setSite("我使用的流量");
		oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
		oks.show(context);
	}

	/***
	 * 分享一段文字和链接
	 * 
	 * @param title
	 * @param content
	 * @param shareUrl
	 * @param imageUrl
	 */
	public void shareWithLinks(String title, String content, String shareUrl, String imageUrl) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// The WeiboParamShareCallback constructor takes url before text, so the arguments are
		// reordered here.
		oks.setShareContentCustomizeCallback(new WeiboParamShareCallback(this, title, shareUrl, content, imageUrl));

		oks.setTitle(title);
		oks.setTitleUrl(shareUrl);
		oks.setText(content);

		oks.setImageUrl(imageUrl);
		oks.setUrl(shareUrl);
		// The content doubles as the site label.
		oks.setSite(content);
		oks.setSiteUrl(shareUrl);
		oks.show(context);
	}

	/***
	 * 分享一段带图片和评论的文字
	 * 
	 * @param title
	 * @param content
	 * @param shareurl
	 * @param titleUrl
	 */
	public void shareWithComment(String title, String content, String shareurl, String titleUrl) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.setShareContentCustomizeCallback(new CustomShareCustomizer(this, title, titleUrl, content, shareurl));

		oks.setTitle(title);
		oks.setTitleUrl(titleUrl);
		oks.setText(content);

		oks.setImageUrl("http://app-site.example/static/img/clientLogo.jpg");
		oks.setUrl(shareurl);
		oks.setComment("哇！这不可能把");
		oks.setSite(title);
		oks.setSiteUrl(shareurl);
		oks.show(context);
	}
}
