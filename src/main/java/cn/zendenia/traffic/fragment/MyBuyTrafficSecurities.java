/*
 * Offers six fixed traffic packages, each with a traffic label, a price in 元 and a G币 amount. The
 * user must first pick one of three method buttons, which are kept mutually exclusive in onClick.
 * showPackage fills the traffic, price and G币 labels from the package at an index. It returns
 * early if no method is selected, and index 199 changes nothing. purchase repeats the method
 * check, then requires a chosen package, a set selectedIndex and a network connection before
 * registering SecuritiesPayCallback with ListenerRegistry. Package selection arrives through
 * SecuritiesCheckedChangeListener on the radio group.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.dialog.MessageDialogs;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.util.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBuyTrafficSecurities extends BaseFragment implements
		OnClickListener {
	private View rootView;
	/**
	 * Each entry maps the keys "traffic", "money" and "liubi" to display strings; list position is
	 * the package index used by showPackage.
	 */
	private List<Map<String, String>> packages = new ArrayList<Map<String, String>>();
	/**
	 * -1 means no package is chosen, and purchase stops with a hint while it is -1.
	 */
	int selectedIndex = -1;
	private RelativeLayout resetLayout;
	TextView trafficText;
	private TextView priceText, liubiText;
	String packageName;
	private Button buyButton;
	private Button methodButton1;
	private Button methodButton2;
	private Button methodButton3;

	/**
	 * Clearing first lets a repeated call rebuild the list instead of appending duplicates. The
	 * add order fixes the indexes, so index 4 is "1G" for 1000 元 and 1000 G币.
	 */
	private void loadPackages() {
		packages.clear();
		Map<String, String> item1 = new HashMap<String, String>();
		item1.put("traffic", "10M");
		item1.put("money", "10");
		item1.put("liubi", "10");
		packages.add(item1);

		Map<String, String> item2 = new HashMap<String, String>();
		item2.put("traffic", "50M");
		item2.put("money", "50");
		item2.put("liubi", "50");
		packages.add(item2);

		Map<String, String> item3 = new HashMap<String, String>();
		item3.put("traffic", "100M");
		item3.put("money", "100");
		item3.put("liubi", "100");
		packages.add(item3);

		Map<String, String> item4 = new HashMap<String, String>();
		item4.put("traffic", "500M");
		item4.put("money", "500");
		item4.put("liubi", "500");
		packages.add(item4);

		Map<String, String> item5 = new HashMap<String, String>();
		item5.put("traffic", "1G");
		item5.put("money", "1000");
		item5.put("liubi", "1000");
		packages.add(item5);

		Map<String, String> item6 = new HashMap<String, String>();
		item6.put("traffic", "2G");
		item6.put("money", "2000");
		item6.put("liubi", "2000");
		packages.add(item6);

	}

	private void initViews() {
		RadioGroup radioGroup = (RadioGroup) rootView
				.findViewById(R.id.rgroup_m_securities_location);
		// Holds the chosen package's traffic label; purchase treats the txt_buy_t_unchoose text in
		// this view as "nothing chosen".
		trafficText = (TextView) rootView.findViewById(R.id.edit_buy_t_purchase_amount);
		resetLayout = (RelativeLayout) rootView
				.findViewById(R.id.btn_buy_m_others_reset);
		priceText = (TextView) rootView.findViewById(R.id.text_buy_t_price);
		liubiText = (TextView) rootView.findViewById(R.id.text_buy_t_virtual_coin);
		buyButton = (Button) rootView.findViewById(R.id.button_buy_pay);
		methodButton1 = (Button) rootView.findViewById(R.id.button_purchase_20);
		methodButton2 = (Button) rootView.findViewById(R.id.button_purchase_50);
		methodButton3 = (Button) rootView.findViewById(R.id.button_purchase_100);
		methodButton1.setOnClickListener(this);
		methodButton2.setOnClickListener(this);
		methodButton3.setOnClickListener(this);
		resetLayout.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		radioGroup
				.setOnCheckedChangeListener(new SecuritiesCheckedChangeListener(
						this));
	}

	private Button[] optionButtons = new Button[3];

	private void selectOption(int target) {
		for (int i = 0; i < optionButtons.length; ++i) {
			if (i == target) {
				optionButtons[i].setSelected(true);
			} else {
				optionButtons[i].setSelected(false);
			}

		}
	}

	/**
	 * SecuritiesHandler receives this fragment, so messages posted to it can act on these views.
	 */
	Handler handler = new SecuritiesHandler(this);

	/**
	 * Checks run in order: method selected, package label set, selectedIndex set, network
	 * available. Only when all pass is SecuritiesPayCallback registered; no request is sent from
	 * this method.
	 */
	public void purchase(int packageIndex) {

		if (!methodButton1.isSelected() && !methodButton2.isSelected()
				&& !methodButton3.isSelected()) {
			MessageDialogs.show(getActivity(), getActivity().getString(
					R.string.txt_choose_payway_hint));
			return;
		}

		if (trafficText.getText().toString()
				.equals(getActivity().getString(R.string.txt_buy_t_unchoose))) {
			MessageDialogs.show(getActivity(), getActivity().getString(
					R.string.txt_buy_t_unchoose));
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

		ListenerRegistry.register(new SecuritiesPayCallback(this));

	}

	public void showPackage(int index, String name) {

		if (!methodButton1.isSelected() && !methodButton2.isSelected()
				&& !methodButton3.isSelected()) {
			MessageDialogs.show(getActivity(), getActivity().getString(
					R.string.txt_choose_payway_hint));
			return;
		}

		// 199 表示重置，不更新显示
		if (index != 199) {
			// For example, index 1 shows "50M", "50元" and "(50G币)".
			selectOption(index);
			trafficText.setText(packages.get(index).get("traffic"));
			priceText.setText(new StringBuilder(String.valueOf(packages.get(index)
					.get("money"))).append("元").toString());
			liubiText.setText(new StringBuilder("(").append(packages.get(index)
					.get("liubi")).append("G币)").toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy_m_others_reset:
			// The reset button passes 199, so after the method check it leaves the labels
			// unchanged.
			showPackage(199, "");
			break;
		case R.id.button_buy_pay:
			purchase(selectedIndex);
			break;
		case R.id.button_purchase_20:
			// The three method buttons are set by hand so exactly one stays selected after any of
			// them is tapped.
			methodButton1.setSelected(true);
			methodButton2.setSelected(false);
			methodButton3.setSelected(false);
			break;
		case R.id.button_purchase_50:
			methodButton1.setSelected(false);
			methodButton2.setSelected(true);
			methodButton3.setSelected(false);
			break;
		case R.id.button_purchase_100:
			methodButton1.setSelected(false);
			methodButton2.setSelected(false);
			methodButton3.setSelected(true);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_buy_m_securities, null);
		initViews();
		// Packages are loaded after the views, and must exist before showPackage reads them.
		loadPackages();
		return rootView;
	}
}
