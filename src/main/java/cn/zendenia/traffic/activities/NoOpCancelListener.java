/*
 * Click listener that holds a MyExchange screen; its onClick is empty, so a click does nothing.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class NoOpCancelListener implements View.OnClickListener{
	final MyExchange exchange;
	
	NoOpCancelListener(MyExchange exchange){
		this.exchange = exchange;
	}

	@Override
	public void onClick(View v) {
		
	}
}
