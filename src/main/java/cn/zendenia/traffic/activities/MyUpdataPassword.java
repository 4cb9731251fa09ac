/*
 * Changes the account password: the user enters the current password, then a new one twice, and
 * two buttons toggle plain-text display of the last two fields. On confirm, all three fields must
 * be non-empty after trimming and the two new entries must match exactly. Only then is a PUT
 * request with old and new sent. Its reply is handled by an UpdatePasswordCallback given this
 * activity.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class MyUpdataPassword extends BaseActivity implements View.OnClickListener {

	private Button showNewPasswordButton, showConfirmPasswordButton;
	/**
	 * currentPasswordEdit's text is sent as "old" and confirmPasswordEdit's as "new".
	 * newPasswordEdit is only checked to be equal to confirmPasswordEdit.
	 */
	private MyEditText currentPasswordEdit, newPasswordEdit, confirmPasswordEdit;
	/**
	 * Each flag records whether its field currently shows plain text and is flipped after every
	 * toggle press.
	 */
	private boolean isNewVisible = false;// 新密码是否可见标志
	private boolean isConfirmVisible = false;// 确认密码是否可见标志

	private void initViews() {
		ImageView backImage = (ImageView) this.findViewById(R.id.back_object_traffic_blance);//返回按钮
		TextView headerText = (TextView) this.findViewById(R.id.top_header);// 头部标题
		Button confirmButton = (Button) this.findViewById(R.id.top_right_header);// 右上角按钮，隐藏
		Button confirmButton2 = (Button) this.findViewById(R.id.top_confirme);
		showNewPasswordButton = (Button) this.findViewById(R.id.test_new_pase_bt);// 新密码可见
		showConfirmPasswordButton = (Button) this.findViewById(R.id.test_configr_pase_bt);//确认密码可见
		currentPasswordEdit = (MyEditText) this.findViewById(R.id.new_pase);//原始密码
		newPasswordEdit = (MyEditText) this.findViewById(R.id.configr_pase);//新进密码
		confirmPasswordEdit = (MyEditText) this.findViewById(R.id.aconfigr_pase);//再次输入密码控件
		confirmButton.setVisibility(View.GONE);
		confirmButton2.setText("确认修改");
		headerText.setText("密码修改");
		// 为控件添加监听
		backImage.setOnClickListener(this);
		confirmButton2.setOnClickListener(this);
		showNewPasswordButton.setOnClickListener(this);
		showConfirmPasswordButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_object_traffic_blance:// 返回
			finish();
			break;
		// Toggles plain-text display of newPasswordEdit. The button's selected state mirrors the
		// visibility.
		case R.id.test_new_pase_bt:// 监听明文暗文
			if (!isNewVisible) {
				showNewPasswordButton.setSelected(true);
				newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				showNewPasswordButton.setSelected(false);
				newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// The flag is flipped after the transformation is applied, so the next press reverses
			// it; postInvalidate then asks for a redraw so the change shows at once.
			isNewVisible = !isNewVisible;
			newPasswordEdit.postInvalidate();
			break;
		case R.id.test_configr_pase_bt:
			// Same toggle for confirmPasswordEdit, tracked by isConfirmVisible.
			if (!isConfirmVisible) {
				showConfirmPasswordButton.setSelected(true);
				confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				showConfirmPasswordButton.setSelected(false);
				confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			isConfirmVisible = !isConfirmVisible;
			break;
			
		case R.id.top_confirme:// 确认修改
			// Emptiness is checked on trimmed text, so a field holding only spaces counts as
			// empty.
			if (TextUtils.isEmpty(currentPasswordEdit.getText().toString().trim()) || TextUtils.isEmpty(confirmPasswordEdit.getText().toString().trim()) || TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())) {
				ToastUtils.showToast(this, "密码不能为空");
			} else {
				// The match compares the raw text, so "abc " and "abc" count as different and show
				// 两次密码不一样.
				if (confirmPasswordEdit.getText().toString().equals(newPasswordEdit.getText().toString())) {
					HttpHelper httpHelper = new HttpHelper(0, "0", 1);
					httpHelper.setCallback(new UpdatePasswordCallback(this));
					Map<String, String> map = new HashMap<String, String>();
					// Values are trimmed before sending; new is taken from the confirmation field,
					// which equals newPasswordEdit's text at this point.
					map.put("old", currentPasswordEdit.getText().toString().trim());//原始密码
					map.put("new", confirmPasswordEdit.getText().toString().trim());//再次输入的密码
					// Sent as a PUT to passwordUrl; success or failure is left to the callback.
					httpHelper.put(ApiUrls.passwordUrl, map, this);//发送修改密码http请求给服务器
				} else {
					ToastUtils.showToast(this, "两次密码不一样");
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_modify_password);
		initViews();//初始化
	}

}
