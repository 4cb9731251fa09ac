/*
 * Handles the server reply to an order cancellation. A failure only shows a toast; an accepted
 * reply removes the order's row from the matching list listener and closes MyOrderGame.
 */
package cn.zendenia.traffic.activities;

import android.content.Context;
import android.util.Log;

import cn.zendenia.traffic.listeners.EventRegistry;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class CancelOrderCallback implements ResultCallback {
  private final int index;

  private final Context context;

  final MyOrderGame game;

  CancelOrderCallback(MyOrderGame game, Context context, int index) {
    this.game = game;
    this.context = context;
    this.index = index;
  }

  public void Failure(String response) {
    ToastUtils.showToast(this.context, "取消失败");
  }

  public void Successful(String response) {
    Log.e("取消订单：", response);
    ResponseParser responseParser = new ResponseParser(this.context);
    if (responseParser.handleResponse(response)) {
      // canPay picks the list that held the order: the unpaid list when true, otherwise the
      // general order list. A listener that is null is skipped.
      if (this.game.canPay) {
        if (EventRegistry.unpaidOrderListener != null)
          EventRegistry.unpaidOrderListener.removeItem(this.index);
      } else if (EventRegistry.orderListener != null) {
        EventRegistry.orderListener.removeItem(this.index);
      } 
      // The screen closes whenever handleResponse accepts the reply, even when no listener was
      // registered.
      this.game.finish();
    } 
  }
}
