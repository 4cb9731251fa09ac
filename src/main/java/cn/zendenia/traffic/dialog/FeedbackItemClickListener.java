/*
 * Takes the topic string at the tapped position from the dialog's list, passes it to the dialog's
 * listener, then closes the dialog; list rows match list indices one to one.
 */
package cn.zendenia.traffic.dialog;

import android.view.View;
import android.widget.AdapterView;

class FeedbackItemClickListener implements AdapterView.OnItemClickListener {

    final FeedbackDialog dialog;

    FeedbackItemClickListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String bin = dialog.items.get(position);

        dialog.listener.onSelected(bin);
        dialog.dismiss();
    }

}
