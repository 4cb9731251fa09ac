/*
 * Exchanges flow coins for a mobile data package: the user enters or picks a phone number, chooses
 * a package and confirms with a pay password. All requests share the inherited helper and
 * stringMap. Each one sets its own response handler, clears the map, fills it and sends, so no
 * earlier request's parameters stay in the map. Contact picks and ticket selections reach the UI
 * as LiuLiangBiHandler messages. onCreate registers the screen with ListenerRegistry for tickets
 * and contacts, and onDestroy drops those registrations only if they still point here.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyCouponAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.bin.MyTheContact;
import cn.zendenia.traffic.bin.MyTicketBin;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.dialog.ChooseTrafficDialog;
import cn.zendenia.traffic.dialog.DialogWidget;
import cn.zendenia.traffic.dialog.PayPasswordView;
import cn.zendenia.traffic.listeners.ContactCallback;
import cn.zendenia.traffic.listeners.ContactPicker;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.listeners.TicketListCallback;
import cn.zendenia.traffic.util.ContactReader;
import cn.zendenia.traffic.util.ACache;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.PhoneFormatter;
import cn.zendenia.traffic.util.PhoneInputWatcher;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyLiuLiangBi extends BaseActivity implements View.OnClickListener, ContactCallback, TicketListCallback {
	private SessionPrefs userHelper;
	EditText phoneEdit;
	TextView priceView;
	TextView originalPriceView;
	TextView totalView;
	private TextView discountView;
	Button priceButton;
	Button submitButton;
	EditText sendCodeEdit;
	TextView flowValueView;
	DialogWidget payDialog;
	private Button contactButton;
	MyCouponAdapter flowAdapter;
	String contactName;
	String contactPhone;
	/**
	 * Set in onCreate, and read by the submit click to see whether a pay key is stored.
	 */
	SessionPrefs payHelper;
	ACache dataCenter;

	/**
	 * Holds the tickets from the latest onTicketsSelected call plus one trailing placeholder
	 * ticket, and is null until the first call.
	 */
	List<MyTicketBin> tickets = null;
	/**
	 * Null until it is set, and the submit click refuses to open the pay dialog while it is null.
	 */
	MyFlowValueBin selectedFlow = null;
	int rowIndex = 0;
	/**
	 * Sum of getSize over the selected tickets, with the placeholder not counted.
	 */
	int totalSize = 0;
	int cursorIndex = 0;
	int selectedIndex = 0;
	Handler handler = new LiuLiangBiHandler(this);
	MyUserTable user = null;

	private void loadData() {
		// Requests the discount data for this screen, and FlowRateResponseHandler receives the
		// reply.
		helper.setCallback(new FlowRateResponseHandler(this));
		stringMap.clear();
		helper.get(ApiUrls.fcoinDiscountUrl, stringMap, this);
	}

	private void initViews() {
		Button myliuliangbi_submit;
		phoneEdit = (EditText) findViewById(R.id.liuliangbi_phone);
		priceView = (TextView) findViewById(R.id.liuliangbi_price);
		flowValueView = (TextView) findViewById(R.id.liuliangbi_user_value);
		discountView = (TextView) findViewById(R.id.liuliangbi_value_discount);
		totalView = (TextView) findViewById(R.id.liuliangbi_byread);
		contactButton = (Button) findViewById(R.id.liuliangbi_tab);
		priceButton = (Button) findViewById(R.id.liuliangbi_choice_price);
		submitButton = (Button) findViewById(R.id.myliuliangbi_submit);
		myliuliangbi_submit = (Button) findViewById(R.id.myinformationcomplete_titlebar_submit);
		sendCodeEdit = (EditText) findViewById(R.id.liuliangbi_phone_check);
		originalPriceView = (TextView) findViewById(R.id.liuliangbi_original_price);
		originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		ImageView myinformationcomplete_titlebar_back = (ImageView) findViewById(R.id.myinformationcomplete_titlebar_back);
		TextView myinformationcomplete_titlebar_txt = (TextView) findViewById(R.id.myinformationcomplete_titlebar_txt);
		Button myinformationcomplete_titlebar_option = (Button) findViewById(R.id.myinformationcomplete_titlebar_option);
		
		myinformationcomplete_titlebar_option.setVisibility(View.GONE);
		myinformationcomplete_titlebar_txt.setText("流量币兑换");

		PhoneInputWatcher watcher = new PhoneInputWatcher(phoneEdit, priceView, this, flowValueView, 0, discountView);
		phoneEdit.addTextChangedListener(watcher);
		//设置事件
		contactButton.setOnClickListener(this);
		sendCodeEdit.setOnClickListener(this);
		myinformationcomplete_titlebar_back.setOnClickListener(this);
		myinformationcomplete_titlebar_option.setOnClickListener(this);
		myliuliangbi_submit.setOnClickListener(this);

	}

	/**
	 * Returns 1, 2 or 3 when the text contains one of three carrier names, checked in that order,
	 * and 0 when none match. A string that holds two of the names gets the code of the first
	 * match.
	 */
	public int detectCarrier(String mobile) {
		int carrier = 0;
		if (mobile.contains("移动")) {
			carrier = 1;
		} else if (mobile.contains("联通")) {
			carrier = 2;
		} else if (mobile.contains("电信")) {
			carrier = 3;
		}
		return carrier;
	}

	/**
	 * Sends phone to flowParseUrl with type 0, mode convert and the current local time.
	 * FaceValueResponseHandler receives the reply along with phone and the clicked view.
	 */
	public void sendSmsCode(View view, final String phone) {
		helper.setCallback(new FaceValueResponseHandler(this, phone, view));
		stringMap.clear();
		stringMap.put("mobile", phone);
		stringMap.put("type", "0");
		stringMap.put("mode", "convert");
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.get(ApiUrls.flowParseUrl, stringMap, this);
	}

	/**
	 * Posts the exchange with the pay key, the selected package id and the phone. selectedFlow
	 * must be set, or reading its id throws a NullPointerException.
	 */
	public void submitExchange(String dcode, String phone, int idx) {
		helper.setCallback(new ExchangeResponseHandler(this));
		stringMap.clear();
		stringMap.put("paykey", dcode);
		stringMap.put("par", idx + "");
		stringMap.put("par", selectedFlow.getId() + "");
		stringMap.put("mobile", phone);
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.post(ApiUrls.fcoinConvertUrl, stringMap, this);
	}

	@Override
	public void onTicketsSelected(List<MyTicketBin> ticketList) {
		// Rebuilds the list from scratch: reset the sum, clear or create the list, copy the new
		// tickets, then sum their sizes before the placeholder is added. Example: sizes 10 and 20
		// give totalSize 30 and a list of three entries.
		totalSize = 0;
		if (tickets != null && tickets.size() > 0) {
			tickets.clear();
		}
		if (tickets == null) {
			tickets = new ArrayList<MyTicketBin>();
		}
		tickets.addAll(ticketList);
		for (int i = 0; i < tickets.size(); i++) {
			totalSize += tickets.get(i).getSize();
		}
		// The placeholder is appended after summing, and message 0 is sent only once the list is
		// complete.
		tickets.add(new MyTicketBin(1, 1, 1, "0", "0", 1, 1, 1));
		handler.sendMessage(handler.obtainMessage(0));
	}

	public View buildPayView(final String phone) {
		// Builds the pay-password view that shows the package size followed by M. selectedFlow
		// must be non-null, and onClick checks this before calling.
		return PayPasswordView.getInstance("兑换流量", 1, selectedFlow.getSize() + "M", "兑换：" + selectedFlow.getSize(), this, new LiuLiangBiPayDialogListener(this, phone)).getView();
	}

	public void showFlowChooser(View view, String mobile) {
		try {
			// An empty list opens no dialog. Parse errors are printed and shown to the user.
			LinkedList<MyFlowValueBin> priceList = new ResponseParser(this).parseFlowValueList(mobile);
			if (priceList.size() > 0) {
				ChooseTrafficDialog flowValueChooser = new ChooseTrafficDialog(MyLiuLiangBi.this, R.style.MyDialog, priceList, 3, new FlowValueUpdateListener(this), selectedIndex);
				flowValueChooser.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this, "流量面值获取失败，请重试");
		}
	}

	@Override
	public void onContactPicked(String phone, String username) {
		// Stores the picked contact and posts message 6, the same message onActivityResult sends
		// after reading a contact from the system picker.
		this.contactName = username;
		this.contactPhone = phone;
		handler.sendEmptyMessage(6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the contact pick that the contact button starts in onClick.
		switch (requestCode) {
			case 1 :
				if (resultCode == RESULT_OK) {
					try {
						Uri uri = data.getData();
						Cursor cursor = managedQuery(uri, null, null, null, null);
						cursor.moveToFirst();
						MyTheContact police = ContactReader.readContact(cursor, this);
						if (police != null) {
							String phone = police.getPhone();
							String username = police.getUsername();
							// Numbers of 14 or 15 characters go through substringFrom with offset
							// 3 or 4. The checks run in order, so the length-15 check sees the
							// result of the first one.
							if (phone.length() == 14) {
								phone = ContactReader.substringFrom(phone, 3);
							}
							if (phone.length() == 15) {
								phone = ContactReader.substringFrom(phone, 4);
							}
							contactPhone = phone;
							contactName = username;
							handler.sendMessage(handler.obtainMessage(6));
						} else {
							Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// A failure, such as null intent data or a null cursor, is printed and the
						// pick is dropped without any message.
						e.printStackTrace();
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Spaces are removed so a number that was typed or filled in with spaces is judged by its
		// other characters. Both the code request and submit then need exactly 11.
		String mobile = phoneEdit.getText().toString().replaceAll(" ", "");
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.liuliangbi_tab : // 联系人标签
				intent.setAction(Intent.ACTION_PICK);
				intent.setData(ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 1);
				break;
			case R.id.liuliangbi_phone_check :
				if (mobile.trim().length() == 11) {
					new SessionPrefs(this).saveMessagerFlag(false);
					sendSmsCode(v, mobile);
				} else {
					ToastUtils.showToast(this, "请输入正确的手机号码");
				}
				break;
			case R.id.myinformationcomplete_titlebar_back :
				onBackPressed();
				finish();
				break;
			case R.id.myinformationcomplete_titlebar_submit :
				// Without a stored pay key the user is offered the chance to set one. With a key,
				// the phone and then the package are checked before the pay dialog opens.
				if (payHelper.hasPayKey()) {
					if (mobile.trim().length() != 11) {
						ToastUtils.showToast(this, "请输入手机号码");
					} else if (selectedFlow == null) {
						ToastUtils.showToast(this, "请选择流量面值");
					} else {
						payDialog = new DialogWidget(this, buildPayView(mobile));
						payDialog.show();
					}
				} else {
					new AlertDialogBuilder(this).builder().setTitle("G币支付密码未设置").setMessage("您还未设置过支付密码,只有设置支付密码支付才可以兑换。").setPositiveButton("确认", new PayPasswordOpenListener(this)).setNegativeButton("取消", new EmptyClickListener(this)).show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_myliuliangbi);
		initViews();
		payHelper = new SessionPrefs(this);
		// The casts pick the registration for each callback type, and onDestroy compares those
		// registrations against this.
		ListenerRegistry.register((TicketListCallback) this);
		ListenerRegistry.register((ContactCallback) this);
		dataCenter = ACache.get(this);
		userHelper = new SessionPrefs(MyLiuLiangBi.this);
		user = userHelper.getUserTable();
		// A stored user's mobile fills the phone field. If formatting fails, the error is printed
		// and the field keeps its current text.
		if (user != null) {
			try {
				phoneEdit.setText(PhoneFormatter.formatPhone(user.getMobile()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Releases this screen from the registry; a registration made since by another screen stays.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ListenerRegistry.ticketListener == this) {
			ListenerRegistry.ticketListener = null;
		}
		if (ContactPicker.listener == this) {
			ContactPicker.listener = null;
		}
	}

}
