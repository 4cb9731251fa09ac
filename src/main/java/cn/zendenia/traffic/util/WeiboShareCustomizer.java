/*
 * Fills share parameters from a MySharBin, but only for the Sina Weibo platform; parameters for
 * other platforms are left untouched. The title, content and picture URL come from the bin. The
 * title URL, URL and site URL are one fixed app page link, which is also appended to the content
 * text. It then shares directly through the Weibo platform, with a WeiboShareListener attached to
 * report the result.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MySharBin;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

class WeiboShareCustomizer implements ShareContentCustomizeCallback
{
 final ShareManager owner; //拥有这个实例变量的外部类对象的引用
 WeiboShareCustomizer(ShareManager _owner,MySharBin _shareBin)
 {
  owner = _owner;
  shareBin = _shareBin;
 }
    private final MySharBin shareBin;
 
 @Override
 public void onShare(Platform platform, ShareParams paramsToShare)
 {
  if (platform.getName().equals("SinaWeibo"))
  {
   paramsToShare.setTitle(shareBin.getTitle());
      paramsToShare.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
      paramsToShare.setText(shareBin.getContent()+"http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
      paramsToShare.setImageUrl(shareBin.getPictrues());
      paramsToShare.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
      paramsToShare.setSite(shareBin.getTitle());
      paramsToShare.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
      Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
      weibo.setPlatformActionListener(new WeiboShareListener(this));
      weibo.share(paramsToShare);
      
  }
 }
}
