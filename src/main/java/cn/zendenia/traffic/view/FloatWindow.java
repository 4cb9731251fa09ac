/*
 * Shows a small draggable overlay, inflated from R.layout.float_window and added straight to the
 * WindowManager, whose text and icon views other code updates. Nothing appears until show() runs;
 * it sets the window parameters, adds the view and looks up its children. Dragging keeps the
 * window centred under the finger, and closeWindow() only hides it.
 */
package cn.zendenia.traffic.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;

public class FloatWindow extends View {
	/**
	 * Inflated root of the overlay; null until show(), so closeWindow() and updatePosition() need
	 * show() first.
	 */
	public View view;
	// 悬浮窗管理者
	public WindowManager windowManager;
	// 布局属性
	WindowManager.LayoutParams mWManParams;
	
	
	
	Context mContext;
	/**
	 * This and the next three views are found by show() and stay null before that.
	 */
	public TextView rateText;
	public ImageView networkIcon;
	public TextView downloadText;
	public TextView uploadText;

	public FloatWindow(Context ctx){
		super(ctx);
		this.mContext=ctx;
	}
	

	/**
	 * Hides the view with GONE but leaves it added to the WindowManager.
	 */
	public void closeWindow(){
		view.setVisibility(GONE);
		
	}
	
	/**
	 * Must run before rateText and the other views are used, since they are null until then.
	 */
	public void show() {
		// 1.获取WindowManager对象
		windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// 2.设置LayoutParams(全局变量）相关参数
		mWManParams = new WindowManager.LayoutParams();
		mWManParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 无焦点窗口
		// 效果
		mWManParams.gravity = Gravity.LEFT + Gravity.TOP;// 画板的左上角为起点
		// 设置坐标系，相对于的位置进行偏移
		mWManParams.x = 0;
		// Gravity LEFT plus TOP equals LEFT | TOP because their bits do not overlap, so x and y
		// count from the screen's top-left; this starts the window 25 pixels down.
		mWManParams.y = 25;
		// 设置类型和宽高
		mWManParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR; // 窗口优先级，始终可见
		mWManParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWManParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		mWManParams.format = PixelFormat.TRANSLUCENT; // 画布是透明的
		mWManParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN // 全屏显示
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;

		// 获取悬浮框的对象
		view = LayoutInflater.from(mContext).inflate(
				R.layout.float_window, null);
		// 添加悬浮窗
		windowManager.addView(view, mWManParams);
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				x = event.getRawX();
				y = event.getRawY();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mTouchStartX = event.getX();
					mTouchStartY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:

					updatePosition();
					break;

				case MotionEvent.ACTION_UP:
					updatePosition();
					// 重置按下位置
					mTouchStartY = mTouchStartX = 0;

					break;
				}

				return true;
			}
		});
		// Centres the window on the finger at every touch event. Returning true consumes the event
		// so the following move events arrive.
		view.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Example: a touch at raw x 500 on a view measured 200 wide sets x to 400, so the
				// finger sits at the view's middle.
				mWManParams.x = (int) event.getRawX() - view.getMeasuredWidth()/ 2;
				mWManParams.y = (int) event.getRawY() - view.getMeasuredHeight()/ 2;
				windowManager.updateViewLayout(view, mWManParams);
				return true;
			}
		});
		rateText = (TextView) view.findViewById(R.id.tv_message);
		downloadText = (TextView) view.findViewById(R.id.xiazai_tv);
		networkIcon=(ImageView)view.findViewById(R.id.i_liuliang);
		uploadText = (TextView) view.findViewById(R.id.shangchuan_tv);
	}

	/**
	 * Keeps the point pressed inside the view under the finger: raw x 300 with a press 40 pixels
	 * from the view's left edge gives x 260.
	 */
	public void updatePosition() {
		// 更新浮动窗口位置参数
		mWManParams.x = (int) (x - mTouchStartX);
		mWManParams.y = (int) (y - mTouchStartY);
		// 手指移动的时候更新小悬浮窗的位置
		windowManager.updateViewLayout(view, mWManParams);

	}
	// 浮动窗口按下去的Y坐标
		float mTouchStartY;
		// 浮动窗口按下去的X坐标
		float mTouchStartX;
		// 坐标
		float x;
		/**
		 * With x, this holds the raw screen coordinates of the latest touch, read by
		 * updatePosition().
		 */
		float y;

}
