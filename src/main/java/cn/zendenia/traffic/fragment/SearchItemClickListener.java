/*
 * Opens the page for a tapped search result. Two fixed ids open dedicated activities, and any
 * other item with a non-empty uri opens WebViewUpload with that uri under the "url" key.
 */
package cn.zendenia.traffic.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.activities.MyFeedbackAward;
import cn.zendenia.traffic.activities.MyTrafficActivity;
import cn.zendenia.traffic.bin.MySearchBean;
import cn.zendenia.traffic.myview.WebViewUpload;
import cn.zendenia.traffic.util.ActivityNavigator;

import java.util.HashMap;
import java.util.Map;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final MySearch owner;

    SearchItemClickListener(MySearch owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The row position indexes items directly, with no header offset.
        MySearchBean bean = owner.items.get(position);
        // getId() must not return null here, since equals is called on its result.
        if (bean.getId().equals("56d4fc1d7272b")) {
            ActivityNavigator.startActivity(owner.getActivity(),
                    MyFeedbackAward.class);
        } else if (bean.getId().equals("56a197871c798")) {
            ActivityNavigator.startActivity(owner.getActivity(),
                    MyTrafficActivity.class);
        } else if (!TextUtils.isEmpty(bean.getUri())) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("url", bean.getUri());
            ActivityNavigator.startActivity(owner.getActivity(),
                    WebViewUpload.class, data);
        }
    }
}
