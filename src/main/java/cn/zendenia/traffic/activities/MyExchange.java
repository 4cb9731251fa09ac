/*
 * Lets the user exchange held traffic tickets for a traffic face value sent to a phone number. The
 * user enters or picks a number, loads face values for it, picks tickets on another screen, and
 * submits with the payment password. Replies come back through callback objects that are given
 * this activity, and through the ContactCallback and TicketListCallback interfaces registered in
 * onCreate. selectedTickets, selectedTotal and selectedFlowValue hold the shared state these steps
 * fill in, and UI changes are posted to handler by message code. On submit the code checks, in
 * order, the pay key, an 11-character number, the tickets and the face value, then compares
 * selectedTotal with exchangeAmount.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyCouponAdapter;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.bin.MyTheContact;
import cn.zendenia.traffic.bin.MyTicketBin;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.listeners.ContactCallback;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.listeners.TicketListCallback;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.dialog.ChooseTrafficDialog;
import cn.zendenia.traffic.dialog.DialogWidget;
import cn.zendenia.traffic.dialog.MessageDialogs;
import cn.zendenia.traffic.dialog.PayPasswordView;
import cn.zendenia.traffic.util.ACache;
import cn.zendenia.traffic.util.ContactReader;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.PhoneFormatter;
import cn.zendenia.traffic.util.PhoneInputWatcher;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.MyGridView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyExchange extends BaseActivity implements View.OnClickListener , ContactCallback, TicketListCallback {

	EditText phoneEdit;
	TextView hintView, operatorView;
	private Button contactPickButton;
	Button selectTicketButton;
	MyUserTable userTable;
	TextView ticketInfoView, summaryView, originalPriceView;
	EditText sendCodeView;
	SessionPrefs userManager;
	String contactName;
	String contactPhone;

	List<MyTicketBin> selectedTickets = null;// 用于存放选中的流量劵
	MyFlowValueBin selectedFlowValue = null;// 用于存放选中的流量面值
	/**
	 * Amount the selection is compared against when submitting; it starts at 0.
	 */
	int exchangeAmount = 0;
	private MyGridView ticketGrid;
	/**
	 * Sum of getSize over the chosen tickets, not counting the trailing placeholder item;
	 * onTicketsSelected resets and rebuilds it.
	 */
	int selectedTotal = 0;
	MyCouponAdapter couponAdapter; // 数据适配器
	ACache sessionManager;
	/**
	 * Kept for helpers that take an Activity, such as MessageDialogs in onClick.
	 */
	Activity activity = this;
	Handler handler = new ExchangeHandler(this);
	DialogWidget payDialog;

	private void initView() {

		this.phoneEdit = ((EditText) findViewById(R.id.mobile));// 手机号码
		this.hintView = ((TextView) findViewById(R.id.hintMessage));// 手机号码提示
		this.operatorView = ((TextView) findViewById(R.id.operatorsText));// 手机号码运营商
		this.ticketInfoView = ((TextView) findViewById(R.id.ticketInfo));
		this.summaryView = ((TextView) findViewById(R.id.librarySummary));
		this.contactPickButton = ((Button) findViewById(R.id.contactPicker));// 通讯录
		this.selectTicketButton = ((Button) findViewById(R.id.ticketList));
		Button ticketListButton = (Button) findViewById(R.id.ticketLibrary);// 流量券库
		Button submitButton = (Button) findViewById(R.id.submit);
		this.ticketGrid = ((MyGridView) findViewById(R.id.gridView));
		this.sendCodeView = ((EditText) findViewById(R.id.getValidationCode));
		this.originalPriceView = ((TextView) findViewById(R.id.originalPrice));
		// OR-ing the strike-through flag into the existing paint flags crosses out the price
		// without dropping the other flags.
		this.originalPriceView.getPaint().setFlags(this.originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		ImageView backButton = ((ImageView) findViewById(R.id.back_button));
		TextView titleView = ((TextView) findViewById(R.id.title_text));
		Button editButton = ((Button) findViewById(R.id.edit_button));

		// This screen has no edit action.
		editButton.setVisibility(View.GONE);
		titleView.setText("流量劵兑换");
		// userTable is loaded in onCreate before initView runs; when it is null the ticket summary
		// keeps its layout text.
		if (this.userTable != null) {
			this.ticketInfoView.setText(Html.fromHtml("(<font color='#404040'>" + this.userTable.getTicket() + "</font> 张可用, 共"
					+ this.userTable.getTicketAmount() + "M)"));
		}
		// The watcher is attached here, before onCreate fills in the user's own number, so that
		// prefilled number also passes through it.
		this.phoneEdit.addTextChangedListener(new PhoneInputWatcher(this.phoneEdit,this.hintView, this, this.operatorView,1 ,this.ticketInfoView));
		this.contactPickButton.setOnClickListener(this);
		// Clicking this field starts the face-value lookup in onClick.
		this.sendCodeView.setOnClickListener(this);
		ticketListButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		this.ticketGrid.setOnItemClickListener(new TicketItemClickListener(this));
	}

	// 1：移动，2：联通，3：电信
	public int getOperatorType(String operatorName) {
		// The names are checked in this order and the first match wins, with 0 when none appears;
		// operatorName must be non-null.
		if (operatorName.contains("移动"))
			return 1;
		if (operatorName.contains("联通"))
			return 2;
		if (operatorName.contains("电信"))
			return 3;

		return 0;
	}

	public void loadTicketLibrary(int operator, int total) {
		// A fresh HttpHelper is used, with this package's TicketListCallback (not the listener
		// interface) carrying total; the other requests reuse the inherited helper.
		HttpHelper httpHelper = new HttpHelper();
		httpHelper.setCallback(new cn.zendenia.traffic.activities.TicketListCallback(this,total));
		// stringMap is shared by every request in this class, so it is cleared first; otherwise
		// parameters from an earlier request would be sent too.
		stringMap.clear();
		stringMap.put("state", "1");
		stringMap.put("operators", String.valueOf(operator));
		stringMap.put("page", "1");
		stringMap.put("length", "50");
		stringMap.put("par", String.valueOf(total));
		// Time is sent only to the hour here, but to the second in the other requests.
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH"));
		httpHelper.get(ApiUrls.ticketUrl, stringMap, this);
	}

	public void loadFlowValues(View view, String mobile) {
		// The inherited helper is shared, so its callback must be set before each request; the
		// face-value callback keeps mobile and view for the reply.
		helper.setCallback(new FlowFaceValueCallback(this, mobile, view));
		stringMap.clear();
		stringMap.put("mobile", mobile);
		stringMap.put("type", "0");
		stringMap.put("mode", "convert");
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.get(ApiUrls.flowParseUrl, stringMap, this);
	}

	public void submitExchange(String payKey, String mobile) {
		helper.setCallback(new ExchangeRequestCallback(this));
		StringBuffer buffer = new StringBuffer();
		// The loop stops one short because the list always ends with the placeholder added in
		// onCreate and onTicketsSelected, and the ids are comma-joined with no trailing comma. For
		// [id 7, id 9, placeholder], i runs 0 and 1, and at i == 1 == size-2 no comma is added,
		// giving "7,9". A list holding only the placeholder gives an empty string.
		for (int i = 0; i < this.selectedTickets.size() - 1; i++) {
			if (this.selectedTickets.size() - 2 == i) {
				buffer.append(selectedTickets.get(i).getId());
			} else {
				buffer.append(selectedTickets.get(i).getId() + ",");
			}
		}
		stringMap.clear();
		stringMap.put("paykey", payKey);
		stringMap.put("tickets", buffer.toString());
		Log.e("tickets参数", buffer.toString());
		// selectedFlowValue must be non-null by the time this runs.
		stringMap.put("par", String.valueOf(this.selectedFlowValue.getId()));
		stringMap.put("mobile", mobile);
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.post(ApiUrls.ticketConvertUrl, stringMap, this);
	}

	// 流量券选择回调函数
	@Override
	public void onTicketsSelected(List<MyTicketBin> tickets) {
		this.selectedTotal = 0;// 清空初始数据
		// The list is cleared in place rather than replaced because couponAdapter was built on
		// this same list object; selectedTickets must already be non-null, which onCreate ensures.
		if (this.selectedTickets != null && this.selectedTickets.size() > 0) {
			this.selectedTickets.clear();
		}
		this.selectedTickets.addAll(tickets);
		// The total is summed before the placeholder is appended, so the placeholder's size never
		// counts; tickets of 30 and 50 give selectedTotal 80.
		for (int i = 0; i < selectedTickets.size(); i++) {
			this.selectedTotal += selectedTickets.get(i).getSize();
		}
		// 列表末尾的占位项
		selectedTickets.add(new MyTicketBin(1,1,1,"0","0",1,1,1));
		// The change is reported to ExchangeHandler as message code 0 instead of touching views
		// here.
		handler.sendMessage(handler.obtainMessage(0));
	}
	
	public View getPayPasswordView(String mobile) {
		// Reads selectedFlowValue, so it must be set; onClick builds this view only after checking
		// that, and the size is shown with an M suffix.
		return PayPasswordView.getInstance("兑换流量",2, this.selectedFlowValue.getSize()+"M","兑换："+this.selectedFlowValue.getSize(),this, new PayDialogListener(this, mobile)).getView();
	}
	

	/**
	 * The choice dialog opens only if the reply has at least one face value. A parse failure is
	 * printed and shown to the user, and no dialog appears.
	 */
	public void showFlowValueDialog(View view, String json) {
		try {
			ResponseParser parser = new ResponseParser(this);
			LinkedList<MyFlowValueBin> flowValues = parser.parseFlowValueList(json);
			if (flowValues.size() > 0) {
				ChooseTrafficDialog dialog = new ChooseTrafficDialog(this, R.style.hongrenDialog,flowValues, 1, new FlowValueCallback(this));
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this, "流量面值获取失败，请重试");
		}
	}

	@Override
	public void onContactPicked(String phone, String mPhoneName) {
		// Contacts from this listener and from the system picker both set the same two fields and
		// end in message code 6.
		this.contactName = mPhoneName;
		this.contactPhone = phone;
		handler.sendEmptyMessage(6);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request code 1 is the one the contact picker in onClick starts with.
			case 1:
				if (resultCode == RESULT_OK) {
					try {
						Cursor cursor = managedQuery(data.getData(),null, null, null, null);
						cursor.moveToFirst();
						MyTheContact contact = ContactReader.readContact(cursor, this);
						if (contact != null) {
							String phone = contact.getPhone();
							String username = contact.getUsername();
							// Numbers 14 or 15 characters long are cut with substringFrom at
							// offset 3 or 4 before use; other lengths pass unchanged.
							if (phone.length() == 14) {
								phone = ContactReader.substringFrom(phone, 3);
							}
							if (phone.length() == 15) {
								phone = ContactReader.substringFrom(phone, 4);
							}
							this.contactPhone = phone;
							this.contactName = username;
							handler.sendMessage(handler.obtainMessage(6));
						} else {
							Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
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
		// Spaces are stripped so that a spaced entry such as "138 1234 5678" counts as 11
		// characters in the length checks below.
		String phone = phoneEdit.getText().toString().replaceAll(" ", "");
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.back_button:
				onBackPressed();
				finish();
				break;
			case R.id.contactPicker:
				// 从通讯录读取
				startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 1);
				break;
			case R.id.ticketLibrary:
				intent.setClass(this,MyTrafficQuer.class);
				intent.putExtra("title", "选择流量劵");
				// The old selection, placeholder included, is cleared only when the number has 11
				// characters. The operator type and face-value size go along only once a face
				// value was chosen; otherwise MyTrafficQuer gets just the title.
				if(phone.trim().length()==11){
					if(selectedTickets !=null && selectedTickets.size() > 0){
						selectedTickets.clear();
					}
					if(selectedFlowValue != null){
						String operatorsName = operatorView.getText().toString().trim();
						intent.putExtra("operators",getOperatorType(operatorsName));
						intent.putExtra("total",selectedFlowValue.getSize());
					}
				}
				this.startActivity(intent);
				break;
			case R.id.getValidationCode:
				if (phone.trim().length() == 11) {
					SessionPrefs sessionPrefs = new SessionPrefs(this);
					sessionPrefs.saveMessagerFlag(false);
					loadFlowValues(view, phone);
				} else {
					ToastUtils.showToast(this, "请输入正确的手机号码");
				}
				break;
			case R.id.submit:
				if (userManager.hasPayKey()) { // 判断是否设置支付密码
					if (phone.trim().length() == 11) {
						// The checks run in this order, so only the first missing item is
						// reported.
						if ((selectedTickets == null) || (selectedTickets.size() < 1)) {
							ToastUtils.showToast(this, "请选择流量劵");
							return;
						} else if (selectedFlowValue == null) {
							ToastUtils.showToast(this, "请选择流量面值");
							return;
						}
						if (selectedTotal > exchangeAmount) { // 超出兑换面额，不做补偿.
							AlertDialogBuilder dialog = new AlertDialogBuilder(this);
							dialog.builder().setTitle("兑换提醒")
							.setMessage("你选的流量面值大于兑换面额，超出部分不做补偿")
							.setPositiveButton("确定兑换", new ShowDialogClickListener(this,phone))
							.setNegativeButton("取消", new NoOpCancelListener(this)).show();

						} else if (selectedTotal == exchangeAmount) {
							// Only an exact match opens the payment-password dialog; with 80
							// selected against 100, the shortfall message shows instead and
							// nothing is sent.
							payDialog = new DialogWidget(this, getPayPasswordView(phone));
							payDialog.show();
						} else if (selectedTotal < exchangeAmount) {
							// 面值小于要兑换的
							MessageDialogs.show(activity, "你选的流量面值小于要兑换的");
							return;
						}

					} else {
						ToastUtils.showToast(this, "请输入手机号码");
						return;
					}
				} else {
					// Without a pay key, PayPasswordClickListener offers to set one, and
					// submission stops here.
					AlertDialogBuilder dialog = new AlertDialogBuilder(this);
					dialog.builder().setTitle("G币支付密码未设置")
						.setMessage("您还未设置过支付密码,只有设置支付密码支付才可以兑换。")
						.setPositiveButton("确认", new PayPasswordClickListener(this))
						.setNegativeButton("取消", new BlankClickListener(this))
						.show();
					return;
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_exchange);
		// userManager and userTable must exist before initView, which reads userTable for the
		// ticket summary.
		this.userManager = new SessionPrefs(this);
		this.userTable = userManager.getUserTable();
		this.initView();
		
		// The casts pick the register overload for each interface, so this activity receives both
		// ticket-list and contact callbacks.
		ListenerRegistry.register((TicketListCallback) this);
		ListenerRegistry.register((ContactCallback) this);
		
		sessionManager = ACache.get(MyExchange.this);
		
		// The list starts with one placeholder item, so the grid shows it before any ticket is
		// chosen, and submitExchange's skip-last loop stays correct.
		selectedTickets = new ArrayList<MyTicketBin>();
		selectedTickets.add(new MyTicketBin(1,1,1,"0","0",1,1,1));
		
		couponAdapter = new MyCouponAdapter(this, selectedTickets,R.layout.my_selected_coupon);
		ticketGrid.setAdapter(couponAdapter);
		if (userTable != null) {
			try {
				// Setting the text fires the PhoneInputWatcher attached in initView; a formatting
				// failure is printed and the field keeps its layout text.
				phoneEdit.setText(PhoneFormatter.formatPhone(userTable.getMobile()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("数据list", selectedTickets.size()+"");
	}
}
