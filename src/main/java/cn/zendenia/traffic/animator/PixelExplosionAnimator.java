/*
 * Animates a view's bitmap breaking into particles over 1500 ms as the value runs from 0 to 1. The
 * constructor samples one colour per 8-pixel cell of the bounds. The host calls draw from its own
 * drawing; draw does nothing until the animator is started, then updates and paints every particle
 * and invalidates the view to ask for the next frame.
 */
package cn.zendenia.traffic.animator;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class PixelExplosionAnimator extends ValueAnimator {

    private Particle[][] particles;
    private View view;
    private Paint paint = new Paint();

    public PixelExplosionAnimator(View view, Bitmap bitmap, Rect bound) {
        this.view = view;
        setFloatValues(0, 1f);
        setDuration(1500);
        particles = createParticles(bitmap, bound);
    }

    private Particle[][] createParticles(Bitmap bitmap, Rect bound) {
        final int factor = 8;

        int viewWidth = bound.width();
        int viewHeight = bound.height();
        int partWidth = viewWidth / factor;
        int partHeight = viewHeight / factor;
        // Maps cells onto bitmap pixels: bound width 200 and bitmap width 400 give 25 columns with
        // a step of 16, sampling x from 0 to 384. Bounds under 8 pixels wide or high make the
        // divisor zero.
        int xStep = bitmap.getWidth() / partWidth;
        int yStep = bitmap.getHeight() / partHeight;

        Particle pieces[][] = new Particle[partHeight][partWidth];
        for (int i = 0; i < partHeight; i++) {
            for (int j = 0; j < partWidth; j++) {
                int color = bitmap.getPixel(j * xStep, i * yStep);
                Point point = new Point(j, i);
                pieces[i][j] = Particle.create(color, bound, point);
            }
        }
        return pieces;
    }


    public void draw(Canvas canvas) {
        if (!isStarted()) {
            return;
        }

        for (Particle[] part : particles) {
            for (Particle particle : part) {
                // Each draw moves the particles again, so motion depends on how often frames are
                // drawn as well as on the fraction.
                particle.update((Float) getAnimatedValue());
                paint.setColor(particle.color);
                // Scales the sampled colour's own alpha by the particle's fade factor.
                paint.setAlpha((int) (Color.alpha(particle.color) * particle.alpha));
                canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
            }
        }

        view.invalidate();
    }

    @Override
    public void start() {
        super.start();
        // Invalidates right away so the first frame is drawn without waiting for another redraw.
        view.invalidate();
    }
}
