/*
 * Overrides the one-key share content when the chosen platform is Sina Weibo. It fills the
 * parameters from the title, link, text and image passed in by ShareManager.shareWithLinks and
 * posts directly through the Weibo platform with its own listener. For any other platform it
 * leaves the parameters untouched.
 */
package cn.zendenia.traffic.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

class WeiboParamShareCallback implements ShareContentCustomizeCallback {

    final ShareManager manager;
    private final String title;
    private final String text;
    private final String url;
    private final String imageUrl;

    WeiboParamShareCallback(ShareManager manager, String title, String url, String text, String imageUrl) {
        this.manager = manager;
        this.title = title;
        this.url = url;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onShare(Platform platform, ShareParams params) {
        if (platform.getName().equals("SinaWeibo")) {

            params.setTitle(title);
            params.setTitleUrl(url); // 标题的超链接
            // The link is appended to the text with no separator; for example, text "Hi" and url
            // "u" give "Hiu".
            params.setText(text + url);
            params.setImageUrl(imageUrl);
            params.setUrl(url);
            params.setSite(text);
            params.setSiteUrl(url);
            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            weibo.setPlatformActionListener(new AppShareListener(this)); // 设置分享事件回调
            // 执行图文分享
            weibo.share(params);

        }
    }
}
