/*
 * Tracks one explosion animation. At start it fades the exploded view out over 150 ms. At end it
 * fades the view back in and removes the finished animation from the explosionField's
 * explosionAnimators collection.
 */
package cn.zendenia.traffic.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 执行爆炸动画开始和结束时的操作
 */
class ExplosionAnimatorListener extends AnimatorListenerAdapter {

    private final View view;
    final ExplosionField explosionField;

    ExplosionAnimatorListener(ExplosionField explosionField, View view) {
        this.explosionField = explosionField;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        //开始时隐藏
        view.animate().alpha(0).setDuration(150).start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //结束后显示
        view.animate().alpha(1).setDuration(150).start();
        explosionField.explosionAnimators.remove(animation);
    }
}
