// Stand-in for ShareSDK's WeChat helper (not served): the app-extend content of a WXMediaMessage.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
