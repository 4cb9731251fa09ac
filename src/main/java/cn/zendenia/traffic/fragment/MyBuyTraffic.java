/*
 * Drives the traffic purchase screen: a phone field that prefills with the signed-in user's
 * mobile, a face-value picker, four selectable purchase types and a contact picker. Tapping the
 * second field looks up face values for the phone number, taking them from an ACache entry keyed
 * by the number or requesting them from the server. The chosen value comes back through a dialog
 * callback into selectedFlowValue. The buy button runs checkAndPurchase, which validates input,
 * login state and network before purchase asks PayOrderManager to create an order. Contact results
 * arrive through onContactPicked or onActivityResult, which store the name and number and signal
 * the handler with code 1.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.bin.MyTheContact;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.dialog.ChooseTrafficDialog;
import cn.zendenia.traffic.dialog.MessageDialogs;
import cn.zendenia.traffic.listeners.ContactCallback;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.util.ACache;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.ContactReader;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.PayOrderManager;
import cn.zendenia.traffic.util.PhoneFormatter;
import cn.zendenia.traffic.util.PhoneInputWatcher;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 流量购买界面
 */
public class MyBuyTraffic extends BaseFragment implements View.OnClickListener,
        ContactCallback {

    /**
     * The phone number the purchase is for. PhoneInputWatcher may insert spaces, so every read
     * strips them first.
     */
    EditText phoneInput;
    TextView amountView;
    private TextView feeView;
    Button rechargeButton;
    TextView originalPriceView;
    TextView hintView;
    TextView discountView;
    TextView tipView;
    private Button buyButton;
    private Button pickContactButton;
    private Button expandButton;
    private Button collapseButton;
    private LinearLayout expandLayout;
    EditText mobileInput;

    /**
     * -1 means no purchase type chosen; checkAndPurchase refuses to proceed in that case.
     * selectType sets values 1 to 4.
     */
    private int selectedType = -1;
    /**
     * Set once a face value is chosen; purchase dereferences it, so checkAndPurchase must reject
     * null first.
     */
    MyFlowValueBin selectedFlowValue = null;

    MyUserTable userTable;
    SessionPrefs session;
    /**
     * Always two decimals with at least one integer digit: 5 formats as "5.00" and 0.5 as "0.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");
    String contactName;
    String contactPhone;
    /**
     * Face-value replies keyed by the queried phone string; queryMobile reads from it before it
     * goes to the network.
     */
    ACache mobileInfoCache;
    Handler handler = new BuyTrafficHandler(this);

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_my_buy_traffic, null);
        // Registers this fragment as a ContactCallback so onContactPicked can be reached from
        // outside.
        ListenerRegistry.register(this);
        session = new SessionPrefs(getActivity());
        initViews();
        mobileInfoCache = ACache.get(getActivity());
        userTable = session.getUserTable();
        if (userTable != null) {
            // A formatting failure only leaves the field blank rather than breaking view creation.
            try {
                phoneInput.setText(PhoneFormatter.formatPhone(userTable.getMobile()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews() {
        phoneInput = (EditText) rootView.findViewById(R.id.editText1);
        amountView = (TextView) rootView.findViewById(R.id.textView2);
        feeView = (TextView) rootView.findViewById(R.id.textView3);
        mobileInput = (EditText) rootView.findViewById(R.id.editText2);
        pickContactButton = (Button) rootView.findViewById(R.id.pickContactButton);

        expandButton = (Button) rootView.findViewById(R.id.button2);
        collapseButton = (Button) rootView.findViewById(R.id.button3);
        rechargeButton = (Button) rootView.findViewById(R.id.button4);
        originalPriceView = (TextView) rootView.findViewById(R.id.textView4);
        // Adds the strike-through flag to the original price while keeping the paint's existing
        // flags.
        originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        hintView = (TextView) rootView.findViewById(R.id.textView5);
        discountView = (TextView) rootView.findViewById(R.id.textView6);
        tipView = (TextView) rootView.findViewById(R.id.textView7);
        buyButton = (Button) rootView.findViewById(R.id.button6);

        expandLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout2);
        RelativeLayout type2 = (RelativeLayout) rootView.findViewById(R.id.layout_my_type2);
        RelativeLayout type1 = (RelativeLayout) rootView.findViewById(R.id.layout_my_type1);
        RelativeLayout type3 = (RelativeLayout) rootView.findViewById(R.id.layout_my_type3);
        RelativeLayout type4 = (RelativeLayout) rootView.findViewById(R.id.layout_my_type4);
        type2.setOnClickListener(this);
        type1.setOnClickListener(this);
        type3.setOnClickListener(this);
        type4.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        collapseButton.setOnClickListener(this);
        mobileInput.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        pickContactButton.setOnClickListener(this);

        // The watcher gets amountView and feeView as well as the field, so typing a number can
        // update those views.
        phoneInput.addTextChangedListener(new PhoneInputWatcher(phoneInput, amountView,
                getActivity(), feeView));
    }

    /**
     * 购买
     */
    final void purchase(int typeParm) {

        // Type 4 is paid with the in-app G currency and needs both a login token and a payment
        // password; without either, a message or a setup dialog is shown and no order is made.
        if (typeParm == 4) {
            if (!session.hasToken()) {
                ToastUtils.showToast(getActivity(), "您还未登录");
                return;
            }
            if (!session.hasPayKey()) {
                new AlertDialogBuilder(getActivity())
                        .builder()
                        .setTitle("G币支付密码设置")
                        .setMessage("您还未设置过支付密码,现在去设置。")
                        .setPositiveButton("确认", new PayPasswordListener(this))
                        .setNegativeButton("取消", new EmptyClickListener(this)).show();
                return;
            }
        }

        PayOrderManager manager = new PayOrderManager(getActivity());
        manager.setPayListener(new SnOrderCallback(this, typeParm));
        // The phone is sent without spaces, and the face value goes by its id as a string.
        manager.requestOrderByMobile(
                "1",
                phoneInput.getText().toString().replaceAll(" ", ""),
                selectedFlowValue.getId() + "");
    }

    public void refreshBalance() {

        if (userTable != null) {
            // Uses its own helper and parameter map, not the shared cache map, so it cannot clash
            // with a query running at the same time. Nothing is sent when no user table was
            // loaded.
            HttpHelper onlineHelper = new HttpHelper(0, "1", 0);
            onlineHelper.setCallback(new OrderMessageCallback(this));
            Map<String, String> params = new HashMap<String, String>();
            params.put("time", cn.zendenia.traffic.util.DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
            onlineHelper.get(ApiUrls.memberStateUrl, params, getActivity());
        }
    }

    public void checkAndPurchase(int selectedType) {

        // Checks run in order and only the first failure shows a message: empty phone, no face
        // value, no type, then no network.
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            MessageDialogs.show(getActivity(), getActivity().getString(R.string.input_mobile_prompt));
        } else if (selectedFlowValue == null) {
            MessageDialogs.show(getActivity(), getActivity().getString(R.string.invalid_ticket_value));
        } else if (this.selectedType == -1) {
            MessageDialogs.show(getActivity(), getActivity().getString(R.string.select_type_prompt));
        } else if (!AndroidUtils.isNetworkConnected(getActivity())) {
            MessageDialogs.show(getActivity(), getActivity().getString(R.string.new_work_error));
        } else {
            // This flag is cleared on every call that passes validation, before the login checks.
            session.saveMessagerFlag(false);
            // Type 4 cannot continue without a login; only a notice is shown.
            if (!session.hasToken() && this.selectedType == 4) {
                new AlertDialogBuilder(getActivity())
                        .builder()
                        .setMessage("你还未登录")
                        .setNegativeButton("确定", new LogClickListener(this))
                        .show();
            } else {
                // Other types may be bought while logged out; the dialog offers to continue anyway
                // or log in first.
                if (!session.hasToken()) {
                    new AlertDialogBuilder(getActivity())
                            .builder()
                            .setTitle("你还未登录")
                            .setMessage("亲,您还没有登录,登录之后才 可以获得赠送哦。")
                            .setPositiveButton("继续购买", new BuyClickListener(this, selectedType))
                            .setNegativeButton("立即登录", new LogOpenListener(this)).show();
                } else {
                    purchase(selectedType);
                }
            }
        }
    }

    public void queryMobile(String string) {

        // A cached reply for this exact string skips the network; the number must be formatted the
        // same way for a hit.
        if (mobileInfoCache.getAsString(string) != null) {
            showFlowValues(mobileInfoCache.getAsString(string));
        } else {
            HttpHelper onlineHelper = new HttpHelper(1, "0", 0);
            // The callback receives the queried number, so the reply can be tied to the number
            // that was asked for.
            onlineHelper.setCallback(new FaceValueCallback(this, string));
            cache.clear();
            cache.put("mobile", string);
            cache.put("type", "0");
            cache.put("time", cn.zendenia.traffic.util.DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
            onlineHelper.get(ApiUrls.flowParseUrl, cache, getActivity());
        }
    }

    public void selectType(int type) {

        this.selectedType = type;

        // All four check marks are hidden first, so at most one is visible afterwards; a type
        // outside 1 to 4 is still stored but shows none.
        rootView.findViewById(R.id.radioButton1).setVisibility(View.GONE);
        rootView.findViewById(R.id.radioButton2).setVisibility(View.GONE);
        rootView.findViewById(R.id.radioButton3).setVisibility(View.GONE);
        rootView.findViewById(R.id.radioButton4).setVisibility(View.GONE);

        // For type 3 the loop skips i = 1 and 2, shows radioButton3 at i = 3, then breaks.
        for (int i = 1; i < 5; i++) {
            if (i == type) {
                if (i == 1) {
                    rootView.findViewById(R.id.radioButton1).setVisibility(View.VISIBLE);
                    break;
                }
                if (i == 2) {
                    rootView.findViewById(R.id.radioButton2).setVisibility(View.VISIBLE);
                    break;
                }
                if (i == 3) {
                    rootView.findViewById(R.id.radioButton3).setVisibility(View.VISIBLE);
                    break;
                }
                if (i == 4) {
                    rootView.findViewById(R.id.radioButton4).setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    public void showFlowValues(String data) {

        try {
            Log.e("流量面值数据", data);
            ResponseParser parser = new ResponseParser(getActivity());
            LinkedList<MyFlowValueBin> entities = parser.parseFlowValueList(data);
            // A null or empty list opens no dialog and gives no message; only exceptions raise the
            // retry toast.
            if (entities != null && entities.size() > 0) {
                ChooseTrafficDialog dialog = new ChooseTrafficDialog(getActivity(),
                        R.style.Dialog_Downstyle, entities, 0, new FlowValueCallback(this));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getActivity(), "流量面值获取失败，请重试");
        }
    }

    @Override
    public void onContactPicked(String contactNumber, String contactName) {

        this.contactName = contactName;
        this.contactPhone = contactNumber;
        // Sets the fields directly, then leaves the view update to the handler through message
        // code 1, the same path onActivityResult uses.
        handler.sendEmptyMessage(1);
    }

    /**
     * 响应联系人选择回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 0x1 is the request code the contact-picker button uses; any other result, or one without
        // data, is ignored.
        if (requestCode == 0x1 && data != null) {
            try {
                Uri contactData = data.getData();
                Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                // Takes the first row of the picked contact's cursor before reading name and phone
                // from it.
                cursor.moveToFirst();
                MyTheContact theContact = ContactReader.readContact(cursor, getActivity());
                if (theContact == null) {
                    Toast.makeText(getActivity(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    String number = theContact.getPhone();
                    String name = theContact.getUsername();
                    // 14-character numbers are cut with substringFrom at 3 and 15-character ones
                    // at 4. The checks run in order, so the second applies only if the length is
                    // 15 after the first.
                    if (number.length() == 14) {
                        number = ContactReader.substringFrom(number, 3);
                    }
                    if (number.length() == 15) {
                        number = ContactReader.substringFrom(number, 4);
                    }
                    this.contactPhone = number;
                    this.contactName = name;
                    handler.sendMessage(handler.obtainMessage(1));
                }
            } catch (Exception e) {
                // Cursor or parsing failures are only logged, leaving the earlier contact fields
                // unchanged.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layout_my_type1:
                selectType(1);
                break;
            case R.id.layout_my_type2:
                selectType(2);
                break;
            case R.id.layout_my_type3:
                selectType(3);
                break;
            case R.id.layout_my_type4:
                selectType(4);
                break;
            case R.id.editText1:
                // 查询
                String mobile_flow = phoneInput.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(mobile_flow)) {
                    queryMobile(phoneInput.getText().toString().replaceAll(" ", ""));
                }
                break;
            case R.id.editText2:
                // Uses the number typed into phoneInput, stripped of spaces, and queries only when
                // exactly 11 characters remain, such as digits grouped 3-4-4 with spaces. Any
                // other length shows a toast.
                String mobile = phoneInput.getText().toString().replaceAll(" ", "");
                if (mobile.length() == 11) {
                    queryMobile(mobile);
                } else {
                    ToastUtils.showToast(getActivity(), "请输入正确的手机号码");
                }
                break;
            case R.id.button2:
                // 点击展开按钮之后
                expandButton.setVisibility(View.GONE);
                expandLayout.setVisibility(View.VISIBLE);
                collapseButton.setVisibility(View.VISIBLE);
                break;
            case R.id.button3:
                // 点击收起按钮之后
                expandLayout.setVisibility(View.GONE);
                collapseButton.setVisibility(View.GONE);
                expandButton.setVisibility(View.VISIBLE);
                break;
            case R.id.button6:
                // Passes the field itself, so the parameter and this.selectedType agree inside
                // checkAndPurchase.
                checkAndPurchase(selectedType);
                break;
            case R.id.pickContactButton:
                // 调用本地联系人
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Starts the picker through the parent fragment, using request code 0x1, which
                // onActivityResult tests.
                getParentFragment().startActivityForResult(intent, 0x1);
                break;
        }
    }

}
