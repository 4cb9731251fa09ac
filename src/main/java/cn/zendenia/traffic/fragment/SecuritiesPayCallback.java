/*
 * Reports a securities payment result by toasting the result object's text, with the same handling
 * for success and failure.
 */
package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.listeners.OrderResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class SecuritiesPayCallback implements
        OrderResultCallback {
    final MyBuyTrafficSecurities myBuyTrafficSecurities;

    SecuritiesPayCallback(MyBuyTrafficSecurities mybuytrafficsecurities) {
        myBuyTrafficSecurities = mybuytrafficsecurities;
    }

    @Override
    public void onSuccess(Object obj) {
        // Neither outcome triggers any account reload, and toString is called on obj, so it must
        // be non-null.
        ToastUtils.showToast(myBuyTrafficSecurities.getActivity(),
                obj.toString());
    }

    @Override
    public void onFailure(Object obj) {
        ToastUtils.showToast(myBuyTrafficSecurities.getActivity(),
                obj.toString());
    }
}
