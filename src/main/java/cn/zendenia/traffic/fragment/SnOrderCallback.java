/*
 * Receives the order created for the item at a given position in MyBuyTraffic. A failure is
 * toasted; a non-null order bin registers a PaymentCallback for the outcome and then starts
 * payment with the position and the bin's name, money, coin and sn.
 */
package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.bin.MySnBin;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.util.PayManager;
import cn.zendenia.traffic.util.PayOrderListener;
import cn.zendenia.traffic.util.ToastUtils;

class SnOrderCallback implements PayOrderListener {
    final MyBuyTraffic traffic;
    private final int position;

    SnOrderCallback(MyBuyTraffic traffic, int position) {
        this.traffic = traffic;
        this.position = position;
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(traffic.getActivity(), "下单失败");
    }

    @Override
    public void onSuccess(MySnBin bin) {
        // A null bin ends here with no toast and no payment.
        if (bin != null) {
            // The result listener is registered before startPayment, which may answer at once.
            ListenerRegistry.register(new PaymentCallback(this));
            PayManager payManager = new PayManager(traffic.getActivity());
            payManager.startPayment(this.position, bin.getName(), bin.getMoney(), bin.getCoin(), bin.getSn());
        }
    }
}
