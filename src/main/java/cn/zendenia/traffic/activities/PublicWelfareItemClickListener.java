/*
 * Opens a public welfare item's link in MyWebViewUrl when its row is tapped, passing the address
 * as the extra "url".
 */
package cn.zendenia.traffic.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.bin.MuPublicWelfareBead;
import cn.zendenia.traffic.util.ActivityNavigator;

import java.util.HashMap;
import java.util.Map;

class PublicWelfareItemClickListener implements AdapterView.OnItemClickListener {
  final MyPublicWelfare welfare;

  PublicWelfareItemClickListener(MyPublicWelfare welfare) {
    this.welfare = welfare;
  }

  /**
   * position indexes kinds directly, so kinds must stay in the same order as the adapter rows.
   */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    MuPublicWelfareBead muPublicWelfareBead = (MuPublicWelfareBead) this.welfare.kinds.get(position);
    // TextUtils.isEmpty is true for null and for "", so rows without a link do nothing when
    // tapped.
    if (!TextUtils.isEmpty(muPublicWelfareBead.getUrl())) {
      Map<String, Object> hashMap = new HashMap<String, Object>();
      hashMap.put("url", muPublicWelfareBead.getUrl());
      ActivityNavigator.startActivityWithExtras(this.welfare.context,
              MyWebViewUrl.class, hashMap);
    }
  }
}
