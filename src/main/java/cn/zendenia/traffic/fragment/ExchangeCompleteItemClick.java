/*
 * Opens MyExchangeDetails for the tapped exchanged record, passing that record under the extra key
 * myPrepaidRecordsBin.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.activities.MyExchangeDetails;
import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;
import cn.zendenia.traffic.util.ActivityNavigator;

// 已兑换列表项点击相应
class ExchangeCompleteItemClick implements AdapterView.OnItemClickListener {
	final MyExchangeComplete fragment;

	ExchangeCompleteItemClick(MyExchangeComplete complete) {
		this.fragment = complete;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of the records index, so tapping position 1 opens
		// records.get(0).
		MyPrepaidRecordsBin prepaidRecords = this.fragment.records
				.get(position - 1);
		Intent intent = new Intent();
		intent.setClass(this.fragment.getActivity(), MyExchangeDetails.class);
		// putExtra only takes a Serializable or Parcelable object here, so MyPrepaidRecordsBin has
		// to be one of them.
		intent.putExtra("myPrepaidRecordsBin", prepaidRecords);
		ActivityNavigator.startActivity(this.fragment.getActivity(), intent);
	}
}
