package cn.zendenia.traffic.activities;

class ExcessivePageRunnableE implements Runnable{
	final MyExcessivePage page;
	
	ExcessivePageRunnableE(MyExcessivePage page){
		this.page = page;
	}

	@Override
	public void run() {
		page.loadCachedOrRequest();
	}

}
