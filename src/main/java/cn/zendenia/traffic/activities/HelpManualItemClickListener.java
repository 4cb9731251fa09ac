/*
 * Handles taps on the help manual list. The last row opens a contact dialog with call and cancel
 * buttons. Any other row opens MyHelpDetails with that row's id as the "page" argument.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.zendenia.traffic.bin.MyHelpManualBead;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.ActivityNavigator;

/**首页帮助详情
 * 
 */
class HelpManualItemClickListener implements OnItemClickListener {
    final MyHelpManual manual;

    HelpManualItemClickListener(MyHelpManual manual) {
        this.manual = manual;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position,
            long ll) {
        // The last row is found by comparing with items.size() - 1, so with 5 items position 4
        // shows the dialog.
        if (manual.items.size() - 1 == position) {
            new AlertDialogBuilder(manual)
                    .builder()
                    .setTitle("联系我们")
                    .setMessage(
                            "亲! 我们的客服正常工作日 9:00-19:00 在线,如果遇到无法解决的问题,可以随时联系我们哦")
                    .setPositiveButton("拨打电话", new CallPhoneListener(this))
                    .setNegativeButton("取消", new HelpManualCancelListener(this)).show();
        } else {
            MyHelpManualBead bead = manual.items.get(position);
            // objectMap belongs to the page and is reused, so it is cleared first to pass only the
            // page id.
            manual.objectMap.clear();
            manual.objectMap.put("page", bead.getId() + "");
            ActivityNavigator.startActivity(manual.activity,
                    MyHelpDetails.class, manual.objectMap);
        }
    }
}
