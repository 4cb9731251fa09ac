/*
 * Holds every server address the client calls, as public static strings that are not final. Most
 * are built by appending a path to baseUrl when the class is first loaded, so each keeps the
 * baseUrl value from that moment. Assigning baseUrl later changes none of them. Because no field
 * is final, any caller can also overwrite a single address.
 */
package cn.zendenia.traffic.api;

public class ApiUrls {
    // API根地址
    public static String baseUrl = "http://android.client.app.example/";
    /**
     * An absolute address on a different host from baseUrl, so baseUrl has no effect on it and it
     * must be changed on its own.
     */
    public static String flowPageUrl = "http://app.example/client/flow.html";

    // 微信支付通知地址
    public static String wechatNotifyUrl = "http://android.client.app.example/wechat/notify.html";

    // 支付宝支付通知地址
    public static String alipayCallbackUrl = "http://android.client.app.example/alipay/callback.html";

    // 银联交易流水号请求地址
    public static String unionPayUrl = baseUrl + "union/tn";

    // 订单签名地址
    public static String orderSignUrl = baseUrl + "order/sign";

    // 用户获取token地址
    public static String memberTokenUrl = baseUrl + "member/token";

    // 发送手机短信地址
    public static String smsCodeUrl = baseUrl + "sms/code";

    /**
     * Resolves to baseUrl plus "member"; memberAltUrl below holds an identical but separate
     * string, so reassigning one does not change the other.
     */
    public static String memberUrl = baseUrl + "member";

    public static String memberAltUrl = baseUrl + "member";

    // 设置用户昵称
    public static String nicknameUrl = baseUrl + "member/nicename";

    // 设置用户性别
    public static String sexUrl = baseUrl + "member/sex";

    // 设置用户生日
    public static String birthdayUrl = baseUrl + "member/birthday";

    // 设置用户登陆密码
    public static String passwordUrl = baseUrl + "member/password";

    // 设置用户支付密码
    public static String payKeyUrl = baseUrl + "member/paykey";

    // 设置用户手机号码
    public static String memberMobileUrl = baseUrl + "member/mobile";

    // 手机号码归属地/运营商查询
    public static String mobileAttrUrl = baseUrl + "mobile/attr";

    /**
     * The path is the literal "flow/pars"; the client requests exactly this spelling, so any
     * server-side rename must be mirrored here.
     */
    public static String flowParseUrl = baseUrl + "flow/pars";

    /**
     * The order/... entries below share the "order" prefix, but each is concatenated from baseUrl
     * directly, not from orderUrl, so reassigning orderUrl leaves them unchanged.
     */
    public static String orderUrl = baseUrl + "order";

    public static String orderPayUrl = baseUrl + "order/pay";

    public static String ticketUrl = baseUrl + "ticket";

    // 用户优惠券
    public static String userCouponUrl = baseUrl + "user/coupon";

    // 获取领券中心图片
    public static String couponCenterImageUrl = baseUrl + "user/couponcenterimage";

    // 领券中心
    public static String couponCenterUrl = baseUrl + "user/couponcenter";

    // 领取优惠券
    public static String userReceiveUrl = baseUrl + "user/receive";

    // 使用优惠券
    public static String userUseCouponUrl = baseUrl + "user/usecoupon";

    /**
     * gcoinUrl and fcoinUrl are bare paths; the fcoin sub-actions (fcoin/convert, fcoin/discount)
     * are separate fields built from baseUrl further down.
     */
    public static String gcoinUrl = baseUrl + "gcoin";

    public static String fcoinUrl = baseUrl + "fcoin";


    public static String ticketConvertUrl = baseUrl + "ticket/convert";

    public static String fcoinConvertUrl = baseUrl + "fcoin/convert";

    /**
     * ransomTypesUrl and ransomUrl share the "ransom" prefix; the second repeats the segment
     * exactly as written ("ransom/ransom").
     */
    public static String ransomTypesUrl = baseUrl + "ransom/types";

    public static String ransomUrl = baseUrl + "ransom/ransom";

