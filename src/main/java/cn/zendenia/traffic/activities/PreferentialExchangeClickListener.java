/*
 * On click, posts the current coupon's id to the use-coupon URL through a new HttpHelper, with
 * PreferentialExchangeCallback receiving the reply.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

class PreferentialExchangeClickListener implements View.OnClickListener {
    final MyPreferentialDetails details;

    PreferentialExchangeClickListener(MyPreferentialDetails details) {
        this.details = details;
    }

    public void onClick(View v) {
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.setCallback(new PreferentialExchangeCallback(this));
        Map<String, String> hashMap = new HashMap<String, String>();
        // The parameter map holds String values, so the id is turned into text first; for id 12
        // the request carries id="12".
        hashMap.put("id", (new StringBuilder(String.valueOf(this.details.coupon.getId()))).toString());
        httpHelper.post(ApiUrls.userUseCouponUrl, hashMap, this.details);
    }
}
