/*
 * Computes mobile traffic across a reboot as mobile bytes since boot, plus a stored base, minus a
 * starting value.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.net.TrafficStats;

public class TrafficUtil {
    // 获取重启后的流量
    public static long computeMobileTraffic(Context context, long startTrafficValue, long baseTrafficValue) {
        // 获取2G/3G 从开机到现在所产生的流量，为负数表示不支持
        long totalRx = TrafficStats.getMobileRxBytes();
        long totalTx = TrafficStats.getMobileTxBytes();
        // Negative counters, base or start are treated as 0, e.g. live 1000, base 500 and start
        // 200 give 1300; the final result is not clamped and can be negative.
        long mobileTraffic = (totalRx + totalTx) >= 0 ? (totalRx + totalTx) : 0; //关机到现在的流量数
        mobileTraffic = mobileTraffic + (baseTrafficValue < 0 ? 0 : baseTrafficValue); //现在的流量数+上一次关机保存的流量数
        mobileTraffic = mobileTraffic - (startTrafficValue < 0 ? 0 : startTrafficValue); //现在的流量数+上一次关机保存的流量数-关机前的流量数
        return mobileTraffic;
    }
}
