/*
 * Fills the public welfare screen from its load reply. An accepted reply is parsed into kinds,
 * which backs a new list adapter when non-empty, and its "body" JSON string is parsed again for
 * lotteryUrl and times, the latter shown in tips as the remaining draw count. Failures do nothing.
 */
package cn.zendenia.traffic.activities;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyPublicWelfareAdapter;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

import org.json.JSONObject;

class PublicWelfareLoadCallback implements ResultCallback {
  final MyPublicWelfare welfare;

  PublicWelfareLoadCallback(MyPublicWelfare welfare) {
    this.welfare = welfare;
  }

  public void Failure(String response) {
  }

  public void Successful(String response) {
    Log.e("公益抽奖机会", response);
    ResponseParser responseParser = new ResponseParser(this.welfare.context);
    if (responseParser.handleResponse(response))
      try {
        // kinds is assigned before the size check and is the list that
        // PublicWelfareItemClickListener indexes by row position.
        this.welfare.kinds = responseParser.parsePublicWelfareList(response);
        if (this.welfare.kinds != null && this.welfare.kinds.size() > 0) {
          MyPublicWelfareAdapter myPublicWelfareAdapter = new MyPublicWelfareAdapter(this.welfare.context,
              this.welfare.kinds, R.layout.item_public_welfare);
          this.welfare.listView.setAdapter(myPublicWelfareAdapter);
        }
        String string = (new JSONObject(response)).getString("body");
        JSONObject jSONObject = new JSONObject(string);
        this.welfare.url = jSONObject.getString("lotteryUrl");
        // lotteryId holds the "times" value, which is the count shown in the hint.
        this.welfare.lotteryId = jSONObject.getString("times");
        // An empty times value shows 0; for "3" the hint reads 你还有 3 次 抽奖机会, with the number in
        // red.
        if (!TextUtils.isEmpty(this.welfare.lotteryId)) {
          this.welfare.tips.setText(Html.fromHtml("你还有 <font color='#A41515'>" + this.welfare.lotteryId + "</font> 次 抽奖机会"));
        } else {
          this.welfare.tips.setText(Html.fromHtml("你还有 <font color='#A41515'>0</font> 次 抽奖机会"));
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }
  }
}
