// Stand-in for ShareSDK's WeChat helper (not served): a message WeChat hands to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    /** The message's content object, e.g. a WXAppExtendObject. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
