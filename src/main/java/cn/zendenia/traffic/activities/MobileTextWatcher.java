/*
 * Watches the phone input on the registration screen. onTextChanged inserts or removes spaces so
 * the number reads "xxx xxxx xxxx", and afterTextChanged, once the digits without spaces number
 * 11, sends a mobile-exists request whose reply goes to MobileExistsCallback.
 */
package cn.zendenia.traffic.activities;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zendenia.traffic.api.ApiUrls;

class MobileTextWatcher implements TextWatcher {
  final MyRegistHome activity;

  MobileTextWatcher(MyRegistHome activity) {
    this.activity = activity;
  }

  public void afterTextChanged(Editable s) {
    // Spaces are stripped before counting, so "138 0000 0000" (13 characters) counts as 11.
    String string = this.activity.phoneInput.getText().toString().trim().replace(" ", "");
    if (string.length() == 11) {
      // The shared helper and stringMap serve other requests too; clearing the map drops
      // parameters left from earlier calls before mobile is added.
      this.activity.helper.setCallback(new MobileExistsCallback(this));
      this.activity.stringMap.clear();
      this.activity.stringMap.put("mobile", string);
      this.activity.helper.get(ApiUrls.mobileExistsUrl, this.activity.stringMap, this.activity);
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int before, int count) {
  }

  // Formats the number as "xxx xxxx xxxx" while typing.
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String string = s.toString();
    int length = string.length();
    // At length 4 a space in the last place is dropped, "138 " becoming "138"; otherwise one is
    // inserted, "1380" becoming "138 0". Each setText runs this watcher again, but the new
    // lengths, 3 or 5, match neither branch. setSelection puts the cursor at the end.
    if (length == 4) {
      if (string.substring(3).equals(" ")) {
        String text = string.substring(0, 3);
        this.activity.phoneInput.setText(text);
        this.activity.phoneInput.setSelection(text.length());
      } else {
        String text = string.substring(0, 3) + " " + string.substring(3);
        this.activity.phoneInput.setText(text);
        this.activity.phoneInput.setSelection(text.length());
      }
    } else if (length == 9) {
      if (string.substring(8).equals(" ")) {
        String text = string.substring(0, 8);
        this.activity.phoneInput.setText(text);
        this.activity.phoneInput.setSelection(text.length());
      } else {
        String text = string.substring(0, 8) + " " + string.substring(8);
        this.activity.phoneInput.setText(text);
        this.activity.phoneInput.setSelection(text.length());
      }
    }
  }
}
