/*
 * One circle of a pixel explosion. create places the particle on an 8-pixel grid inside bounds, so
 * point (3, 2) with left 10 and top 20 gives x 34 and y 36.
 */
package cn.zendenia.traffic.animator;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Random;

public class Particle {
    static Random random = new Random();
    float x, y, radius;
    int color;
    Rect bounds;
    float alpha;

    public static Particle create(int color, Rect bounds, Point point) {
        int i = point.y;
        int j = point.x;

        final int factor = 8;//像素的放大系数，factor*factor为一个像素点

        Particle particle = new Particle();
        particle.bounds = bounds;
        particle.color = color;
        particle.alpha = 1f;
        particle.radius = 8;
        particle.x = j * factor + bounds.left;
        particle.y = i * factor + bounds.top;
        return particle;
    }

    /**
     * Called every frame with the animated fraction. Position changes add up across frames, and
     * nextInt needs a bounds width of at least 1 and a height of at least 2.
     */
    public void update(float factor) {
        x += random.nextInt(bounds.width()) * factor * (random.nextFloat() - 0.5f);
        y += random.nextInt(bounds.height() / 2) * factor;
        radius -= random.nextInt(2) * factor;
        // For a fraction r of 0.5 the result lies between 0.5 and 1.0; in general it lies between
        // 1-r and 2(1-r).
        alpha = (1f - factor) * (1 + random.nextFloat());//透明度改变
    }
}
