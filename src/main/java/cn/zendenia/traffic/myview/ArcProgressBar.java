/*
 * Draws a 270° arc gauge: a dimmed back arc, a white arc swept in proportion to currentProgress /
 * maxProgress, the chart name below the gap, and a unit label over a rounded percentage in the
 * center. onMeasure fixes a square size and stores the radius, center and text reference line that
 * drawChart reads on every onDraw. The constructor reads XML attributes and then calls init(),
 * which must create the paints before any drawing. The setters clamp their values and return this
 * for chaining but do not redraw; refresh() triggers the redraw.
 */
package cn.zendenia.traffic.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.zendenia.traffic.R;

/**
 * 带数字的圆形进度条
 */
public class ArcProgressBar extends View {

	/**
	 * 进度条宽度
	 */
	private float arcStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, this.getContext().getResources().getDisplayMetrics());
	/**
	 * 标题文字大小
	 */
	private float chartNameTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,11,this.getContext().getResources().getDisplayMetrics());
	/**
	 * 进度单位文字大小
	 */
	private float unitTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,11,this.getContext().getResources().getDisplayMetrics());
	/**
	 * 下层圆弧画笔
	 */
	private Paint backArcPaint;
	/**
	 * 上层圆弧画笔
	 */
	private Paint fontArcPaint;
	/**
	 * 标题字体画笔
	 */
	private Paint chartNamePaint;
	/**
	 * 上层当前进度数字画笔
	 */
	private Paint currentProgressNumberPaint;
	/**
	 * 整个画布宽度
	 */
	private int circleRectWidth;
	/**
	 * 圆的半径
	 */
	private int circleRadius;
	/**
	 * 圆心cx
	 */
	private int centerX;
	/**
	 * 文字底边对齐的y值
	 */
	private float yPosBottomAlign;
	/**
	 * 圆心cy
	 */
	private int centerY;

	/**
	 * 半径（距离宽度）比例
	 */
	private final float RADIUS_RATIO = 0.4f;
	/**
	 * 圆弧绘制开始角度
	 */
	private final int START_ANGLE = 135;
	/**
	 * 圆弧绘制角度跨度
	 */
	private final int INNER_CIRCLE_SWEEP_ANGLE = 270;
	/**
	 * 下层圆弧进度条颜色
	 */
	private final int INNER_CIRCLE_BORDER_COLOR = Color.parseColor("#40000000");//灰
	/**
	 * 上层当前进度颜色
	 */
	private final int FONT_CIRCLE_BORDER_COLOR = Color.parseColor("#ffffffff");//白
	/**
	 * 背景颜色
	 */
	private final int BG_COLOR = Color.parseColor("#00000000");//透明
	/**
	 * 外部布局画布
	 */
	private RectF rectF;
	/**
	 * 图表名字
	 */
	private String chartName = "";
	/**
	 * 当前进度
	 */
	private float currentProgress = 0f;
	/**
	 * 进度单位字符串与其宽度
	 */
	private String progressUnitString = "剩余";
	/**
	 * Measured once in init() with chartNamePaint. drawChart subtracts half of it to center the
	 * unit label horizontally.
	 */
	private float unitTextWidth;
	/**
	 * 当前百分比
	 */
	private String centerText = "";

	/**
	 * 进度条最大进度
	 */
	private float maxProgress = 100f;

	public ArcProgressBar(Context context) {
		this(context, null);
	}

	public ArcProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArcProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The attributes are read by index: 0 is the progress, 1 the name, 2 the max and 3 the
		// unit. Zero, negative or empty values keep the field defaults (0, "", 100, "剩余"), and the
		// array is recycled only after all reads.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcProgressBar);
		float currentProgress = typedArray.getFloat(0, 0.0f);
		String chartName = typedArray.getString(1);
		float maxProgress = typedArray.getFloat(2, 0.0f);
		String progressUnitString = typedArray.getString(3);

		if (currentProgress > 0) {
			this.currentProgress = currentProgress;
		}
		if (maxProgress > 0) {
			this.maxProgress = maxProgress;
		}
		if (!TextUtils.isEmpty(chartName)) {
			this.chartName = chartName;
		}
		if (!TextUtils.isEmpty(progressUnitString)) {
			this.progressUnitString = progressUnitString;
		}
		typedArray.recycle();

		// Runs after the unit string is settled, because init() measures that string only once.
		init();
	}

	/**
	 * Uses only the geometry stored by onMeasure, so it needs a measure pass to have run first.
	 */
	private void drawChart(Canvas canvas, float progress) {

		canvas.drawColor(BG_COLOR);
		//内层灰色圆
		if (rectF == null) {
			rectF = new RectF();
		}
		rectF.set(centerX - circleRadius, centerY - circleRadius, centerX + circleRadius, centerY + circleRadius);
		// Angles run clockwise from 3 o'clock, so starting at 135° and sweeping 270° ends at 45°.
		// This leaves a 90° gap centered at the bottom.
		canvas.drawArc(rectF, START_ANGLE, INNER_CIRCLE_SWEEP_ANGLE, false, backArcPaint);
		//外层白色圆
		if (maxProgress > 0) {
			// The sweep scales with the fraction: progress 25 of max 100 gives 270 × 0.25 = 67.5°.
			canvas.drawArc(rectF, START_ANGLE, INNER_CIRCLE_SWEEP_ANGLE * (progress / maxProgress), false, fontArcPaint);
		}

		//绘制名字
		float textWidth = chartNamePaint.measureText(chartName);
		Paint.FontMetrics fm = chartNamePaint.getFontMetrics();
		float lineHeight = (fm.descent - fm.ascent);
		// The baseline sits 1.5 line heights below yPosBottomAlign, which is the level of the
		// arc's two ends, so the name lands inside the bottom gap area.
		canvas.drawText(chartName, (float) (centerX - textWidth / 2), (float) (yPosBottomAlign + lineHeight * 1.5), chartNamePaint);

		//绘制剩余
		canvas.drawText(progressUnitString, centerX - unitTextWidth / 2, centerY, currentProgressNumberPaint);
		//绘制进度
		centerText = Math.round(progress / maxProgress * 100) + "%";
		// The percentage is rounded, so 33.3 of 100 shows "33%". Its baseline one full line height
		// below centerY puts it under the unit label drawn at centerY.
		float textWidth2 = currentProgressNumberPaint.measureText(centerText);
		float lineHeight2 = (currentProgressNumberPaint.getFontMetrics().bottom - currentProgressNumberPaint.getFontMetrics().top);
		canvas.drawText(centerText, centerX - textWidth2 / 2, centerY + lineHeight2, chartNamePaint);
	}

	/**
	 * 处理宽高问题
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// If either side is wrap_content, both sides become 200dp whatever size is offered.
		if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
			float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getContext().getResources().getDisplayMetrics());
			widthSize = (int) defaultSize;
			heightSize = (int) defaultSize;
		}

		// The view is always square at the smaller side. For example, 300×400 px gives a width of
		// 300, radius 300 × 0.4 = 120 and center (150, 150).
		setMeasuredDimension(Math.min(widthSize, heightSize), Math.min(widthSize, heightSize));
		circleRectWidth = Math.min(widthSize, heightSize);
		circleRadius = (int) (circleRectWidth * RADIUS_RATIO);
		centerX = circleRectWidth / 2;
		centerY = circleRectWidth / 2;
		// sin(π/4) ≈ 0.707, so with radius 120 the arc ends lie at y ≈ 150 + 84.9 = 234.9.
		yPosBottomAlign = (float) (centerY + circleRadius * Math.sin((float) (Math.PI / 4)));
	}

	private void init() {
		// Both arc paints share the stroke width and round caps and differ only in color. The
		// round caps extend each arc end by half the stroke width.
		backArcPaint = new Paint();
		backArcPaint.setAntiAlias(true);
		backArcPaint.setColor(INNER_CIRCLE_BORDER_COLOR);
		backArcPaint.setStrokeWidth(arcStrokeWidth);
		backArcPaint.setStyle(Paint.Style.STROKE);
		backArcPaint.setStrokeCap(Paint.Cap.ROUND);

		fontArcPaint = new Paint();
		fontArcPaint.setAntiAlias(true);
		fontArcPaint.setColor(FONT_CIRCLE_BORDER_COLOR);
		fontArcPaint.setStrokeWidth(arcStrokeWidth);
		fontArcPaint.setStyle(Paint.Style.STROKE);
		fontArcPaint.setStrokeCap(Paint.Cap.ROUND);

		chartNamePaint = new Paint();
		chartNamePaint.setStyle(Paint.Style.FILL);
		chartNamePaint.setAntiAlias(true);
		chartNamePaint.setTextSize(chartNameTextSize);
		chartNamePaint.setColor(FONT_CIRCLE_BORDER_COLOR);
		unitTextWidth = chartNamePaint.measureText(progressUnitString);

		currentProgressNumberPaint = new Paint();
		currentProgressNumberPaint.setStyle(Paint.Style.FILL);
		currentProgressNumberPaint.setAntiAlias(true);
		currentProgressNumberPaint.setTextSize(unitTextSize);
		currentProgressNumberPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		drawChart(canvas, currentProgress);
	}

	/**
	 * The setters do not redraw, so call this after changing the progress, max or name.
	 */
	public void refresh() {
		this.invalidate();
	}

	/**
	 * 设置当前进度
	 * @param currentProgress 当前进度，大于0且小于等于最大进度有效,默认当前进度为0
	 */
	public ArcProgressBar setCurrentProgress(float currentProgress) {

		// Clamps to [0, maxProgress]; for example, 150 with max 100 is stored as 100, and -5 is
		// stored as 0.
		if (currentProgress < 0) {
			this.currentProgress = 0;
		} else if (currentProgress > maxProgress) {
			this.currentProgress = maxProgress;
		} else {
			this.currentProgress = currentProgress;
		}
		return this;
	}

	/**
	 * 设置最大进度
	 * @param maxProgress 大于0，默认为100
	 */
	public ArcProgressBar setMaxProgress(float maxProgress) {

		// Non-positive values are ignored. A max below the current progress is raised to it, so
		// with current 80, setMaxProgress(50) stores 80.
		if (maxProgress <= 0) {
			return this;
		}
		if (maxProgress < currentProgress) {
			this.maxProgress = currentProgress;
		} else {
			this.maxProgress = maxProgress;
		}
		return this;
	}

	/**
	 * 设置图表名
	 */
	public ArcProgressBar setProgressUnit(String chartName) {

		// Sets chartName, the text drawn below the arc; null or empty input is ignored.
		if (!TextUtils.isEmpty(chartName)) {
			this.chartName = chartName;
		}
		return this;
	}
}
