/*
 * Routes a tap on a category grid cell by the integer stored under "intenti" in that cell's map.
 */
package cn.zendenia.traffic.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.activities.MyPublicWelfare;
import cn.zendenia.traffic.util.ActivityNavigator;

import java.util.Map;

class SearchCategoryClickListener implements AdapterView.OnItemClickListener {

	final MySearch owner;

	SearchCategoryClickListener(MySearch owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		int type = (Integer) ((Map<?, ?>) owner.gridData.get(position)).get("intenti");

		// Types up to 3 and type 7 open a feature directly, and type 5 opens MyPublicWelfare. Any
		// other type, e.g. 4, goes to requestDetail as the string "4".
		if (type <= 3) {
			owner.openFeature(type);
			return;
		}

		if (type == 7) {
			owner.openFeature(type);
			return;
		}

		if (type == 5) {
			ActivityNavigator.startActivity(owner.getActivity(),
					MyPublicWelfare.class);
			return;
		}

		owner.requestDetail(type + "");
	}

}
