/*
 * Grid item listener that reads the "intenti" value from the tapped item's map and passes it to
 * MyHomePage.openGridPage.
 */
package cn.zendenia.traffic.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

class HomeItemClick implements AdapterView.OnItemClickListener {
	final MyHomePage fragment;
	private final List items;

	HomeItemClick(MyHomePage fragment, List list) {
		this.fragment = fragment;
		this.items = list;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Each entry of items must be a Map holding an Integer under "intenti"; a missing key
		// unboxes null and throws.
		int gridvieWIdindex=(Integer)((Map)this.items.get(position)).get("intenti");
		this.fragment.openGridPage(gridvieWIdindex);
	}
}
