/*
 * Confirmation dialog for one gift row. onCreate fills the text from the bean, 确定 posts the gift
 * id to url through HttpHelper, and GiftActionCallback handles the reply. layoutId and url are
 * plain fields, so a subclass can replace them in its constructor before onCreate reads them.
 */
package cn.zendenia.traffic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.bin.MyMoonCakeBean;
import cn.zendenia.traffic.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 月饼换成流量劵确认框: on 确定 the gift is sent to the server, and on success the row leaves the list.
 */
public class ExchangeConfirmDialog extends Dialog implements View.OnClickListener {
	Context context;
	final int position;
	final MyMoonCakeBean bean;
	int layoutId = R.layout.dialog_my_moon_cakeexchange;
	String url = ApiUrls.giftConvertUrl;

	public ExchangeConfirmDialog(Context context, int theme, int position, MyMoonCakeBean bean) {
		super(context, theme);
		this.context = context;
		this.position = position;
		this.bean = bean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		((TextView) findViewById(R.id.dialog_content)).setText(bean.getTitle() + "：" + bean.getValue());
		findViewById(R.id.dialog_determine).setOnClickListener(this);
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_determine) {
			HttpHelper helper = new HttpHelper();
			helper.setCallback(new GiftActionCallback(this));
			Map<String, String> params = new HashMap<String, String>();
			// The id is sent as a string form field. The dialog stays open until the callback
			// dismisses it.
			params.put("id", bean.getId() + "");
			helper.post(url, params, context);
		} else {
			// Any other view, that is 取消, closes the dialog without making a request.
			dismiss();
		}
	}
}
