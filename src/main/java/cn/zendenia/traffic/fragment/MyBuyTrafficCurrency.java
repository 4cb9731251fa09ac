/*
 * Lets the user buy G币 by typing an amount or tapping one of three preset buttons, choosing a
 * section tab, and then requesting a payment order. onCreateView loads the session and user table,
 * then initViews wires every listener to this fragment. onClick routes tab clicks to showSection,
 * which records selectedIndex, and routes the pay click to purchaseCurrency. purchaseCurrency runs
 * its checks in a fixed order and passes the trimmed amount to PayOrderManager. queryPrice and
 * requestTrafficInfo each send a GET carrying the current timestamp, and their responses go to
 * callback classes that receive this fragment.
 */
package cn.zendenia.traffic.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.MyHelpManual;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.dialog.MessageDialogs;
import cn.zendenia.traffic.util.ACache;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.PayOrderManager;
import cn.zendenia.traffic.util.SessionPrefs;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class MyBuyTrafficCurrency extends BaseFragment implements OnClickListener {
	private View rootView;
	ACache configStore;
	SessionPrefs userSession;
	MyUserTable userTable;
	/**
	 * -1 means no section has been chosen, and purchaseCurrency refuses to continue while it stays
	 * -1; showSection overwrites it with the tab number.
	 */
	int selectedIndex = -1;
	/**
	 * Pattern with two fixed decimals, so 3.5 formats as "3.50" and 12 formats as "12.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("######0.00");
	TextView priceText;
	TextView originalPriceText;
	EditText amountInput;
	private Button payButton;
	private Button presetButton1, presetButton2, presetButton3;
	/**
	 * Presets in display order, so selectPreset can address them by index 0 to 2.
	 */
	private Button[] presetButtons = new Button[3];
	private Button helpButton;

	private void initViews() {
		RelativeLayout tabLayout1 = (RelativeLayout) rootView
				.findViewById(R.id.rlayout_buy_m_currency_tab1);
		RelativeLayout tabLayout2 = (RelativeLayout) rootView
				.findViewById(R.id.rlayout_buy_m_currency_tab2);
		RelativeLayout tabLayout3 = (RelativeLayout) rootView
				.findViewById(R.id.rlayout_buy_m_currency_tab3);
		RelativeLayout tabLayout4 = (RelativeLayout) rootView
				.findViewById(R.id.rlayout_buy_m_currency_tab4);
		// The fourth tab is hidden and gets no listener, so only sections 1 to 3 can be chosen
		// from the tabs.
		tabLayout4.setVisibility(View.GONE);
		tabLayout1.setOnClickListener(this);
		tabLayout2.setOnClickListener(this);
		tabLayout3.setOnClickListener(this);
		originalPriceText = (TextView) rootView
				.findViewById(R.id.text_buy_original_price);
		// OR-ing the strike-through flag into the current paint flags keeps any flags already set
		// while crossing out the original price.
		originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		originalPriceText.setText("￥ 0.00");
		amountInput = (EditText) rootView
				.findViewById(R.id.edit_buy_t_purchase_amount);
		priceText = (TextView) rootView.findViewById(R.id.text_buy_t_price);
		payButton = (Button) rootView.findViewById(R.id.button_buy_pay);
		presetButton1 = (Button) rootView.findViewById(R.id.button_purchase_20);
		presetButton2 = (Button) rootView
				.findViewById(R.id.button_purchase_50);
		presetButton3 = (Button) rootView
				.findViewById(R.id.button_purchase_100);
		helpButton = (Button) rootView.findViewById(R.id.button_buy_t_help);
		presetButtons[0] = presetButton1;
		presetButtons[1] = presetButton2;
		presetButtons[2] = presetButton3;
		presetButton1.setOnClickListener(this);
		presetButton2.setOnClickListener(this);
		presetButton3.setOnClickListener(this);
		payButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		amountInput.addTextChangedListener(new CurrencyTextWatcher(this));
	}

	/**
	 * Only the button at target ends up selected; a target outside 0 to 2 deselects all three.
	 */
	private void selectPreset(int target) {
		for (int i = 0; i < presetButtons.length; ++i) {
			if (i == target) {
				presetButtons[i].setSelected(true);
			} else {
				presetButtons[i].setSelected(false);
			}

		}
	}

	/**
	 * Does nothing unless a user table was loaded in onCreateView. It builds its own HttpHelper
	 * instead of using the shared one, and the response goes to CurrencyRechargeCallback.
	 */
	public void queryPrice() {
		if (userTable != null) {
			HttpHelper helper = new HttpHelper(0, "1", 0);
			helper.setCallback(new CurrencyRechargeCallback(this));
			Map<String, String> params = new HashMap<String, String>();
			String time = DateUtils.formatNow("yyyy/MM/dd HH:mm:ss");
			params.put("time", time);
			helper.get(ApiUrls.memberStateUrl, params, getActivity());
		}
	}

	/**
	 * Uses the shared helper and cache from the base class. Clearing the cache first keeps
	 * parameters from an earlier request out of this one, and the index travels to
	 * DiscountCallback.
	 */
	public void requestTrafficInfo(int index) {
		helper.setCallback(new DiscountCallback(this, index));
		cache.clear();
		String time = DateUtils.formatNow("yyyy/MM/dd HH:mm:ss");
		cache.put("time", time);
		helper.get(ApiUrls.coinDiscountUrl, cache, getActivity());
	}

	/**
	 * All four sections are hidden first, so at most one is visible afterwards. For example, index
	 * 2 shows only section two. An index outside 1 to 4 leaves every section hidden but is still
	 * stored in selectedIndex.
	 */
	public void showSection(int index) {
		selectedIndex = index;
		rootView.findViewById(R.id.section_m_purchase_one).setVisibility(
				View.GONE);
		rootView.findViewById(R.id.section_m_purchase_two).setVisibility(
				View.GONE);
		rootView.findViewById(R.id.section_m_purchase_three).setVisibility(
				View.GONE);
		rootView.findViewById(R.id.section_m_purchase_four).setVisibility(
				View.GONE);
		for (int i = 1; i < 5; ++i) {
			if (i == index && i == 1) {
				rootView.findViewById(R.id.section_m_purchase_one)
						.setVisibility(View.VISIBLE);
				break;
			} else if (i == index && i == 2) {
				rootView.findViewById(R.id.section_m_purchase_two)
						.setVisibility(View.VISIBLE);
				break;
			} else if (i == index && i == 3) {
				rootView.findViewById(R.id.section_m_purchase_three)
						.setVisibility(View.VISIBLE);
				break;
			} else if (i == index && i == 4) {
				rootView.findViewById(R.id.section_m_purchase_four)
						.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Checks run in this order: amount entered, section chosen, network available, login token
	 * present, pay key present. The first check that fails shows its message or dialog and
	 * returns, so no order is requested. The section check reads the selectedIndex field.
	 */
	public void purchaseCurrency(int index) {

		if (TextUtils.isEmpty(amountInput.getText().toString().trim())) {
			MessageDialogs.show(getActivity(), "请输入G币个数");
			return;
		}

		if (selectedIndex == -1) {
			MessageDialogs.show(getActivity(),
					getActivity().getString(R.string.txt_unhone_traffic_hint));
			return;
		}

		if (!AndroidUtils.isNetworkConnected(getActivity())) {
			MessageDialogs.show(getActivity(),
					getActivity().getString(R.string.netisnotconected));
			return;
		}

		if (!userSession.hasToken()) {
			LoginDialogs.showLoginDialog(getActivity(),
					getString(R.string.dialog_title_nologin),
					"亲,您还没有登录,登录之后才 \n可以购买G币哦。");
			return;
		}

		// A logged-in user who has no payment password is offered a dialog to set one instead of
		// paying.
		if (!userSession.hasPayKey()) {
			new AlertDialogBuilder(getActivity()).builder()
					.setTitle("G币支付密码设置").setMessage("您还未设置过支付密码,现在去设置。")
					.setPositiveButton("确认", new PayPasswordClickListener(this))
					.setNegativeButton("取消", new EmptyCurrencyClickListener(this)).show();
			return;
		}

		userSession.saveMessagerFlag(false);
		PayOrderManager orderManager = new PayOrderManager(getActivity());
		orderManager.setPayListener(new CurrencyPayCallback(this));
		// Order type "2" is requested with the amount exactly as typed, minus surrounding spaces.
		orderManager.requestOrderByType("2",amountInput.getText().toString().trim());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_buy_m_currency, null);
		configStore = ACache.get(getActivity());

		userSession = new SessionPrefs(getActivity());
		// The user table is read once here; queryPrice depends on it being non-null.
		userTable = userSession.getUserTable();
		initViews();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlayout_buy_m_currency_tab1:
			showSection(1);
			break;
		case R.id.rlayout_buy_m_currency_tab2:
			showSection(2);
			break;
		case R.id.rlayout_buy_m_currency_tab3:
			showSection(3);
			break;
		case R.id.button_buy_pay:
			// Passes the stored selectedIndex, which is -1 until a tab has been clicked.
			purchaseCurrency(selectedIndex);
			break;
		case R.id.button_purchase_20:
			selectPreset(0);
			// The last two characters of the preset label are dropped and the rest goes into the
			// amount field. For example, a label of "20" followed by two unit characters yields
			// "20".
			amountInput.setText(presetButton1.getText().toString().substring(0, presetButton1.getText().toString().length()-2));
			break;
		case R.id.button_purchase_50:
			selectPreset(1);
			amountInput.setText(presetButton2.getText().toString().substring(0, presetButton2.getText().toString().length()-2));
			break;
		case R.id.button_purchase_100:
			selectPreset(2);
			amountInput.setText(presetButton3.getText().toString().substring(0, presetButton3.getText().toString().length()-2));
			break;
		case R.id.button_buy_t_help:
			ActivityNavigator.startActivity(getActivity(), MyHelpManual.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
