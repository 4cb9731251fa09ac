/*
 * Shows the signed-in user's profile from SessionPrefs and sends taps on its rows to editors or
 * other screens. onCreate loads the user table and wires every view in initViews. Only when a user
 * is found does fillData fill in the nickname, gender, birthday and id. onResume reloads the user
 * so the mobile number stays current. Nickname and birthday edits through EditDialog and
 * DateTimePicker change only the on-screen buttons, since this class stores nothing back. Logging
 * out clears the session before the notice appears.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendenia.traffic.MyMainApplication;
import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.dialog.DateTimePicker;
import cn.zendenia.traffic.dialog.EditDialog;
import cn.zendenia.traffic.dialog.TextResultListener;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.FadeInImageListener;
import cn.zendenia.traffic.util.SessionPrefs;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;

public class MyUserInformation extends BaseActivity implements
		View.OnClickListener {
	private ImageView avatarView;
	private TextView userIdText;
	Button nicknameButton;
	private	Button mobileButton;
	private Button infoCompleteButton;
	private Button	genderButton;
	private	Button	birthdayButton;
	private	Button	securityButton;
	private FadeInImageListener imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Default birthday text, which stays on screen when a stored birthday fails to format.
	 */
	private String birthday = "2013年9月3日";
	MyUserTable user = null;
	/**
	 * Fallback label for any sex code other than 2 or 3.
	 */
	private String gender = "男";
	Map<String, String> extras = new HashMap<String, String>();
	MyMainApplication app;
	SessionPrefs userDao;
	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.user_imageview_avatar);
		ImageView leftImage = (ImageView) findViewById(R.id.base_imageview_left);
		TextView titleView = (TextView) findViewById(R.id.base_textview_title);
		userIdText = (TextView) findViewById(R.id.user_textview_user_id);
		Button rightButton = (Button) findViewById(R.id.base_textview_right);
		RelativeLayout exitLayout = (RelativeLayout) findViewById(R.id.exit_between);
		nicknameButton = (Button) findViewById(R.id.nickname_between);
		mobileButton = (Button) findViewById(R.id.cellphone_between);
		infoCompleteButton = (Button) findViewById(R.id.information_between);
		genderButton = (Button) findViewById(R.id.user_textview_gender);
		birthdayButton = (Button) findViewById(R.id.user_textview_birthday);
		securityButton = (Button) findViewById(R.id.user_TextView_security_settings);
		titleView.setText("个人信息");
		// Today's date is a placeholder that fillData replaces, so with no stored user the
		// birthday button shows today.
		birthdayButton.setText(DateUtils.formatNow("yyyy-MM-dd"));
		rightButton.setVisibility(View.GONE);
		nicknameButton.setOnClickListener(this);
		mobileButton.setOnClickListener(this);
		genderButton.setOnClickListener(this);
		birthdayButton.setOnClickListener(this);
		securityButton.setOnClickListener(this);
		infoCompleteButton.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		exitLayout.setOnClickListener(this);

	}

	/**
	 * 更新个人信息
	 */
	private void fillData() {
		imageLoader = new FadeInImageListener();
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		nicknameButton.setText(user.getNicename());
		// Sex code 2 shows 女 and 3 shows 其他, while any other value, such as 0 or 1, falls back to
		// the gender field.
		genderButton.setText(user.getSex() == 2 ? "女" : user.getSex() == 3 ? "其他" : gender);
		//生日判断
		if (!TextUtils.isEmpty(user.getBirthday())) {
			// A birthday that fails to format is printed and skipped, so birthday keeps its
			// earlier value, at first the default text.
			try {
				birthday = DateUtils.formatTimestamp(user.getBirthday(), "yyyy年MM月dd日");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			// With no birthday set, the registration date is shown instead, in the same
			// year-month-day format.
			birthday=DateUtils.formatTimestamp(user.getRegister_date(), "yyyy年MM月dd日");
		}
		
		birthdayButton.setText(birthday);
		//UID
		userIdText.setText(user.getId() + "");
	}

	@Override
	public void onClick(View v) {
		Intent intent= new Intent();
		switch (v.getId()) {
		case R.id.base_imageview_left:
			finish();
			break;
		case R.id.user_textview_birthday://出生日期

			// The picker gets the birthday button and the date text it currently shows as its
			// starting value.
			new DateTimePicker(this).showDatePicker(birthdayButton, 1, birthdayButton.getText()
					.toString());
			break;
		case R.id.base_textview_right:
			finish();
			break;
		case R.id.user_TextView_security_settings://安全设置
			intent.setClass(this, MySecuritySheZhi.class);
			startActivity(intent);
			break;
		case R.id.cellphone_between:
			intent.setClass(this, MySecurityPhone.class);
			startActivity(intent);
			break;
		case R.id.nickname_between:
			// The dialog opens on the current nickname, and confirming only changes the button
			// text.
			new EditDialog(this, "修改昵称", nicknameButton.getText().toString(), new TextResultListener() {
				
				@Override
				public void onConfirm(String input) {
					nicknameButton.setText(input);
				}
			}).show();
			break;
		case R.id.exit_between://退出登录
			// The session ends here; confirming the notice finishes this activity.
			userDao.clearAll();
			// clearAll has already run, so the session is gone by the time the notice appears.
			new AlertDialogBuilder(this).builder().setMessage("退出登录成功").setNegativeButton("确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			}).show();
			break;
		case R.id.information_between://信息完善
			intent.setClass(this, MyInformationComplete.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_user_information);
		app = (MyMainApplication) getApplication();
		userDao =new SessionPrefs(this);
		user = userDao.getUserTable();
		// initViews must come first, because fillData and onResume write into the views it looks
		// up.
		initViews();
		// With no stored user the screen keeps the placeholders from initViews.
		if (user != null) {
			fillData();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read, so a mobile changed on MySecurityPhone shows on return.
		user = userDao.getUserTable();
		// The button changes only when a mobile number exists; otherwise it keeps its current
		// text.
		if (user != null && user.getMobile() != null) {
			mobileButton.setText(user.getMobile()) ;
		}
	}
}
