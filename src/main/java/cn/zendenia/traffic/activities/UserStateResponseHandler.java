/*
 * Turns an accepted user state reply into a MyUserStateBead and posts it to the main activity's
 * handler as message 1, the code MainUserStateHandler acts on. Failures are only logged.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.bin.MyUserStateBead;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

class UserStateResponseHandler implements ResultCallback {
    final MyMainActivity activity;

    UserStateResponseHandler(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Failure(String message) {
        Log.e("消息：", message);
    }

    @Override
    public void Successful(String response) {
        ResponseParser parser = new ResponseParser(this.activity);
        if (parser.handleResponse(response)) {
            try {
                MyUserStateBead userStateBead = parser.parseUserState(response, this.activity);
                // A null parse result posts nothing, and a parse exception is caught and printed,
                // so the screen keeps its previous state.
                if (userStateBead != null) {
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, userStateBead));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
