package cn.zendenia.traffic.activities;

import android.view.View;

class BlankClickListener2 implements View.OnClickListener{
	final MyExchange exchange;
	
	BlankClickListener2(MyExchange exchange){
		this.exchange = exchange;
	}

	@Override
	public void onClick(View v) {
		
	}
}
