/*
 * Fills share parameters from the title, title URL, text and share URL captured at construction,
 * but only for the Sina Weibo platform; parameters for other platforms are left unchanged. After
 * filling them it shares directly through the Weibo platform, with a CustomShareListener attached
 * to report the result.
 */
package cn.zendenia.traffic.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

class CustomShareCustomizer implements ShareContentCustomizeCallback
{
 final ShareManager owner; //拥有这个实例变量的外部类对象的引用
 CustomShareCustomizer(ShareManager _owner,String _title, String _titleUrl,    String _text, String _shareUrl)
 {
  owner = _owner;
  title = _title;
  titleUrl = _titleUrl;
  text = _text;
  shareUrl = _shareUrl;
 }
    private final String title;
 private final String titleUrl;
 private final String text;
 private final String shareUrl;
 @Override
 public void onShare(Platform platform, ShareParams paramsToShare)
 {
  if (platform.getName().equals("SinaWeibo"))
  {
   paramsToShare.setTitle(title);
      paramsToShare.setTitleUrl(titleUrl);
      // The share URL is appended to the text with no separator, so text "Read this " and URL "u"
      // give "Read this u".
      paramsToShare.setText(text+shareUrl);
      paramsToShare.setImageUrl("http://share-host.example/static/img/clientLogo.jpg");
      paramsToShare.setUrl(shareUrl);
      paramsToShare.setComment("哇！这不可能把");
      paramsToShare.setSite(title);
      paramsToShare.setSiteUrl(shareUrl);

      Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
      weibo.setPlatformActionListener(new CustomShareListener(this));
      weibo.share(paramsToShare);
  }
 }
}
