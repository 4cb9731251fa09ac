/*
 * Shows a plain page whose title comes from the "title_name" intent extra and which closes on the
 * back button.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;

public class MyFunctionDevelopment extends BaseActivity implements View.OnClickListener{

	private TextView titleView;
	
	private void initView() {
		ImageView backView = (ImageView) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.title_text);
		Button rightButton = (Button) findViewById(R.id.edit_button);

		backView.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view){
		 // Finishes on any click, but only the back view has this listener, so back is what closes
		 // the page.
		 finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_function_development);
		this.initView();
		if(getIntent() != null){
			String name = getIntent().getStringExtra("title_name");
			// A missing extra gives null, which leaves the title empty.
			titleView.setText(name);
		}
	}
}
