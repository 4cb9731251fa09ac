/*
 * ListView that measures itself at the full height of all its rows, so an enclosing ScrollView
 * scrolls it as part of the page. Only onMeasure differs from ListView.
 */
package cn.zendenia.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView中使用的ListView，显示全部行而不滚动
 */
public class MyListView extends ListView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same as MyGridView: AT_MOST with the largest size gives the list its full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted to fit in 30
        // bits; AT_MOST with that size lets ListView measure every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
