/*
 * Reports the result of a share started by WeiboShareCustomizer with a success or failure toast,
 * using the context of the customizer's owning ShareManager. Cancellation shows nothing.
 */
package cn.zendenia.traffic.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WeiboShareListener implements PlatformActionListener
{
 final WeiboShareCustomizer owner; //拥有这个实例变量的外部类对象的引用
 WeiboShareListener(WeiboShareCustomizer _owner)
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
  ToastUtils.showToast(owner.owner.context, "分享成功");
 }

 @Override
 public void onError(Platform platform, int action, Throwable t)
 {
  ToastUtils.showToast(owner.owner.context, "分享失败");

 }
}
