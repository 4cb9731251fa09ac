/*
 * Builds the pay-password panel in code, with no layout file: a white vertical LinearLayout
 * holding the title, the amount, a description with the pay method, a numeric password field and a
 * 取消/确定 row. getInstance builds it, and getView returns the root for a host such as DialogWidget
 * to show. Both buttons only report to the DialogListener and close nothing, so the listener has
 * to dismiss the host.
 */
package cn.zendenia.traffic.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.util.ToastUtils;

/**
 * 支付密码输入框：标题、兑换的数量、说明和支付方式，一个6位数字的密码输入框，取消和确定按钮。
 * 确定时把密码交给DialogListener.onConfirm，取消时调用onCancel；关闭对话框由监听器负责。
 */
public class PayPasswordView {
	private View view;
	/**
	 * 密码输入框, digits only and at most six.
	 */
	public EditText passwordInput;
	private DialogListener listener;

	/**
	 * payType picks the 支付方式 text: 1 流量币, 2 流量券, any other value G币.
	 */
	public static PayPasswordView getInstance(String title, int payType, String amount, String content,
			Context context, DialogListener listener) {
		return new PayPasswordView(title, payType, amount, content, context, listener);
	}

	private PayPasswordView(String title, int payType, String amount, String content, final Context context,
			DialogListener dialogListener) {
		this.listener = dialogListener;
		float density = context.getResources().getDisplayMetrics().density;
		// 15 dp of padding converted to pixels; at density 2.0 that is 30 px on every side.
		int padding = (int) (15 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setGravity(Gravity.CENTER);
		layout.addView(titleView);

		TextView amountView = new TextView(context);
		amountView.setText(amount);
		amountView.setTextSize(28);
		amountView.setTextColor(Color.parseColor("#58BF1F"));
		amountView.setGravity(Gravity.CENTER);
		layout.addView(amountView);

		TextView contentView = new TextView(context);
		// For example, payType 2 gives 流量券, while 0 or 3 fall through to G币.
		String payName = payType == 1 ? "流量币" : payType == 2 ? "流量券" : "G币";
		// The caller's content goes on the first line and the pay method on the second, e.g.
		// "…\n支付方式：流量币".
		contentView.setText(content + "\n支付方式：" + payName);
		contentView.setTextColor(Color.parseColor("#666666"));
		contentView.setGravity(Gravity.CENTER);
		layout.addView(contentView);

		passwordInput = new EditText(context);
		// Brings up a numeric keyboard and masks the typed digits.
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The LengthFilter caps the input at six characters, so the length check on 确定 can fail
		// only for shorter input.
		passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		passwordInput.setHint("请输入6位支付密码");
		passwordInput.setGravity(Gravity.CENTER);
		layout.addView(passwordInput);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		Button sureButton = new Button(context);
		sureButton.setText("确定");
		// Width 0 with weight 1 on each button splits the row evenly between them.
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(sureButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel reports without reading or clearing the field.
				listener.onCancel();
			}
		});
		// Fewer than six digits only asks again; the listener is not called.
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = passwordInput.getText().toString();
				if (password.length() == 6) {
					listener.onConfirm(password);
				} else {
					ToastUtils.showToast(context, "请输入6位支付密码");
				}
			}
		});
		// Built once; getView returns this same view on every call.
		view = layout;
	}

	public View getView() {
		return view;
	}
}
