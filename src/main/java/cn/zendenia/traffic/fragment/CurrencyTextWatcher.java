/*
 * Recomputes MyBuyTrafficCurrency's price labels after each edit of the amount input. With a
 * discount cached under the key zhekousd it prices locally; without one it calls
 * requestTrafficInfo to fetch the discount, and an empty input resets both labels to zero.
 */
package cn.zendenia.traffic.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CurrencyTextWatcher implements TextWatcher {
    final MyBuyTrafficCurrency currency;

    CurrencyTextWatcher(MyBuyTrafficCurrency currency) {
        this.currency = currency;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The G suffix is stripped before parsing; any other non-digit text makes parseInt throw.
        String amountText = this.currency.amountInput.getText().toString().replace("G", "");
        if (!TextUtils.isEmpty(amountText)) {
            if (TextUtils.isEmpty(this.currency.configStore.getAsString("zhekousd"))) {
                int amount = Integer.parseInt(amountText);
                this.currency.requestTrafficInfo(amount);
            } else {
                int amount = Integer.parseInt(amountText);
                double discount = Double.parseDouble(this.currency.configStore.getAsString("zhekousd"));
                // The cached value is a percentage: amount 50 at discount 90 gives 90 / 100 × 50 =
                // 45 before formatting.
                this.currency.priceText.setText("￥" + this.currency.priceFormat.format(discount / 100.0D * amount));
                this.currency.originalPriceText.setText("￥" + this.currency.priceFormat.format((double) amount));
            }
        } else {
            this.currency.originalPriceText.setText("￥0.00");
            this.currency.priceText.setText("￥0.00");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
    }
}
