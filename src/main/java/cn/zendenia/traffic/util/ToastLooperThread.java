/*
 * Thread that prepares its own Looper, shows an error toast with the owner's context only when
 * FileUtil.enabled is true, then runs the loop.
 */
package cn.zendenia.traffic.util;

import android.os.Looper;
import android.widget.Toast;

import cn.zendenia.traffic.api.FileUtil;

class ToastLooperThread extends Thread
{
	final SdkInitializer owner; //拥有这个实例变量的外部类对象的引用
	ToastLooperThread(SdkInitializer _owner)
	{
		owner = _owner;
	}
	@Override
	public void run()
	{
		Looper.prepare();
		if(FileUtil.enabled){
		Toast.makeText(owner.context, "很抱歉,程序出现异常", Toast.LENGTH_SHORT).show();}
		Looper.loop();
	}
	
}
