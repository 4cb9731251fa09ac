/*
 * Wraps MyExcessivePage.initTbs in a Runnable, so a Handler or thread can run it.
 */
package cn.zendenia.traffic.activities;

class TbsInitRunnable implements Runnable{
	final MyExcessivePage page;
	
	TbsInitRunnable(MyExcessivePage page){
		this.page = page;
	}

	@Override
	public void run() {
		page.initTbs();
	}

}
