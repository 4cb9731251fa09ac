/*
 * Wraps MyExcessivePage.loadCachedOrRequest in a Runnable, so a Handler or thread can run the
 * load.
 */
package cn.zendenia.traffic.activities;

class StartupLoadRunnable implements Runnable{
	final MyExcessivePage page;
	
	StartupLoadRunnable(MyExcessivePage page){
		this.page = page;
	}

	@Override
	public void run() {
		page.loadCachedOrRequest();
	}

}
