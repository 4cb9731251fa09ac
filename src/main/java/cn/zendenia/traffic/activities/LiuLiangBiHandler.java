/*
 * Updates the MyLiuLiangBi page from messages. what 0 refreshes the flow list and totals. what 6
 * shows the chosen contact's phone and name. what 7 applies a selected MyFlowValueBin to the
 * price, name and payment texts, and writes cursorIndex, selectedFlow and rowIndex back to the
 * page.
 */
package cn.zendenia.traffic.activities;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.util.PhoneFormatter;

class LiuLiangBiHandler extends Handler {
    final MyLiuLiangBi page;

    LiuLiangBiHandler(MyLiuLiangBi page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                page.flowAdapter.notifyDataSetChanged();
                // rowIndex is shown as the needed size and totalSize as the selected size, each
                // followed by M.
                page.totalView.setText(Html.fromHtml("需选择   : " + " <font color='#58BF1F'>"
                                + page.rowIndex + "M</font>," + "已选   : " + "<font color='#58BF1F'>"
                                + (page.totalSize) + "M</fonr>"));

                break;
            case 6:

                try {
                    // An 11-character number goes through PhoneFormatter.formatPhone, and any
                    // other length is shown as it is; exceptions are printed.
                    if (page.contactPhone.length() == 11) {
                        String showPhone = PhoneFormatter
                                .formatPhone(page.contactPhone);
                        page.phoneEdit.setText(showPhone);
                        page.priceView.setText(page.contactName);
                    } else {
                        page.phoneEdit.setText(page.contactPhone);
                        page.priceView.setText(page.contactName);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                // The carrier is detected from the flow value text before the new selection is
                // read from msg.obj.
                page.cursorIndex = page.detectCarrier(page.flowValueView.getText().toString().trim());
                page.selectedFlow = (MyFlowValueBin) msg.obj;
                // Cost is divided by 100.0, so 1500 shows ￥15.0.
                page.originalPriceView.setText("￥" + page.selectedFlow.getCost() / 100.0);
                page.priceButton.setText(page.selectedFlow.getExpire()+"");
                page.sendCodeEdit.setText(Html.fromHtml(page.selectedFlow.getName()));
                if (page.selectedFlow != null) {
                    page.rowIndex = page.selectedFlow.getSize();
                }
                int maxSize = 0;
                if (page.user != null) {
                    // Remaining coins are fcoin minus rowIndex times selectedIndex, so 500 - 100*2
                    // gives 300; with no user the value stays 0.
                    maxSize = page.user.getFcoin()
                            - page.rowIndex * page.selectedIndex;
                }
                if (maxSize <= 0) {

                }
                if (page.user != null) {
                    // The amount due is rowIndex times selectedIndex; with no user the available
                    // count is shown as 0.
                    page.submitButton.setText(Html.fromHtml("可用流量币"
                            + page.user.getFcoin() + "枚<br/>"
                            + "应付流量币" + "<font color='#58BF1F'>"
                            + page.rowIndex * page.selectedIndex + "</font>枚"));
                } else {
                    page.submitButton.setText(Html.fromHtml("可用流量币0枚<br/>"
                            + "应付流量币" + "<font color='#58BF1F'>"
                            + page.rowIndex * page.selectedIndex + "</font>枚"));
                }
                break;
        }
    }
}