    public static String fcoinDiscountUrl = baseUrl + "fcoin/discount";


    /**
     * Bare "gift" path; gift/lists, gift/convert and gift/open are declared separately below and
     * do not derive from this field.
     */
    public static String giftUrl = baseUrl + "gift";

    // 用户订单列表
    public static String orderListUrl = baseUrl + "order/lists";

    // 游戏订单申请
    public static String orderGameUrl = baseUrl + "order/game";

    // 清空所有订单
    public static String orderClearUrl = baseUrl + "order/clear";

    // 删除订单
    public static String orderDeleteUrl = baseUrl + "order/delete";

    // 我的消息列表
    public static String messageUrl = baseUrl + "message";

    // 提交反馈意见
    public static String feedbackUrl = baseUrl + "feedback";

    // 版本更新检测
    public static String versionUrl = baseUrl + "version";

    // 弹出活动
    public static String activityPopupUrl = baseUrl + "activity/popup";

    // 自动登录
    public static String memberAutoUrl = baseUrl + "member/auto";

    public static String sliderUrl = baseUrl + "slider";

    public static String shopSliderPicUrl = baseUrl + "shop/sliderPic";

    public static String memberFindUrl = baseUrl + "member/find";

    public static String mobileQueryCodeUrl = baseUrl + "mobile/querycode";

    // 推荐好友，获取推荐链接
    public static String memberShareLinkUrl = baseUrl + "member/sharelink";

    public static String memberStateUrl = baseUrl + "member/state";

    // 我的未读数
    public static String memberUnreadUrl = baseUrl + "member/unread";

    /**
     * The path "coin/discount" differs from fcoinDiscountUrl's "fcoin/discount" above, so the two
     * fields are not interchangeable.
     */
    public static String coinDiscountUrl = baseUrl + "coin/discount";

    public static String memberShareCountUrl = baseUrl + "member/shareCount";

    public static String shopOrderUrl = baseUrl + "shop/order";

    public static String gameListUrl = baseUrl + "game/list";

    // 异常提交
    public static String systemExceptionUrl = baseUrl + "system/exception";

    public static String giftListsUrl = baseUrl + "gift/lists";

    public static String giftConvertUrl = baseUrl + "gift/convert";

    public static String giftOpenUrl = baseUrl + "gift/open";

    public static String activityColorsUrl = baseUrl + "activity/colors";

    public static String activityExpireUrl = baseUrl + "activity/expire";

    public static String mobileExistsUrl = baseUrl + "mobile/exists";

    public static String sliderBlockUrl = baseUrl + "slider/block";

    public static String ticketAvailableUrl = baseUrl + "ticket/available";

    /**
     * Ends with a slash, as browserIndexUrl does, so text appended to it becomes a further path
     * segment; shopGoodsMallUrl has no trailing slash.
     */
    public static String shopMallUrl = baseUrl + "shop/mall/";

    public static String shopGoodsMallUrl = baseUrl + "shop/goods/mall";

    public static String browserIndexUrl = baseUrl + "browser/index/";

    public static String browserPostSiteUrl = baseUrl + "browser/postSite";

    public static String browserDelSiteUrl = baseUrl + "browser/delSite";

    public static String liulianghuiGiftUrl = baseUrl + "liulianghui/gift";

    // 活动状态判断
    public static String activityOnlineFlagUrl = baseUrl + "activity/onlineflag";

    public static String activityGongyiUrl = baseUrl + "activity/gongyi";

    // 帮助
    public static String helpUrl = baseUrl + "help";

    // 帮助详情
    public static String helpInfoUrl = baseUrl + "help/info";

    public static String activityPicUrl = baseUrl + "activity/pic";

    public static String activityUploadPicUrl = baseUrl + "activity/uploadpic";

    /**
     * Like every derived entry here, this is baseUrl plus a fixed path, resolved once when the
     * class loads.
     */
    public static String activityLlhRankUrl = baseUrl + "activity/llhrank";

    // 启动次数统计
    public static String analyzeStartupUrl = baseUrl + "analyze/startup";
}
