package cn.zendenia.traffic.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

//分享的回调
class ShareActionListener implements PlatformActionListener {
    /**
     * Gives access to the manager's context for the toasts.
     */
    final WeiboShareCallback owner;

    ShareActionListener(WeiboShareCallback outerClass) {
        owner = outerClass;
    }

    /**
     * Cancelling shows nothing. Completion and error each show a toast.
     */
    @Override
    public void onCancel(Platform paramPlatform, int paramInt) {

    }

    @Override
    public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap) {
        ToastUtils.showToast(owner.manager.context, "分享成功");
    }

    @Override
    public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable) {

        ToastUtils.showToast(owner.manager.context, "分享失败");
    }
}
