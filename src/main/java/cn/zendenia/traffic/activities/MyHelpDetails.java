/*
 * Shows one help topic: onCreate takes the topic id from the "page" string extra, falling back to
 * "0", and requests that topic from the help info API. The reply goes to a HelpDetailsCallback
 * bound to this activity.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyHelpDetailsAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.listeners.UpdateCallback;

import java.util.HashMap;
import java.util.Map;

public class MyHelpDetails extends BaseActivity implements OnClickListener ,UpdateCallback{

	ListView						listView;
	MyHelpDetailsAdapter			adapter;
	public static Map<Integer, Boolean>	checkStates	= new HashMap<Integer, Boolean>();
	/**
	 * Sent as the "id" parameter; MyHelpManual passes "1" to "7" through the same extra.
	 */
	private String page="0";
	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_help_details);
		ImageView back = (ImageView) findViewById(R.id.define_back);
		TextView title = (TextView) findViewById(R.id.define_title);
		Button right = (Button) findViewById(R.id.define_right);
		/* 标题 */
		title.setText("帮助详情");
		/* 返回按钮 */
		back.setOnClickListener(this);
		right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.define_back : // 后退
				super.finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help_details);

		initViews();
		// Without the extra, the default "0" is requested.
		if(getIntent()!=null && getIntent().getStringExtra("page")!=null){
			page=getIntent().getStringExtra("page");
		}
		loadDetails(page);
	}

	@Override
	public void onDataChanged(int position, int checkstatus) {
		// The position and status are ignored; any change redraws the whole list.
		adapter.notifyDataSetChanged();
		
	}

	/**
	 * 加载指定页面的数据
	 * @param page
	 */
	public void loadDetails(String page) {
		// Cleared so that only the id is sent with this request.
		stringMap.clear();
		helper.setCallback(new HelpDetailsCallback(this));
		stringMap.put("id",page);
		helper.get(ApiUrls.helpInfoUrl, stringMap, this);
	}

	
}
