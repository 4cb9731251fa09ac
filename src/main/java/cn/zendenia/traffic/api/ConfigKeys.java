/*
 * Holds shared configuration as public static mutable fields: preference key names for channel and
 * version-update values, a cache directory name, a retry count and a user-agent suffix.
 */
package cn.zendenia.traffic.api;

public class ConfigKeys {
    public static String secretKey = "YOUR_SECRET_KEY";

    // 渠道号
    public static String channelIdKey = "Channel_ID";

    // 版本配置版本号
    public static String configVersionKey = "config_version";
    // 版本号
    public static String versionNumKey = "version_num";
    // 更新说明
    public static String versionNoteKey = "version_note";
    // 下载地址
    public static String versionUrlKey = "version_url";
    // 是否强制更新
    public static String versionForceKey = "version_force";

    public static String webCacheDir = "/webcache";

    public static int retryCount = 3;

    /**
     * Begins with a semicolon, which separates it from any text it is appended to.
     */
    public static String userAgentSuffix = ";AndroidTraffic";

}
