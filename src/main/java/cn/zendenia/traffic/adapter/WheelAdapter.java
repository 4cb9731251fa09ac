/*
 * Text items for a wheel picker: count, item by index, and maximum length.
 */
package cn.zendenia.traffic.adapter;

public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
