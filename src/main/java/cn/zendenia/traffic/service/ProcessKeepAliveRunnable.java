/*
 * Gives a thread a run() with no exit path and no sleep, so that thread keeps executing until its
 * process ends.
 */
package cn.zendenia.traffic.service;

/***
 * 线程一直空转，不会结束
 */
class ProcessKeepAliveRunnable implements Runnable {
	final MyProcessService service;

	ProcessKeepAliveRunnable(MyProcessService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (true) {
		}
	}
}
