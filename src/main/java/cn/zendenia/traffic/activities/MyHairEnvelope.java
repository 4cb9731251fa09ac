/*
 * Entry screen for traffic red packets: it restyles the shared title bar with a transparent
 * background and white text, then routes taps. Both packet buttons open MyLuckEnvelope and differ
 * only in the "title" extra they pass. The title bar's right button opens MyGiftBagDetails, and
 * back closes the screen.
 */
package cn.zendenia.traffic.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.util.ActivityNavigator;

public class MyHairEnvelope extends BaseActivity implements OnClickListener {

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.define_back);
		TextView title = (TextView) findViewById(R.id.define_title);
		Button right = (Button) findViewById(R.id.define_right);
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.define_parent);
		Button LuckyBagBtn = (Button) findViewById(R.id.luckey_request_share);
		Button EnvelopeBtn = (Button) findViewById(R.id.envelope);

		// #00000000 is fully transparent ARGB, so the title parent and frameLayout let the screen
		// background show through.
		parent.setBackgroundColor(Color.parseColor("#00000000"));
		back.setBackground(getResources().getDrawable(R.drawable.titlebar_backwhite));
		findViewById(R.id.frameLayout).setBackgroundColor(Color.parseColor("#00000000"));
		title.setText("流量红包");
		right.setText("我的红包");
		title.setTextColor(Color.parseColor("#ffffff"));
		right.setTextColor(Color.parseColor("#ffffff"));

		LuckyBagBtn.setOnClickListener(this);
		EnvelopeBtn.setOnClickListener(this);
		back.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.luckey_request_share: // 手气红包
				// objectMap is cleared before each put, so only the title key reaches the next
				// screen.
				objectMap.clear();
				objectMap.put("title", "手气红包");
				ActivityNavigator.startActivityWithExtras(this, MyLuckEnvelope.class, objectMap);
				break;
			case R.id.envelope: // 普通红包
				objectMap.clear();
				objectMap.put("title", "普通红包");
				ActivityNavigator.startActivityWithExtras(this, MyLuckEnvelope.class, objectMap);
				break;
			case R.id.define_right : // 进入我的红包
				ActivityNavigator.startActivity(this, MyGiftBagDetails.class);
				break;
			case R.id.define_back : 	// 后退
				super.finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hair_envelope);
		initViews();
	}
}
