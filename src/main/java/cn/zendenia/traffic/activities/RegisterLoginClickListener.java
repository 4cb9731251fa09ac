/*
 * Positive-button listener of the mobile-exists dialog: it opens MyLog from the registration
 * screen, reached through two parent links, and finishes that screen.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.view.View;

class RegisterLoginClickListener implements View.OnClickListener {
  final MobileExistsCallback parent;

  RegisterLoginClickListener(MobileExistsCallback parent) {
    this.parent = parent;
  }

  public void onClick(View v) {
    Intent intent = new Intent(this.parent.parent.activity, MyLog.class);
    this.parent.parent.activity.startActivity(intent);
    this.parent.parent.activity.finish();
  }
}
