package cn.zendenia.traffic.activities;

class ExcessivePageRunnableA implements Runnable{
	final MyExcessivePage page;
	
	ExcessivePageRunnableA(MyExcessivePage page){
		this.page = page;
	}

	@Override
	public void run() {
		page.initTbs();
	}

}
