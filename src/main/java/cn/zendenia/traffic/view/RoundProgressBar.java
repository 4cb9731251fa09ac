/*
 * Draws a circular progress indicator from styled attributes read once in the constructor: a full
 * ring in roundColor, optional centred text, then a progress arc, or a filled wedge when style is
 * FILL. setProgress and setCenterText only store values and request a redraw with postInvalidate;
 * onDraw recomputes all geometry from the view's width each time. Both axes are centred on half
 * the width, so the circle fits only when the view is at least as tall as it is wide.
 */
package cn.zendenia.traffic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.zendenia.traffic.R;

/**
 * 圆环进度条：灰色圆环上画出进度弧，中间显示文字（setCenterText设置的文字，否则为百分比）
 */
public class RoundProgressBar extends View {
    /**
     * Values of the style attribute: STROKE draws the ring, text and an arc; FILL draws a pie
     * wedge and no text.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;
    private Paint paint = new Paint();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress;
    private boolean textIsDisplayable;
    private int style;
    private String text;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        // The fallbacks are plain pixels: 15 for the text size and 5 for the ring width.
        textSize = a.getDimension(R.styleable.RoundProgressBar_rtextSize, 15);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getWidth() / 2;
        // The radius is pulled in by half the stroke so the ring stays inside the view; width 200
        // with roundWidth 10 gives center 100 and radius 95.
        int radius = (int) (center - roundWidth / 2);
        // 外层圆环
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint);

        // 中间的文字
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Percent truncates, so 2 of 3 shows 66; a max of 0 shows 0 instead of dividing by zero.
        int percent = max > 0 ? (int) (((float) progress / (float) max) * 100) : 0;
        String centerText = text != null ? text : percent + "%";
        if (textIsDisplayable && style == STROKE) {
            float textWidth = paint.measureText(centerText);
            // Starting at center minus half the measured width centres the text horizontally; the
            // baseline at center plus half the text size roughly centres it vertically.
            canvas.drawText(centerText, center - textWidth / 2, center + textSize / 2, paint);
        }

        // 进度弧, drawn clockwise from the top
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundProgressColor);
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        if (style == STROKE) {
            paint.setStyle(Paint.Style.STROKE);
            // The sweep is integer math starting at -90 so it begins at the top: progress 25 of
            // 100 gives 90 degrees; max is floored at 1 to avoid division by zero.
            canvas.drawArc(oval, -90, 360 * progress / Math.max(max, 1), false, paint);
        } else if (progress != 0) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawArc(oval, -90, 360 * progress / Math.max(max, 1), true, paint);
        }
    }

    /**
     * Values above max are shown as max; a negative value is ignored.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            return;
        }
        // Clamped to max, which has no setter here, so the constructor's value applies.
        this.progress = Math.min(progress, max);
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 设置中间显示的文字，代替百分比
     */
    public void setCenterText(String text) {
        // Setting null brings the percentage back.
        this.text = text;
        postInvalidate();
    }
}
