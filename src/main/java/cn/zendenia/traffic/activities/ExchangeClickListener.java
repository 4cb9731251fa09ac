/*
 * On each click, posts the current coupon's id to ApiUrls.userUseCouponUrl, and ExchangeCallback
 * handles the reply.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.util.HttpHelper;

/**
 * Redeems the coupon shown on the coupon detail page.
 */
class ExchangeClickListener implements View.OnClickListener {
    final Activity_yhqInfo activity;

    ExchangeClickListener(Activity_yhqInfo info) {
        activity = info;
    }

    @Override
    public void onClick(View view) {
        // A new HttpHelper is built for each click, so each request carries its own callback.
        HttpHelper helper = new HttpHelper();
        helper.setCallback(new ExchangeCallback(this));
        Map<String, String> mapPost = new HashMap<String, String>();
        // The id is turned into a string because the post map holds only strings.
        mapPost.put("id", "" + activity.coupon.getId());
        helper.post(ApiUrls.userUseCouponUrl, mapPost, activity);
    }
}
