/*
 * Used by ShareManager.shareText. For Sina Weibo it replaces the share parameters with the given
 * title and text plus a fixed link, logo image and site label. It then shares through the Weibo
 * platform with a ShareActionListener that shows a toast with the outcome. Other platforms keep
 * the parameters set on the panel.
 */
package cn.zendenia.traffic.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

class WeiboShareCallback implements ShareContentCustomizeCallback {
    /**
     * Package-visible so that ShareActionListener can reach the manager's context for its toasts.
     */
    final ShareManager manager;
    private final String title;
    private final String text;

    WeiboShareCallback(ShareManager manager, String title, String text) {
        this.manager = manager;

        this.title = title;
        this.text = text;

    }

    @Override
    public void onShare(Platform platform, ShareParams params) {
        // The platform is matched by a literal name, while the platform to share on is looked up
        // by SinaWeibo.NAME.
        if (platform.getName().equals("SinaWeibo")) {
            params.setTitle(title);
            params.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic"); // 标题的超链接
            params.setText(text + "http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
            params.setImageUrl("http://app-site.example/Public/Common/logo/500.png");
            params.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
            params.setSite("我使用的流量");
            params.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            weibo.setPlatformActionListener(new ShareActionListener(this)); // 设置分享事件回调
            // 执行图文分享
            weibo.share(params);

        }
    }
}
