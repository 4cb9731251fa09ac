package cn.zendenia.traffic.util;

import android.content.Context;

/**
 * 全局异常处理：程序出现未捕获的异常时提示用户，再交给系统默认的处理器
 */
public class SdkInitializer implements Thread.UncaughtExceptionHandler {

	private static SdkInitializer instance = new SdkInitializer();
	Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private SdkInitializer() {
	}

	public static SdkInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// A second init (a new Application in the same process) keeps the system's handler
		// rather than handing exceptions back to itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		// ToastLooperThread shows "很抱歉,程序出现异常" on a thread of its own; the toast is given
		// two seconds before the system handler ends the process.
		new ToastLooperThread(this).start();
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
