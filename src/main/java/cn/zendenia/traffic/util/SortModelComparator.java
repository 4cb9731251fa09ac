/*
 * Orders SortModel entries by their sort letters so that "@" comes first, "#" comes last, and
 * other letters follow String.compareTo.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.SortModel;

import java.util.Comparator;

public class SortModelComparator implements Comparator {
    public int compareSortLetters(SortModel a, SortModel b) {
        if (a.getSortLetters().equals(b.getSortLetters())) {
            return 0;
        }
        // Equal letters already returned 0, so a "@" on the left or a "#" on the right puts a
        // first, e.g. ("@","A") and ("A","#") both give -1.
        boolean aIsAt = a.getSortLetters().equals("@");
        boolean bIsHash = b.getSortLetters().equals("#");
        if (!aIsAt && !bIsHash) {
            boolean aIsHash = a.getSortLetters().equals("#");
            boolean bIsAt = b.getSortLetters().equals("@");
            if (!aIsHash && !bIsAt) {
                return a.getSortLetters().compareTo(b.getSortLetters());
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSortLetters((SortModel) lhs, (SortModel) rhs);
    }
}
