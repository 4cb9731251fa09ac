/*
 * Takes the order created for a traffic-currency purchase and starts payment with it, using the
 * method chosen in MyBuyTrafficCurrency. A CurrencyPayResultCallback is registered before the
 * payment starts, so the outcome is reported back to the same fragment.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.bin.MySnBin;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.util.PayManager;
import cn.zendenia.traffic.util.PayOrderListener;
import cn.zendenia.traffic.util.ToastUtils;

//流量币支付信息回调
class CurrencyPayCallback implements
        PayOrderListener {
    final MyBuyTrafficCurrency myBuyTrafficCurrency;

    CurrencyPayCallback(MyBuyTrafficCurrency myBuyTrafficCurrency) {
        this.myBuyTrafficCurrency = myBuyTrafficCurrency;
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(myBuyTrafficCurrency.getActivity(), "获取网络数据失败");
    }

    @Override
    public void onSuccess(MySnBin packageBean) {
        // A null order does nothing: no payment starts and no message is shown.
        if (packageBean != null) {
            //监听订单完成结果
            ListenerRegistry.register(new CurrencyPayResultCallback(this));
            PayManager pay = new PayManager(myBuyTrafficCurrency.getActivity());
            Log.e("支付方式选择: ", myBuyTrafficCurrency.selectedIndex + "");
            // selectedIndex picks the payment method, and name, money, coin and sn come straight
            // from the returned order.
            pay.startPayment(myBuyTrafficCurrency.selectedIndex,
                    packageBean.getName(), packageBean.getMoney(),
                    packageBean.getCoin(), packageBean.getSn());
        }

    }
}
