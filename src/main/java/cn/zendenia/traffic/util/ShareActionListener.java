/*
 * Reports the end of a Sina Weibo share started by WeiboShareCallback with a toast on the share
 * manager's context. It shows one message on completion and another on error, and does nothing
 * when the share is cancelled.
 */
package cn.zendenia.traffic.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

//分享的回调
class ShareActionListener implements PlatformActionListener {
    final WeiboShareCallback owner;

    ShareActionListener(WeiboShareCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        ToastUtils.showToast(owner.manager.context, "分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {

        ToastUtils.showToast(owner.manager.context, "分享失败");
    }
}
