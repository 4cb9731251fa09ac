/*
 * Shows a red-envelope screen titled 红包 with the right header button hidden. The back image is the
 * only control given a listener, and tapping it finishes the activity.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;

public class MyRedEnvelope extends BaseActivity implements View.OnClickListener {

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.left_iv);
		TextView title = (TextView) findViewById(R.id.title_tv);
		Button registration = (Button) findViewById(R.id.right_btn);

		back.setOnClickListener(this);
		title.setText("红包");
		// GONE also takes the button out of the layout, so the header keeps no empty space for it.
		registration.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acvtivity_redenvelope);
		initViews();
	}

}
