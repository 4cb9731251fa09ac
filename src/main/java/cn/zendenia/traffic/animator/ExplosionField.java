/*
 * Lays a full-size transparent view over the activity's content frame and draws every running
 * PixelExplosionAnimator onto it. explode snapshots a view into a bitmap, maps its visible bounds
 * into this view's coordinates and starts an animator with it; addListener wires leaf views to
 * trigger that on click.
 */
package cn.zendenia.traffic.animator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆炸效果层: a transparent view over the activity's content on which a clicked view breaks into
 * PixelExplosionAnimator particles.
 */
public class ExplosionField extends View {
	/**
	 * Drawn in list order on every onDraw; entries are added in explode.
	 */
	List<PixelExplosionAnimator> explosionAnimators = new ArrayList<PixelExplosionAnimator>();

	/**
	 * Adding itself to the content frame in the constructor means creating the field is enough to
	 * place it over the activity.
	 */
	public ExplosionField(Activity activity) {
		super(activity);
		((ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT)).addView(this,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (PixelExplosionAnimator animator : explosionAnimators) {
			animator.draw(canvas);
		}
	}

	public void explode(View view) {
		Rect bound = new Rect();
		// The visible rect is in window coordinates; subtracting this field's screen origin makes
		// it local to the field, which is valid while the window sits at the screen origin.
		view.getGlobalVisibleRect(bound);
		int[] location = new int[2];
		getLocationOnScreen(location);
		bound.offset(-location[0], -location[1]);
		// The snapshot is the view's full size, even if only part of it is visible in bound.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		PixelExplosionAnimator animator = new PixelExplosionAnimator(this, bitmap, bound);
		// The listener receives the field and the exploded view, so it can act on both once the
		// animation ends.
		animator.addListener(new ExplosionAnimatorListener(this, view));
		explosionAnimators.add(animator);
		animator.start();
	}

	/** Every leaf view under the given one explodes when clicked. */
	public void addListener(View view) {
		// Only leaf views get a click listener; a ViewGroup itself is not made clickable, and an
		// empty one gets nothing.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				addListener(group.getChildAt(i));
			}
		} else {
			view.setClickable(true);
			view.setOnClickListener(new ExplosionClickListener(this));
		}
	}
}
