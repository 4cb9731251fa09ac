/*
 * Opens MyOrderGame for the tapped game record, sending the record, orderJudge set to false and
 * the record's index as extras.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.activities.MyOrderGame;
import cn.zendenia.traffic.bin.MyGameBead;
import cn.zendenia.traffic.util.ActivityNavigator;

// 游戏信息记录点击相应
class PrepaidGameItemClick implements AdapterView.OnItemClickListener {
	final MyCompletePrepaidRecordsGame fragment;

	PrepaidGameItemClick(MyCompletePrepaidRecordsGame game) {
		this.fragment = game;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position runs one ahead of the records index, so tapping position 1 opens
		// records.get(0).
		MyGameBead gameBead = this.fragment.records.get(position - 1);
		Intent i = new Intent(this.fragment.getActivity(),
				MyOrderGame.class);
		i.putExtra("myPrepaidRecordsBin", gameBead);
		i.putExtra("orderJudge", false);
		// The extra holds the records index rather than the list position, e.g. 0 for the first
		// record.
		i.putExtra("position", position - 1);
		ActivityNavigator
				.startActivity(this.fragment.getActivity(), i);
	}
}
