/*
 * Opens a conversation from the message list. The tapped message is marked read, its sender and
 * nickname are passed to MyMessengDatails, and the adapter is refreshed afterwards so the row
 * redraws.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.bin.MymessageBin;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MyMessageRecord activity;

    MessageItemClickListener(MyMessageRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // Rows are offset by one, so position 1 is messages index 0.
        MymessageBin bin = (MymessageBin) this.activity.messages.get(position - 1);
        bin.setUnread(0);
        Intent mIntent = new Intent();
        mIntent.putExtra("sender", bin.getSender());
        mIntent.putExtra("Nicename", bin.getNicename());
        mIntent.setClass(this.activity, MyMessengDatails.class);
        this.activity.startActivity(mIntent);
        this.activity.adapter.notifyDataSetChanged();
    }
}
