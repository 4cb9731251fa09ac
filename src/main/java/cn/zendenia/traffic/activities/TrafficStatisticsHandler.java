/*
 * Shows the result of the background traffic scan on the Handler's thread. A new CommonAdapter is
 * built around the received list, so each row shows an app's icon, name and total traffic.
 */
package cn.zendenia.traffic.activities;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.CommonAdapter;
import cn.zendenia.traffic.adapter.ViewHolder;
import cn.zendenia.traffic.bin.MyTrafficDetailsBin;

import java.util.List;

/** Message 0 carries the sorted per-app list from TrafficLoadThread: it fills the list and closes the dialog. */
class TrafficStatisticsHandler extends Handler {
	final MyTrafficStatustucsActivity page;

	TrafficStatisticsHandler(MyTrafficStatustucsActivity activity) {
		page = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Other message codes are ignored, and the progress dialog stays open for them.
		if (msg.what == 0) {
			// The unchecked cast holds only while the sender puts a List<MyTrafficDetailsBin> into
			// obj.
			page.listView.setAdapter(new CommonAdapter<MyTrafficDetailsBin>(page, (List<MyTrafficDetailsBin>) msg.obj, R.layout.traffic_item) {
				@Override
				protected void fillData(ViewHolder holder, int position) {
					// formatFileSize turns the byte total into a readable size such as 1.5 MB.
					MyTrafficDetailsBin bin = listDatas.get(position);
					((ImageView) holder.getView(R.id.iv_traffic_icon)).setImageDrawable(bin.getIcon());
					((TextView) holder.getView(R.id.tv_traffic_name)).setText(bin.getAppname());
					((TextView) holder.getView(R.id.tv_traffic_total)).setText(Formatter.formatFileSize(mContext, bin.getTrafficTotal()));
				}
			});
			// The dialog closes only after the new adapter is set.
			page.progressDialog.dismiss();
		}
	}
}
