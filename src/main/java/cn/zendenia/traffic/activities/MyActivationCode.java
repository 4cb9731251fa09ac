/*
 * Lets the user redeem an exchange code for one of four reward types numbered 1 to 4, where type 4
 * is the phone recharge. checkCode looks a code up through the shared helper with
 * ExchangeCodeCallback, and updateCodeLayouts reveals one card row for each bead type in a
 * MyCodeBead list. Tapping a row calls selectType, which records selectedType and moves the check
 * mark; the type 4 row also shows the phone input and may query the carrier. The accept button
 * passes selectedType to redeemSelected, which validates the choice and calls submitRedeem.
 * checkCode and submitRedeem share the helper and stringMap from BaseActivity, and each sets its
 * own callback before sending.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyCodeBead;
import cn.zendenia.traffic.bin.MyTheContact;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.util.ContactReader;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.PhoneFormatter;
import cn.zendenia.traffic.util.PhoneInputWatcher;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.MyEditText;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MyActivationCode extends BaseActivity implements OnClickListener {

	private RelativeLayout coinLayout;
	private RelativeLayout couponLayout;
	private RelativeLayout flowLayout;
	private RelativeLayout phoneBillLayout;

	private TextView coinText;
	private TextView couponText;
	private TextView flowText;

	MyEditText codeInput;
	private Button pickContactButton;
	EditText phoneInput;
	TextView hintText;
	TextView phoneHint;
	TextView descriptionText;
	LinearLayout cardsLayout;
	LinearLayout inputLayout;
	String contactName;
	String contactPhone;

	private MyUserTable userInfo = null;

	LinkedList<MyCodeBead> codeBeads = null;

	/**
	 * -1 means no reward type is chosen yet, and redeemSelected rejects any negative value with
	 * the invalid-code toast; selectType sets it to the tapped row's type from 1 to 4.
	 */
	private int selectedType = -1;
	/**
	 * Holds the value of the type 4 bead as set by updateCodeLayouts, and is handed to each new
	 * PhoneInputWatcher when the phone row is tapped; it stays empty if no type 4 bead carries a
	 * value.
	 */
	String selectedValue = "";

	/**
	 * Kept so that the previous phone-row watcher can be removed before a new one is added;
	 * without this, each tap on that row would stack another listener on phoneInput.
	 */
	private PhoneInputWatcher phoneBillWatcher;

	/**
	 * Receives the message with what 0 that onActivityResult posts after a contact has been
	 * picked.
	 */
	Handler mainHandler = new ActivationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_activity_exchange_code);

		// Views must be bound first, because the prefill below writes into phoneInput.
		initViews();

		// When a user session is stored, its mobile number is shown in formatted form; an
		// exception from formatting is only logged, so the screen still opens.
		userInfo = new SessionPrefs(this).getUserTable();
		if (userInfo != null) {
			try {
				phoneInput.setText(PhoneFormatter.formatPhone(userInfo
						.getMobile()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {

		coinLayout = (RelativeLayout) findViewById(R.id.cs_my_exchange_coin_layout);
		couponLayout = (RelativeLayout) findViewById(R.id.cs_my_exchange_coupon_layout);
		flowLayout = (RelativeLayout) findViewById(R.id.cs_my_exchange_flow_layout);
		phoneBillLayout = (RelativeLayout) findViewById(R.id.cs_my_exchange_phone_layout);

		coinText = (TextView) findViewById(R.id.cs_my_exchange_coin_text);
		couponText = (TextView) findViewById(R.id.cs_my_exchange_coupon_text);
		flowText = (TextView) findViewById(R.id.cs_my_exchange_flow_text);

		descriptionText = (TextView) findViewById(R.id.cs_my_exchange_description_text);

		cardsLayout = (LinearLayout) findViewById(R.id.cs_my_exchange_cards_layout);
		inputLayout = (LinearLayout) findViewById(R.id.cs_my_exchange_input_layout);

		couponLayout.setOnClickListener(this);
		coinLayout.setOnClickListener(this);
		flowLayout.setOnClickListener(this);
		phoneBillLayout.setOnClickListener(this);

		codeInput = (MyEditText) findViewById(R.id.cs_my_exchange_code_edit_text);
		hintText = (TextView) findViewById(R.id.cs_my_exchange_carrier);
		phoneInput = (EditText) findViewById(R.id.cs_my_exchange_phone_number);
		pickContactButton = (Button) findViewById(R.id.cs_my_exchange_contacts_button);
		phoneHint = (TextView) findViewById(R.id.cs_my_exchange_phone_hint_text);
		ImageView backView = (ImageView) findViewById(R.id.cs_common_back_view);
		TextView titleView = (TextView) findViewById(R.id.title_text);
		Button moreButton = (Button) findViewById(R.id.more_button);

		Button acceptButton = (Button) findViewById(R.id.cs_my_exchange_accept_button);

		titleView.setText("使用兑换码");
		// The phone watcher added here stays attached for the activity's whole life, while the
		// phone-row watcher is swapped separately in onClick.
		codeInput.addTextChangedListener(new PhoneTextWatcher(this));

		moreButton.setVisibility(View.GONE);

		phoneInput.addTextChangedListener(new PhoneInputWatcher(phoneInput,
				false));

		backView.setOnClickListener(this);
		pickContactButton.setOnClickListener(this);
		acceptButton.setOnClickListener(this);
	}

	/**
	 * value holds amounts separated by ';' and operator, counted from 1, picks one of them: with
	 * "100;200;300" and operator 2, strs[1] gives "200" and the text reads 200M. An empty value
	 * clears the description.
	 */
	void showPackageInfo(String value, int operator) {

		if (!TextUtils.isEmpty(value)) {

			String[] strs = value.split(";");

			descriptionText.setText(Html
					.fromHtml("可充值：<font color='#FFA300'>" + strs[operator - 1]
							+ "M</font>流量，当月有效，次月失效。 <br/>" + "兑换流量券或流量币下个月还可以用哦！"));

		} else {

			descriptionText.setText("");
		}
	}

	/**
	 * Hides all four check marks, then the loop shows only the one whose index equals type, so
	 * type 3 leaves just the flow mark visible; a type outside 1–4 leaves all of them hidden,
	 * while selectedType still takes that value.
	 */
	public void selectType(int type) {

		selectedType = type;

		findViewById(R.id.cs_my_exchange_coin_check_box).setVisibility(
				View.GONE);
		findViewById(R.id.cs_my_exchange_coupon_check_box).setVisibility(
				View.GONE);
		findViewById(R.id.cs_my_exchange_flow_check_box).setVisibility(
				View.GONE);
		findViewById(R.id.cs_my_exchange_phone_check_box).setVisibility(
				View.GONE);

		for (int j = 1; j < 5; j++) {
			if (j == type && j == 1) {
				findViewById(R.id.cs_my_exchange_coin_check_box).setVisibility(
						View.VISIBLE);
				break;
			} else if (j == type && j == 2) {
				findViewById(R.id.cs_my_exchange_coupon_check_box)
						.setVisibility(View.VISIBLE);
				break;
			} else if (j == type && j == 3) {
				findViewById(R.id.cs_my_exchange_flow_check_box).setVisibility(
						View.VISIBLE);
				break;
			} else if (j == type && j == 4) {
				findViewById(R.id.cs_my_exchange_phone_check_box)
						.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	public void redeemSelected(int type, LinkedList<MyCodeBead> codeBeads) {

		// type is selectedType, which stays -1 until a row is tapped.
		if (type >= 0) {

			int index = -1;

			String number = "";

			if (type == 4) { // 如果是手机充值

				// Spaces added by the formatted display are removed before the length check; fewer
				// than 10 remaining characters are rejected.
				number = phoneInput.getText().toString()
						.replace(" ", "");

				if (TextUtils.isEmpty(number)) {
					ToastUtils.showToast(this, "电话号码不能为空");
					return; // 如果手机号码为空，则退出
				} else if (number.length() < 10) {
					ToastUtils.showToast(this, "电话号码格式不对");
					return;
				}
			}

			// The first bead whose type matches is used; this loop reads the field, and onClick
			// passes that same field as the parameter.
			for (int i = 0; i < this.codeBeads.size(); i++) {
				if (this.codeBeads.get(i).getType() == type) {
					index = i;
					break;
				}
			}

			if (index < 0) {
				ToastUtils.showToast(this, "请输入正确的兑换码");
				return; // 如果找不到，则退出
			}

			// A member value of 1 marks a bead that needs login; without a session a login dialog
			// is shown and the redeem stops.
			if (this.codeBeads.get(index).getMember() == 1) {
				if (!LoginDialogs.isLoggedIn(this)) {
					LoginDialogs.showLoginDialog(this, "登陆提示", "你还未登录，请先登录");
					return; // 如果没有登录，则提示登录
				}
			}

			// The bead's id is sent as cash, and number stays empty for types other than 4.
			int cash = codeBeads.get(index).getId();
			String code = codeInput.getText().toString().trim();
			submitRedeem(code, cash, number);
		} else {
			ToastUtils.showToast(this, "请输入正确的兑换码");
			return; // 未选定充值类型
		}
	}

	public void queryMobile(String phone) {

		// A separate HttpHelper with CarrierQueryCallback is used, so the shared helper's callback
		// set by checkCode or submitRedeem is not replaced.
		HttpHelper helper2 = new HttpHelper(1, "1", 0);
		helper2.setCallback(new CarrierQueryCallback(this));

		Map<String, String> apiKeys = new HashMap<String, String>();
		apiKeys.put("mobile", phone);
		apiKeys.put("time",
				DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper2.get(ApiUrls.mobileAttrUrl, apiKeys, this);
	}

	public void submitRedeem(String code, int cash, String phone) {

		// Unlike checkCode, stringMap is not cleared first, so time and code are overwritten and
		// any other keys already in the map are posted as well.
		helper.setCallback(new ExchangeResultCallback(this));
		stringMap.put("time",
				DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		stringMap.put("number", phone);
		stringMap.put("code", code);
		stringMap.put("cash", cash + "");
		helper.post(ApiUrls.ransomUrl, stringMap, this);
	}

	/**
	 * Rows are only ever made visible here, never hidden, so a row shown for one bead list stays
	 * visible when a later list lacks that type. Types 1–3 put the bead value into their label, so
	 * value 50 on type 3 reads "( 50M )". Type 4 has no label and only stores its value in
	 * selectedValue. A bead with an empty value leaves the previous label unchanged.
	 */
	public void updateCodeLayouts(LinkedList<MyCodeBead> codeBeads) {

		if (!cardsLayout.isShown())
			cardsLayout.setVisibility(View.VISIBLE);

		for (int i = 0; i < codeBeads.size(); i++) {

			if (codeBeads.get(i).getType() == 1) {

				if (!coinLayout.isShown()) {
					coinLayout.setVisibility(View.VISIBLE);
				}

				if (!TextUtils.isEmpty(codeBeads.get(i).getValue())) {
					coinText.setText("( " + codeBeads.get(i).getValue() + "币 )");
				}

			} else if (codeBeads.get(i).getType() == 2) {

				if (!couponLayout.isShown()) {
					couponLayout.setVisibility(View.VISIBLE);
				}

				if (!TextUtils.isEmpty(codeBeads.get(i).getValue())) {
					couponText
							.setText("( " + codeBeads.get(i).getValue() + "枚 )");
				}

			} else if (codeBeads.get(i).getType() == 3) {

				if (!flowLayout.isShown()) {
					flowLayout.setVisibility(View.VISIBLE);
				}

				if (!TextUtils.isEmpty(codeBeads.get(i).getValue())) {
					flowText.setText("( " + codeBeads.get(i).getValue() + "M )");
				}

			} else if (codeBeads.get(i).getType() == 4) {

				if (!phoneBillLayout.isShown()) {
					phoneBillLayout.setVisibility(View.VISIBLE);
				}

				if (!TextUtils.isEmpty(codeBeads.get(i).getValue())) {
					selectedValue = codeBeads.get(i).getValue();
				}
			}
		}
	}

	/**
	 * Returns 1, 2 or 3 for the first of three carrier keywords found in s, checked in that order,
	 * and 0 when none matches; 1 to 3 fit the operator index that showPackageInfo counts from 1.
	 */
	public int getOperatorType(String s) {

		int operatorType = 0;

		if (s.contains("移动")) {
			operatorType = 1;
		} else if (s.contains("联通")) {
			operatorType = 2;
		} else if (s.contains("电信")) {
			operatorType = 3;
		}

		return operatorType;
	}

	public void checkCode(String code) {

		// stringMap is cleared before filling, so number and cash left by an earlier submitRedeem
		// are not sent with the lookup.
		helper.setCallback(new ExchangeCodeCallback(this));
		stringMap.clear();
		stringMap.put("time",
				DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		stringMap.put("code", code);
		helper.get(ApiUrls.ransomTypesUrl, stringMap, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		// Request code 1 is the contact pick started by the contacts button in onClick.
		case 1:

			if (resultCode == RESULT_OK) {

				try {

					Uri result = data.getData();
					// managedQuery ties the cursor to the activity's lifecycle, and moveToFirst
					// places it on the picked row before ContactReader reads it.
					Cursor cursor = managedQuery(result, null, null, null, null);
					cursor.moveToFirst();

					MyTheContact contact = ContactReader
							.readContact(cursor, this);

					if (contact != null) { // 获得联系人信息

						String phone = contact.getPhone();
						String name = contact.getUsername();

						// Numbers of length 14 or 15 are cut with ContactReader.substringFrom at
						// offsets 3 and 4; numbers of other lengths are kept as they are.
						if (phone.length() == 14) {
							phone = ContactReader.substringFrom(phone, 3);
						}

						if (phone.length() == 15) {
							phone = ContactReader.substringFrom(phone, 4);
						}

						// Both fields are set before the what 0 message is sent, so they already
						// hold the picked contact when mainHandler receives it.
						contactName = name;
						contactPhone = phone;

						Message msg = mainHandler.obtainMessage();
						msg.what = 0;
						mainHandler.sendMessage(msg);

					} else {
						Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT)
								.show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cs_common_back_view:
			finish();
			break;
		// Types 1–3 need no phone number, so the number input, carrier hint and description are
		// hidden.
		case R.id.cs_my_exchange_coin_layout:
			selectType(1);
			if (inputLayout.isShown())
				inputLayout.setVisibility(View.GONE);
			if (hintText.isShown())
				hintText.setVisibility(View.GONE);
			if (descriptionText.isShown())
				descriptionText.setVisibility(View.GONE);
			break;
		case R.id.cs_my_exchange_coupon_layout:
			selectType(2);
			if (inputLayout.isShown())
				inputLayout.setVisibility(View.GONE);
			if (hintText.isShown())
				hintText.setVisibility(View.GONE);
			if (descriptionText.isShown())
				descriptionText.setVisibility(View.GONE);
			break;
		case R.id.cs_my_exchange_flow_layout:
			selectType(3);
			if (inputLayout.isShown())
				inputLayout.setVisibility(View.GONE);
			if (hintText.isShown())
				hintText.setVisibility(View.GONE);
			if (descriptionText.isShown())
				descriptionText.setVisibility(View.GONE);
			break;
		case R.id.cs_my_exchange_phone_layout:
			selectType(4);

			if (!inputLayout.isShown())
				inputLayout.setVisibility(View.VISIBLE);

			if (!hintText.isShown())
				hintText.setVisibility(View.VISIBLE);

			if (!descriptionText.isShown())
				descriptionText.setVisibility(View.VISIBLE);

			// The carrier is queried at once only when the number has exactly 11 characters after
			// spaces are removed.
			String phone = phoneInput.getText().toString().replaceAll(" ", "");
			if (phone.length() == 11) {
				queryMobile(phone);
			}

			// Replacing the old watcher keeps a single phone-row watcher attached, and the new one
			// gets the current selectedValue.
			if (phoneBillWatcher != null)
				phoneInput.removeTextChangedListener(phoneBillWatcher);
			phoneBillWatcher = new PhoneInputWatcher(phoneInput,
					phoneHint, this, hintText, descriptionText, selectedValue,
					1);
			phoneInput.addTextChangedListener(phoneBillWatcher);
			break;
		case R.id.cs_my_exchange_accept_button:
			// Redeeming needs a non-empty codeBeads list; otherwise the same invalid-code toast as
			// in redeemSelected is shown.
			if (codeBeads != null && codeBeads.size() > 0) {
				redeemSelected(selectedType, codeBeads);
			} else {
				ToastUtils.showToast(this, "请输入正确的兑换码");
			}
			break;
		case R.id.cs_my_exchange_contacts_button:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI), 1);
			break;
		}
	}

}
