/*
 * Formats a phone-number field as the user types, inserting spaces after the 3rd and 7th digits.
 * When watching is on, it also looks up the carrier for a complete 11-digit number through
 * OperatorQueryCallback. beforeTextChanged snapshots the old length, text and result label,
 * onTextChanged restores or blanks that label, and afterTextChanged fixes the spacing and starts
 * the lookup. The two-argument constructor leaves resultView and session unset, so it needs
 * watching false, because every use of resultView here is guarded by that flag.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendenia.traffic.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class PhoneInputWatcher implements TextWatcher {
    /**
     * previousText and previousResult capture the field and result label before each edit, so
     * onTextChanged can put the label back when the text is unchanged.
     */
    private String previousText;
    private String previousResult;
    private EditText phoneInput;
    /**
     * Lengths before and after the edit, spaces included. An afterLength greater than beforeLength
     * means a character was added.
     */
    int beforeLength = 0;
    int afterLength = 0;
    private TextView resultView;
    private TextView hintLabel;
    SessionPrefs session;
    Context context;
    TextView labelView;
    int flowIndex = 0;
    private boolean watching = true;

    /**
     * Stays null unless the third constructor is used, which is why afterTextChanged checks it
     * before clearing.
     */
    TextView flowLabel = null;
    int selectedFlow = 0;
    String flowList;

    public PhoneInputWatcher(EditText input, TextView view, Context context, TextView label) {
        this.phoneInput = input;
        this.resultView = view;
        this.context = context;
        this.labelView = label;

        this.session = new SessionPrefs(context);
    }

    public PhoneInputWatcher(EditText input, TextView view, Context context, TextView label, int index, TextView hint) {
        this.phoneInput = input;
        this.resultView = view;
        this.context = context;
        this.labelView = label;

        this.flowIndex = index;
        this.hintLabel = hint;

        this.session = new SessionPrefs(context);
    }

    public PhoneInputWatcher(EditText input, TextView view, Context context, TextView label, TextView hint, String flowHint, int index) {
        this.phoneInput = input;
        this.resultView = view;
        this.context = context;
        this.labelView = label;

        this.flowLabel = hint;
        this.flowList = flowHint;
        this.selectedFlow = index;

        this.session = new SessionPrefs(context);
    }

    public PhoneInputWatcher(EditText input, boolean watching) {
        this.phoneInput = input;
        this.watching = watching;
    }


    /**
     * 按序号（从 1 开始）显示以 ";" 分隔的流量列表中的可充值流量
     *
     * @param indexedFlow
     */
    final void showFlowHint(String flowString, int indexedFlow) {

        // indexedFlow is 1-based: with "50;100;200" and 2, the label shows 100M. An index of 0 or
        // one past the list length throws, and flowLabel must be non-null.
        if (!TextUtils.isEmpty(flowString)) {
            String[] flowArr = flowString.split(";");
            flowLabel.setText(Html.fromHtml(new StringBuilder().append("可充值：<font color='#FFA300'>")
                    .append(flowArr[indexedFlow - 1])
                    .append("M</font>流量，当月有效，次月失效。")
                    .append("<br/> 兑换流量券或流量币下个月还可以用哦！").toString()));
        } else {
            flowLabel.setText("");
        }
    }


    /**
     * 查询手机号信息
     *
     * @param mobile
     */
    public void sendCode(String mobile) {
        // The lookup sends the number with the current time formatted as yyyy/MM/dd HH:mm:ss, and
        // the reply goes to an OperatorQueryCallback given this watcher.
        HttpHelper httpRequest = new HttpHelper(1, "1", 0);
        httpRequest.setCallback(new OperatorQueryCallback(this));

        Map<String, String> body = new HashMap<String, String>();
        body.put("mobile", mobile);
        body.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));


        httpRequest.get(ApiUrls.mobileAttrUrl, body, this.context);
    }

    @Override
    public void afterTextChanged(Editable changedText) {
        Log.e("phone:", "afterTextChanged");

        String phone = this.phoneInput.getText().toString();
        this.afterLength = phone.length();

        // When text grows, typing the 4th or 9th character inserts a space before it, so "1234"
        // becomes "123 4" and "123 45678" becomes "123 4567 8". setText re-enters this watcher,
        // and the nested call sees a length of 5 or 10, which matches neither case, so it stops.
        if (this.afterLength > this.beforeLength) {
            if (phone.length() == 4 || phone.length() == 9) {
                phone = new StringBuffer(phone).insert(phone.length() - 1, " ").toString();
                this.phoneInput.setText(phone);
                this.phoneInput.setSelection(this.phoneInput.getText().length());
            }
        } else if (phone.endsWith(" ")) {
            phone = new StringBuffer(phone).delete(this.afterLength - 1, this.afterLength).toString();
            this.phoneInput.setText(phone);
            this.phoneInput.setSelection(this.phoneInput.getText().length());
        }

        // Spaces are stripped before counting, so "123 4567 8901" counts as 11 digits and triggers
        // the lookup. Any other length clears the flow label.
        phone = this.phoneInput.getText().toString().replaceAll(" ", "");
        if (this.watching) {
            if (phone.length() == 11) {
                this.sendCode(phone);
            } else {
                if (flowLabel != null) {
                    flowLabel.setText("");
                }
            }
        }
    }

    /**
     * Returns 1, 2 or 3 for the first carrier name found in the text, checked in that order, and 0
     * when none matches. These codes line up with DisplayLabels.carrierName.
     */
    public int carrierType(String t) {
        int typeValue = 0;
        if (t.contains("移动")) {
            typeValue = 1;
        } else if (t.contains("联通")) {
            typeValue = 2;
        } else if (t.contains("电信")) {
            typeValue = 3;
        }
        return typeValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before the edit, so these snapshots hold the state that onTextChanged compares
        // against.
        this.beforeLength = s.length();

        this.previousText = this.phoneInput.getText().toString();
        if (this.watching) {
            this.previousResult = this.resultView.getText().toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.e("phone:", "onTextChanged");
        if (this.watching) {
            // When the new text equals the pre-edit snapshot, the saved result is restored. Any
            // real change blanks the result label.
            if (s.toString().equals(previousText)) {
                this.resultView.setText(this.previousResult);
            } else {
                this.resultView.setText("");
            }
        }
    }
}
