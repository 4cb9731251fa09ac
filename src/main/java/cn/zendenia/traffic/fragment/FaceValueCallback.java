/*
 * Handles the reply to a face-value request in MyBuyTraffic. A failure is logged and toasted; an
 * accepted response is cached in mobileInfoCache under the key chosen by the caller and then
 * rendered by showFlowValues.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class FaceValueCallback implements ResultCallback {
    private final String cacheKey;
    final MyBuyTraffic traffic;

    FaceValueCallback(MyBuyTraffic traffic, String cacheKey) {
        this.traffic = traffic;
        this.cacheKey = cacheKey;
    }

    @Override
    public void Failure(String error) {
        Log.e("获取面值失败:", error);
        ToastUtils.showToast(this.traffic.getActivity(), "获取面值失败");
    }

    @Override
    public void Successful(String response) {
        Log.e("流量面值:", response);
        ResponseParser parser = new ResponseParser(this.traffic.getActivity());
        if (parser.handleResponse(response)) {
            try {
                // Caching comes before rendering, so the response stays cached even if
                // showFlowValues throws, which is only printed.
                traffic.mobileInfoCache.put(cacheKey, response, 3600);
                traffic.showFlowValues(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
