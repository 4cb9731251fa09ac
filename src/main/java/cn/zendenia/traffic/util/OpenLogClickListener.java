/*
 * Click handler that starts the MyLog activity with an explicit intent from the stored context;
 * the login dialog uses it for its positive button.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.zendenia.traffic.activities.MyLog;

class OpenLogClickListener implements View.OnClickListener {
    private final Context context;

    OpenLogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(context, MyLog.class);
        context.startActivity(intent);
    }
}
