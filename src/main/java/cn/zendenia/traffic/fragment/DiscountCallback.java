/*
 * Handles the discount reply for one amount in MyBuyTrafficCurrency. On an accepted response it
 * reads recharge from the JSON under body, shows the discounted and original prices, and caches
 * the rate under zhekousd so CurrencyTextWatcher can price later edits without a request.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

class DiscountCallback implements ResultCallback {
    final MyBuyTrafficCurrency currency;
    private final int amount;

    DiscountCallback(MyBuyTrafficCurrency currency, int amount) {
        this.currency = currency;
        this.amount = amount;
    }

    @Override
    public void Failure(String error) {
        Log.e("流量折扣请求失败：", error);
    }

    @Override
    public void Successful(String response) {
        Log.e("流量折扣：", response);
        ResponseParser parser = new ResponseParser(this.currency.getActivity());
        if (parser.handleResponse(response)) {
            try {
                JSONObject root = new JSONObject(response);
                // body holds JSON as a string, so it is parsed a second time.
                String body = root.getString("body");
                JSONObject bodyJson = new JSONObject(body);
                double recharge = bodyJson.getDouble("recharge");
                currency.priceText.setText("￥" + currency.priceFormat.format((double) this.amount * (recharge / 100.0D)));
                currency.originalPriceText.setText("￥" + currency.priceFormat.format((double) this.amount));
                // The rate is stored as the text of its double, for example 90.0.
                currency.configStore.put("zhekousd", new StringBuilder(String.valueOf(recharge)).toString(), 3600);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
