/*
 * Negative-button listener for the mobile-exists dialog; its onClick takes no action.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class RegisterCancelClickListener implements View.OnClickListener {
  final MobileExistsCallback parent;

  RegisterCancelClickListener(MobileExistsCallback parent) {
    this.parent = parent;
  }

  public void onClick(View v) {
  }
}
