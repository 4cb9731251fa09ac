/*
 * Posts order requests to the order endpoint and routes the reply through PayOrderCallback to the
 * PayOrderListener set on this instance. Callers set the listener first. They then call a request
 * method, which fills the shared params map and delegates to requestOrder.
 */
package cn.zendenia.traffic.util;

import android.content.Context;

import cn.zendenia.traffic.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds order requests; one params map and one HttpHelper are reused by every call on this
 * instance.
 */
public class PayOrderManager {
    Context context;
    private Map<String, String> params;
    private HttpHelper requestClient;
    public PayOrderListener payListener;

    public PayOrderManager(Context context) {
        this.context = context;
        this.requestClient = new HttpHelper(0, "0", 1);

        this.params = new HashMap<String, String>();
    }

    public void setPayListener(PayOrderListener payListener) {
        this.payListener = payListener;
    }


    /**
     * 通过 type 和 tag 下单
     */
    public void requestOrderByType(String typeId, String tag) {
        // Clearing first drops a mobile entry left behind by an earlier requestOrderByMobile call.
        this.params.clear();
        this.params.put("type", typeId);
        this.params.put("tag", tag);

        requestOrder(this.params);
    }

    /**
     * 通过 type、手机号和 tag 下单
     */
    public void requestOrderByMobile(String typeId, String mobile, String tag) {
        this.params.clear();
        this.params.put("type", typeId);
        this.params.put("tag", tag);
        this.params.put("mobile", mobile);

        requestOrder(this.params);
    }

    /**
     * 提交下单参数
     */
    public void requestOrder(Map<String, String> params) {
        // A fresh PayOrderCallback is attached to the shared client on every request. Any map may
        // be passed here, not only this instance's params.
        requestClient.setCallback(new PayOrderCallback(this));
        requestClient.post(ApiUrls.orderUrl, params, this.context);
    }

}
