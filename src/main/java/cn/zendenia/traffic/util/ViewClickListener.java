/*
 * Click listener holding a ShareManager reference; its onClick does nothing when a view is
 * clicked.
 */
package cn.zendenia.traffic.util;

import android.view.View;

class ViewClickListener implements View.OnClickListener
{
   final ShareManager owner; //拥有这个实例变量的外部类对象的引用
   ViewClickListener(ShareManager _owner)
   {
	   owner = _owner;
   }
	@Override
	public void onClick(View v)
	{
	}

}
