/*
 * Listens for a share result and shows a success toast on completion or a failure toast on error,
 * using the context reached through the owning callback's manager field. Cancellation shows
 * nothing.
 */
package cn.zendenia.traffic.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class AppShareListener implements PlatformActionListener
{
	final WeiboParamShareCallback owner; //拥有这个实例变量的外部类对象的引用
	AppShareListener(WeiboParamShareCallback _owner)
	{
		owner = _owner;
	}
	@Override
	public void onCancel(Platform platform, int action)
	{
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res)
	{
		ToastUtils.showToast(owner.manager.context, "分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable t)
	{
		ToastUtils.showToast(owner.manager.context, "分享失败");

	}
}
