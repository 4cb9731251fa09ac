/*
 * Applies MyBuyTraffic's UI updates on the handler's thread. What 1 shows the picked contact: an
 * 11-character number goes through PhoneFormatter first, any other length is shown as is, and the
 * name goes to amountView either way. What 2 stores the MyFlowValueBin carried in msg.obj as the
 * selection and fills the price views from it.
 */
package cn.zendenia.traffic.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.util.PhoneFormatter;

class BuyTrafficHandler extends Handler {
    final MyBuyTraffic traffic;

    BuyTrafficHandler(MyBuyTraffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            case 1:
                try {
                    // Exceptions, such as one from a null contactPhone, are only printed and leave
                    // the views unchanged.
                    if (traffic.contactPhone.length() == 11) {
                        String str = PhoneFormatter.formatPhone(traffic.contactPhone);
                        traffic.phoneInput.setText(str);
                        traffic.amountView.setText(traffic.contactName);
                        return;
                    }
                    traffic.phoneInput.setText(traffic.contactPhone);
                    traffic.amountView.setText(traffic.contactName);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                traffic.selectedFlowValue = ((MyFlowValueBin) msg.obj);
                traffic.rechargeButton.setText(new StringBuilder(String.valueOf(traffic.selectedFlowValue.getExpire())).toString());
                // Amounts in the bin are divided by 100 before formatting, so a money of 1250
                // becomes 12.5 before priceFormat formats it.
                double d = traffic.selectedFlowValue.getMoney() / 100.0;
                traffic.discountView.setText("￥" + traffic.priceFormat.format(d));
                traffic.originalPriceView.setText("￥ " + traffic.priceFormat.format(traffic.selectedFlowValue.getCost() / 100.0));
                traffic.tipView.setText("(或" + traffic.priceFormat.format(traffic.selectedFlowValue.getCoin() / 100.0) + " G币)");
                traffic.hintView.setText("￥" + traffic.priceFormat.format(traffic.selectedFlowValue.getMoney() / 100.0));
                // A zero gift shows the plain name; otherwise the gift in M is appended inside a
                // colored HTML font span.
                if (traffic.selectedFlowValue.getGift() == 0) {
                    traffic.mobileInput.setText(Html.fromHtml(traffic.selectedFlowValue.getName()));
                    return;
                }
                traffic.mobileInput.setText(Html.fromHtml(traffic.selectedFlowValue.getName() + "<font color='#FEAF33'>(送" + traffic.selectedFlowValue.getGift() + "M)</font>"));
                return;
        }
    }
}
