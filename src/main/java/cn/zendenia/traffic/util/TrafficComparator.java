/*
 * Sorts MyTrafficDetailsBin entries by total traffic, largest first.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyTrafficDetailsBin;

import java.util.Comparator;

class TrafficComparator implements Comparator {
    public int compareByTraffic(MyTrafficDetailsBin a, MyTrafficDetailsBin b) {
        long traffic2 = b.getTrafficTotal();
        long traffic1 = a.getTrafficTotal();
        // Comparing b against a reverses the natural order: a=100 and b=200 return 1, placing b
        // ahead.
        return traffic2 > traffic1 ? 1 : (traffic2 == traffic1 ? 0 : -1);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTraffic((MyTrafficDetailsBin) lhs, (MyTrafficDetailsBin) rhs);
    }
}
