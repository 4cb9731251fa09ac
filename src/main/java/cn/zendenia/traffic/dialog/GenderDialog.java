/*
 * Lets the user pick a gender from three options and sends the choice to the server. onCreate
 * seeds sex from the stored user record, then initViews marks the matching option. Each option tap
 * updates sex and the highlight, and the confirm button sends a PUT with GenderCallback attached
 * and closes the dialog at once. GenderCallback later updates the trigger button and saves the
 * user through this dialog's package-private fields.
 */
package cn.zendenia.traffic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.SessionPrefs;

import java.util.HashMap;
import java.util.Map;

public class GenderDialog extends Dialog implements View.OnClickListener {

	private int sex = 3;// 1表示男，2表示女，3表示保密

	Context context;

	Button trigger;// 启动按钮信息
	SessionPrefs userStore;
	MyUserTable user;

	/**
	 * Index i holds the option for sex value i + 1: men at 0, women at 1, privacy at 2.
	 */
	private RelativeLayout[] sexOptions = new RelativeLayout[3];

	public GenderDialog(Context context, Button trigger) {
		// custom dialog
		super(context);
		this.context = context;
		this.trigger = trigger;
		userStore = new SessionPrefs(context);
		user = userStore.getUserTable();

	}

	private void initViews() {

		RelativeLayout sexMen = (RelativeLayout) findViewById(R.id.sexChoose_Men);
		RelativeLayout sexWoman = (RelativeLayout) findViewById(R.id.sexChoose_Woman);
		RelativeLayout sexPrivacy = (RelativeLayout) findViewById(R.id.sexChoose_Privacy);

		sexOptions[0] = sexMen;
		sexOptions[1] = sexWoman;
		sexOptions[2] = sexPrivacy;
		Button sexChoose_Determine = (Button) findViewById(R.id.sexChoose_Determine);

		// A stored sex outside 1 to 3, such as 0, gives an index no option matches, so none is
		// highlighted.
		selectOption(sex - 1);

		sexMen.setOnClickListener(this);
		sexWoman.setOnClickListener(this);
		sexPrivacy.setOnClickListener(this);
		sexChoose_Determine.setOnClickListener(this);

	}

	/**
	 * 反选周围其他选项
	 */
	public void selectOption(int index) {
		for (int i = 0; i < sexOptions.length; i++) {
			if (i == index)
				sexOptions[i].setSelected(true);
			else
				sexOptions[i].setSelected(false);
		}
	}

	public void updateSex(int sex) {

		HttpHelper httpHelper = new HttpHelper(0, "0", 1);
		httpHelper.setCallback(new GenderCallback(this, sex));

		Map<String, String> params = new HashMap<String, String>();
		// Sent as a decimal string, so 2 becomes "2".
		params.put("sex", sex + "");
		httpHelper.put(ApiUrls.sexUrl, params, this.context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sexChoose_Men:
			sex = 1;
			selectOption(sex - 1);
			break;

		case R.id.sexChoose_Woman:
			sex = 2;
			selectOption(sex - 1);
			break;

		case R.id.sexChoose_Privacy:
			sex = 3;
			selectOption(sex - 1);
			break;

		case R.id.sexChoose_Determine:

			// Dismiss does not wait for the reply; the trigger button changes only when
			// GenderCallback accepts it.
			updateSex(sex);
			dismiss();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sexchoose);

		// Replaces the default of 3 before initViews reads it.
		sex = user.getSex();

		initViews();

		getWindow();

		setTitle("请选择性别");

	}

}
