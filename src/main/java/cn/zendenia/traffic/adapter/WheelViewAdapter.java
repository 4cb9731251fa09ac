/*
 * Supplies item views for a wheel widget, reusing convertView as list adapters do, plus a separate
 * empty-item view and observer registration for data changes.
 */
package cn.zendenia.traffic.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
