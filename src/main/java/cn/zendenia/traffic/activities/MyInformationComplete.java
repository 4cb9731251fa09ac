/*
 * Shows the signed-in user's gender and birthday on a profile-completion screen and lets the user
 * change each one. onCreate loads the stored user from SessionPrefs before initViews runs, because
 * initViews reads that user to fill both buttons. Each button then passes itself to its dialog,
 * GenderDialog or DateTimePicker, which receives it along with the current value.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.dialog.DateTimePicker;
import cn.zendenia.traffic.dialog.GenderDialog;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.SessionPrefs;

public class MyInformationComplete extends BaseActivity implements View.OnClickListener {
	private MyUserTable user ;
	/**
	 * This default is shown only if initViews does not replace it, for example when formatting a
	 * stored birthday throws inside the try.
	 */
	private String birthday = "2013-9-3";
	private Button genderButton,birthdayButton;
	private SessionPrefs userManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_activity_myinformationcomplete);
		userManager = new SessionPrefs(MyInformationComplete.this);
		user = userManager.getUserTable();
		initViews();
	}

	private void initViews() {
		ImageView myinformationcomplete_titlebar_back = (ImageView) findViewById(R.id.myinformationcomplete_titlebar_back);
		TextView myinformationcomplete_titlebar_txt = (TextView) findViewById(R.id.myinformationcomplete_titlebar_txt);
		Button myinformationcomplete_titlebar_option = (Button) findViewById(R.id.myinformationcomplete_titlebar_option);
		genderButton = (Button) findViewById(R.id.myinformationcomplete_gender);
		birthdayButton = (Button) findViewById(R.id.myinformationcomplete_birthday);
		
		// Sex codes 1, 2 and 3 each pick a label, and any other value leaves the button's layout
		// text as it is.
		if(user.getSex() == 1){
			genderButton.setText("男");
		}else if(user.getSex() == 2){
			genderButton.setText("女");
		}else if(user.getSex() == 3){
			genderButton.setText("其他");
		}
		
		if(!TextUtils.isEmpty(user.getBirthday())){
			try {
				birthday = DateUtils.formatTimestamp(user.getBirthday(), "yyyy-MM-dd");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// With no stored birthday, the registration date fills the button instead, and this
			// call is not inside the try block.
			birthday = DateUtils.formatTimestamp(user.getRegister_date(), "yyyy-MM-dd");
		}
		
		birthdayButton.setText(birthday);
		
		myinformationcomplete_titlebar_option.setVisibility(View.GONE);
		myinformationcomplete_titlebar_back.setOnClickListener(this);
		myinformationcomplete_titlebar_txt.setText("资料完善");
		
		genderButton.setOnClickListener(this);
		birthdayButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myinformationcomplete_titlebar_back:// 返回
			finish();
			break;
		case R.id.myinformationcomplete_gender:// 性别
			GenderDialog mgDialog = new GenderDialog(this, genderButton);
			mgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mgDialog.show();
			break;
		case R.id.myinformationcomplete_birthday:// 生日
			DateTimePicker dataPicker = new DateTimePicker(MyInformationComplete.this);
			// The picker receives the button it will write to, the value 1 and the date the button
			// currently shows.
			dataPicker.showDatePicker(birthdayButton,1, birthdayButton.getText().toString());
			break;
		default:
			break;
		}
	}
}
