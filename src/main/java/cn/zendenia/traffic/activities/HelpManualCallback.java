/*
 * Loads the help manual list for MyHelpManual. A response accepted by handleResponse is parsed
 * into manual.items. Only a non-empty list gets a MyHelpAdapter with item_help_manual_list rows.
 * Failures show nothing, and parse exceptions are only printed.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyHelpAdapter;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

/**首页帮助详情
 * 
 */
class HelpManualCallback implements ResultCallback {
    final MyHelpManual manual;

    HelpManualCallback(MyHelpManual manual) {
        this.manual = manual;
    }

    @Override
    public void Failure(String message) {
    }

    @Override
    public void Successful(String message) {
        ResponseParser parser = new ResponseParser(manual.activity);
        if (parser.handleResponse(message)) {
            try {
                // items is assigned even when empty, and HelpManualItemClickListener reads it for
                // its last-row check.
                manual.items = parser.parseHelpManualList(message);
                if (manual.items != null && manual.items.size() > 0) {
                    manual.listView.setAdapter(new MyHelpAdapter(
                            manual.activity, manual.items,
                            R.layout.item_help_manual_list));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
