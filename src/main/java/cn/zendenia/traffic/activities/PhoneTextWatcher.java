/*
 * Watches the code input on the activation-code page and acts only in onTextChanged.
 */
package cn.zendenia.traffic.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneTextWatcher implements TextWatcher {
    final MyActivationCode activity;

    PhoneTextWatcher(MyActivationCode activationCode) {
        activity = activationCode;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ten or more characters start a check of the codeInput text. The check trims the text it
        // reads from codeInput and does not use the CharSequence passed in.
        if (s.length() >= 10) {
            String code = activity.codeInput.getText().toString().trim();
            activity.checkCode(code);
            return;
        }
        // Shorter input hides the cards, the input layout and the hint, so nothing from an earlier
        // check stays visible.
        if (activity.cardsLayout.isShown()) {
            activity.cardsLayout.setVisibility(View.GONE);
        }
        if (activity.inputLayout.isShown()) {
            activity.inputLayout.setVisibility(View.GONE);
        }
        if (activity.hintText.isShown()) {
            activity.hintText.setVisibility(View.GONE);
        }
    }
}
