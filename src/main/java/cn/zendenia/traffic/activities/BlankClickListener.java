/*
 * Click listener that keeps the exchange screen it was built with; a click runs no code.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class BlankClickListener implements View.OnClickListener{
	final MyExchange exchange;
	
	BlankClickListener(MyExchange exchange){
		this.exchange = exchange;
	}

	@Override
	public void onClick(View v) {
		
	}

}
