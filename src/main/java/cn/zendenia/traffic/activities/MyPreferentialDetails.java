/*
 * Shows one coupon passed in the intent under myCouponBead, together with an isInvalid flag. It
 * fills the worth, validity, remark, rules, rule-title and code views from that coupon. The action
 * button opens a confirm dialog to exchange the coupon when it has no link, or opens the link in
 * MyWebViewUrl when it has one. The copy control puts the coupon code on the clipboard. initViews
 * must run before add_data, because add_data writes into the views that initViews looks up.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyCouponBead;
import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class MyPreferentialDetails extends BaseActivity implements
		View.OnClickListener {
	private TextView worth;// 价值
	private TextView validity;// 有效期
	private TextView remark;// 备注
	private TextView rules;// 规则
	private TextView code;// 我的优惠码
	private TextView rules_title;// 面值
	private TextView go;
	MyCouponBead coupon = null;
	/**
	 * Defaults to true, so when the intent carries no coupon the action button ends up hidden by
	 * add_data.
	 */
	private boolean is_invalid = true;

	private void initViews() {
		ImageView go_back = (ImageView) findViewById(R.id.back);
		TextView copy = (TextView) findViewById(R.id.copy);
		TextView title = (TextView) findViewById(R.id.head_title);
		validity = (TextView) findViewById(R.id.f_validity);
		rules = (TextView) findViewById(R.id.f_rules);
		rules_title = (TextView) findViewById(R.id.f_rules_title);
		remark = (TextView) findViewById(R.id.f_remark);
		worth = (TextView) findViewById(R.id.f_worth);
		code = (TextView) findViewById(R.id.f_code);
		// Kept in a TextView field although the view is cast as a Button; only TextView methods
		// are called on it.
		go = (Button) findViewById(R.id.h_btn);
		go.setOnClickListener(this);
		Button ok_back = (Button) findViewById(R.id.h_ok_btn);
		ImageView f_go = (ImageView) findViewById(R.id.f_go);
		ImageView f_ok_go = (ImageView) findViewById(R.id.f_ok_go);
		ok_back.setVisibility(View.GONE);
		go_back.setOnClickListener(this);
		f_ok_go.setOnClickListener(this);
		f_go.setOnClickListener(this);
		copy.setOnClickListener(this);
		title.setText("我的优惠劵");
		go.setText("立即使用");
	}

	/**
	 * Sets the action button's visibility and label first, then fills each text view. It writes an
	 * empty string whenever the coupon is null or the value is empty, so no view keeps text from
	 * the layout.
	 */
	private void add_data() {
		if (coupon != null) {
			// Type 2 hides the action button; any other type shows it.
			if (coupon.getType() == 2) {
				go.setVisibility(View.GONE);
			} else {
				go.setVisibility(View.VISIBLE);
			}
		}
		// The label follows the same link test that onClick uses. An empty link offers an
		// exchange; a present link offers to open it.
		if (FileUtil.isEmpty(coupon.getLink())) {
			go.setText("立即兑换");
		} else {
			go.setText("去使用");
		}
		if (coupon != null && !TextUtils.isEmpty(coupon.getRemark()))
			remark.setText(coupon.getRemark());
		else
			remark.setText("");
		if (coupon != null
				&& !TextUtils.isEmpty(coupon.getRules_title()))
			rules_title.setText(coupon.getRules_title());
		else
			rules_title.setText("");
		// The 元 unit is stripped before display, so '20元' shows as '20'.
		if (coupon != null && !TextUtils.isEmpty(coupon.getWorth()))
			worth.setText(coupon.getWorth().replace("元", ""));
		else
			worth.setText("");
		if (coupon != null && !TextUtils.isEmpty(coupon.getCode()))
			code.setText(coupon.getCode());
		else
			code.setText("");
		// Both ends of the range must be non-empty. Each is formatted with yyyy/MM/dd, and the two
		// are joined by a hyphen.
		if (coupon != null
				&& !TextUtils.isEmpty(coupon.getValidity_start())
				&& !TextUtils.isEmpty(coupon.getValidity_end()))
			validity.setText(DateUtils.formatTimestamp(
					coupon.getValidity_start(), "yyyy/MM/dd")
					+ "-"
					+ DateUtils.formatTimestamp(
							coupon.getValidity_end(), "yyyy/MM/dd"));
		else
			validity.setText("");
		if (coupon != null && !TextUtils.isEmpty(coupon.getRules()))
			rules.setText(coupon.getRules());
		else
			rules.setText("");
		// Runs last, so an invalid coupon hides the button even when the type check above made it
		// visible.
		if (is_invalid)
			go.setVisibility(View.GONE);
	}

	/**
	 * The confirm and cancel actions are handled by two listener objects, each given this
	 * activity.
	 */
	private void show_exchange() {
		new AlertDialogBuilder(this).builder().setTitle("兑换").setMessage("确认要立即兑换吗？")
				.setPositiveButton("确认", new PreferentialExchangeClickListener(this))
				.setNegativeButton("取消", new PreferentialEmptyClickListener(this)).show();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		// A null coupon makes the tap do nothing. With no link the tap opens the exchange dialog;
		// otherwise it opens the link.
		case R.id.h_btn:// 使用；
			if (null != coupon) {
				if (FileUtil.isEmpty(coupon.getLink())) {
					show_exchange();
				} else {
					Map<String, Object> map = new HashMap<String, Object>();
					// The link is passed under the url key to MyWebViewUrl.
					map.put("url", coupon.getLink());
					ActivityNavigator.startActivityWithExtras(this, MyWebViewUrl.class,
							map);
				}
			}
			break;
		case R.id.copy:
			if (!FileUtil.isEmpty(code.getText().toString().trim())) {
				// This is the older text-only setText, which is why the deprecation warning is
				// suppressed. Nothing is copied and no toast shows when the code view is blank.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
				cmb.setText(code.getText().toString().trim());
				Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_premiumdetail);
		Intent it1 = getIntent();
		// The coupon and the isInvalid flag are read only when the coupon extra exists. A missing
		// isInvalid extra defaults to true.
		if (null != it1 && null != it1.getSerializableExtra("myCouponBead")) {
			coupon = (MyCouponBead) it1.getSerializableExtra("myCouponBead");
			is_invalid = it1.getBooleanExtra("isInvalid", true);
		}
		initViews();
		add_data();
	}

}
