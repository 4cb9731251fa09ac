package cn.zendenia.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    /**
     * 设置不滚动
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // AT_MOST with the largest size a spec can hold (the top two bits carry the mode) gives
        // the grid its full content height instead of scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Lets a screen take touches from the grid's tiles: onInterceptTouchEvent says whether the
     * grid keeps a touch, and onPerformClick gets a kept touch when the finger lifts.
     */
    public interface OnInterceptTouchEventListener {
        boolean onInterceptTouchEvent(MotionEvent ev);

        void onPerformClick(MotionEvent ev);
    }

    private OnInterceptTouchEventListener interceptTouchEventListener;

    /** null hands the touches back to the tiles. */
    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        this.interceptTouchEventListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouchEventListener != null && interceptTouchEventListener.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch the listener kept stays with it up to the lift, which counts as its click.
        if (interceptTouchEventListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                interceptTouchEventListener.onPerformClick(ev);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
