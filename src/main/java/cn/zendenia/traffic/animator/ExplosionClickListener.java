/*
 * Click handler that explodes whichever view was clicked through the shared ExplosionField, so one
 * listener can serve many views.
 */
package cn.zendenia.traffic.animator;

import android.view.View;

class ExplosionClickListener implements View.OnClickListener {

    final ExplosionField explosionField;

    ExplosionClickListener(ExplosionField explosionField) {
        this.explosionField = explosionField;
    }

    @Override
    public void onClick(View v) {
        explosionField.explode(v);
    }
}
