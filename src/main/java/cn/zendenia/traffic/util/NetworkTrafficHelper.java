/*
 * Reads device byte counters from TrafficStats, picks a random daily reward countdown stored in
 * the "config" preferences, and classifies the active connection. tickCountdown drives the
 * countdown through the shared static counter and reseeds it from getRewardSeconds whenever it
 * runs out. The traffic methods clamp negative readings, which TrafficStats uses for unsupported
 * counters, to zero or to a stored base.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.text.TextUtils;

import cn.zendenia.traffic.api.LogUtil;

import java.util.Random;

public class NetworkTrafficHelper {

    /**
     * Seconds left in the current countdown; static, so every instance shares it for the life of
     * the process.
     */
    static int countdown = 0;

    public int getRewardSeconds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean isFirst = prefs.getBoolean("isFirstReward", true);
        Random random = new Random();
        // While isFirstReward is true, nextInt(10) + 10 gives 10 to 19 seconds, redrawn on every
        // call and never stored.
        if (isFirst) {
            return random.nextInt(10) + 10;
        }

        String savedDate = prefs.getString("rewardDate", "");
        // A value already drawn today is reused, so repeated calls on one day return the same
        // number.
        if (!TextUtils.isEmpty(savedDate) && savedDate.equals(DateUtils.formatNow("yyyy-MM-dd"))) {
            return prefs.getInt("rewardTime", 0);
        }

        SharedPreferences.Editor editor = prefs.edit();
        String today = DateUtils.formatNow("yyyy-MM-dd");
        editor.putString("rewardDate", today);
        // nextInt(4) + 1 gives 1 to 4 minutes, stored as 60 to 240 seconds together with today's
        // date.
        int minutes = random.nextInt(4) + 1;
        editor.putInt("rewardTime", minutes * 60);
        editor.commit();

        return minutes * 60;
    }

    /**
     * Two unsupported counters sum to -2, which fails the > -1 test and yields 0.
     */
    public long getTotalTraffic() {
        return TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes() >
                -1 ? TrafficStats.getTotalRxBytes() +
                TrafficStats.getTotalTxBytes() : 0;
    }

    /**
     * The difference is clamped at 0, e.g. start 500 and current 300 give 0, while start 300 and
     * current 500 give 200.
     */
    public long getTotalTrafficSince(long startTrafficValue) {
        return getTotalTraffic() - startTrafficValue > 0 ? getTotalTraffic() - startTrafficValue : 0;
    }

    /**
     * Adds the mobile bytes counted since startTrafficValue to the base from
     * getTrafficActivityTime; a negative delta returns only the base.
     */
    public long getMobileTrafficWithSaved(Context context, long startTrafficValue) {
        PersonalPreferences prefs = new PersonalPreferences(context);
        long baseTraffic = prefs.getTrafficActivityTime();
        if ((TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes()
                - startTrafficValue) > -1) {
            return baseTraffic + ((TrafficStats.getMobileRxBytes() +
                    TrafficStats.getMobileTxBytes() - startTrafficValue));
        }
        return baseTraffic;
    }

    public long getMobileTraffic() {
        return TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes() >
                -1 ? TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes() : 0;
    }

    public long getMobileTrafficSince(long startTrafficValue) {
        if (TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes() -
                startTrafficValue > -1) {
            return TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes() -
                    startTrafficValue;
        }
        return 0;
    }

    /**
     * Returns true only on the call that brings a running countdown to 0. When the counter is 0,
     * it is reseeded and decremented in the same call, so a reward of 60 returns true on the 60th
     * call and reseeds on the 61st.
     */
    public boolean tickCountdown(Context context) {
        if (countdown > 0) {
            LogUtil.logInfo(countdown + "");
            countdown--;
            if (countdown <= 0) {
                return true;
            }
        } else {
            countdown = getRewardSeconds(context);
            // A zero from getRewardSeconds falls back to 600 seconds.
            if (countdown == 0) {
                countdown = 600;
            }
            LogUtil.logInfo(countdown + "");
            countdown--;
        }
        return false;
    }

    /**
     * Returns -1 with no usable connection, 0 for Wi-Fi, and 1 for a type named mobile or extra
     * info cmwap or cmnet. An edge type with non-null extra info gives 2, and anything else gives
     * -1; all tests ignore case.
     */
    public int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isAvailable()) {
            return -1;
        }
        if (network.getTypeName().equalsIgnoreCase("wifi")) {
            return 0;
        }
        if (network.getTypeName() != null
                && (network.getTypeName().equalsIgnoreCase("mobile") ||
                "cmwap".equalsIgnoreCase(network.getExtraInfo()) ||
                "cmnet".equalsIgnoreCase(network.getExtraInfo()))) {
            return 1;
        }
        if (network.getTypeName() != null && network.getTypeName().equalsIgnoreCase("edge") &&
                network.getExtraInfo() != null) {
            return 2;
        }
        return -1;
    }
}
