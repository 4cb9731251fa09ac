/*
 * Caches a row's child views by id in a SparseArray kept as the row's tag, so each id is searched
 * only once. Any other kind of tag makes the cast throw.
 */
package cn.zendenia.traffic.adapter;

import android.util.SparseArray;
import android.view.View;

/**
  * ClassName MyAdapterViewHoder  
  * Description  按id缓存列表项子控件
  *
  */
public class MyAdapterViewHoder{
	public static <T extends View> T getAdapterView(View convertView,int id){
		SparseArray<View> sparseArray=(SparseArray<View>) convertView.getTag();
		if(sparseArray==null){
			sparseArray=new SparseArray<View>();
			convertView.setTag(sparseArray);
		}
		View childView=sparseArray.get(id);
		// A missing id stores null, so later calls search for it again.
		if(childView==null){
			childView=convertView.findViewById(id);
			sparseArray.put(id, childView);
		}
		return (T) childView;
	}
}
