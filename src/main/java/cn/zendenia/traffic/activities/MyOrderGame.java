/*
 * Shows one game recharge order from the intent and offers pay, cancel or delete, following the
 * same flow as MyOrderDetails but with a MyGameBead. onCreate reads the position, the can-pay flag
 * and the order, and initView fills the labels. canPay decides both the button layout and the
 * endpoint requestOrderAction calls. The pay dialog's option listeners call pay, which registers
 * GameOrderPayResultCallback in ListenerRegistry and then starts PayManager.
 */
package cn.zendenia.traffic.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyGameBead;
import cn.zendenia.traffic.dialog.ActionSheetDialog;
import cn.zendenia.traffic.dialog.ActionSheetDialog.SheetItemColor;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.DisplayLabels;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.PayManager;

import java.util.HashMap;
import java.util.Map;

public class MyOrderGame extends BaseActivity implements View.OnClickListener {

	/**
	 * Position of this order in the calling list, forwarded unchanged to the callbacks.
	 */
	private int position = 0;
	/**
	 * false marks an order that can't be paid: the pay button is hidden and the submit button
	 * deletes instead of cancels.
	 */
	boolean canPay = true;

	private MyGameBead gameBead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.zendenia.traffic.R.layout.my_order_game);

		if (getIntent() != null) {
			position = this.getIntent().getIntExtra("position", 0);
			canPay = this.getIntent().getBooleanExtra("orderJudge", true);
			// The order is read under the key "myPrepaidRecordsBin", so callers must store a
			// MyGameBead there. Any other type fails this cast, and a missing order fails later in
			// initView.
			gameBead = (MyGameBead) this.getIntent().getSerializableExtra("myPrepaidRecordsBin");
		}

		initView();
	}

	/**
	 * 控件加载
	 * 
	 */
	private void initView() {
		ImageView backIcon = (ImageView) findViewById(cn.zendenia.traffic.R.id.fh);
		TextView titleView = (TextView) findViewById(cn.zendenia.traffic.R.id.tv_page_title);
		Button headerButton = (Button) findViewById(cn.zendenia.traffic.R.id.tv_page_mess);

		TextView orderPhone = (TextView) findViewById(cn.zendenia.traffic.R.id.order_phone);
		// The view ids are shared with the general order layout but carry other fields here.
		// order_phone shows the game name, order_kinds the mobile, order_flow the server name and
		// order_way the order type.
		TextView orderServerAdress  = (TextView) findViewById(cn.zendenia.traffic.R.id.order_kinds);
		TextView num  = (TextView) findViewById(cn.zendenia.traffic.R.id.order_flow);
		TextView orderPrice = (TextView) findViewById(cn.zendenia.traffic.R.id.order_price);
		TextView orderKinds = (TextView) findViewById(cn.zendenia.traffic.R.id.order_way);
		TextView orderNumber = (TextView) findViewById(cn.zendenia.traffic.R.id.order_number);
		TextView orderStatusTwo = (TextView) findViewById(cn.zendenia.traffic.R.id.order_status_two);
		TextView orderStatusThree = (TextView) findViewById(cn.zendenia.traffic.R.id.order_status_three);
		TextView orderPlaceTime = (TextView) findViewById(cn.zendenia.traffic.R.id.order_place_time);
		TextView orderPayTime = (TextView) findViewById(cn.zendenia.traffic.R.id.order_pay_time);

		Button payNow = (Button) findViewById(cn.zendenia.traffic.R.id.pay_now);
		Button cancelOrderButton = (Button) findViewById(cn.zendenia.traffic.R.id.btn_submit);

		if (!canPay) {
			payNow.setVisibility(View.GONE);
			cancelOrderButton.setText("删除订单");
		}
		if (!TextUtils.isEmpty(gameBead.getGamename())) {
			orderPhone.setText(gameBead.getGamename());
		}
		if (!TextUtils.isEmpty(gameBead.getMobile())) {
			orderServerAdress.setText(gameBead.getMobile());
		}
		if (!TextUtils.isEmpty(gameBead.getServername())) {
			num.setText(gameBead.getServername());
		}
		// Money is divided by 100.0d and concatenated as a double, so 2500 shows as "25.0".
		orderPrice.setText(gameBead.getMoney() / 100.0d
				+ "");
		orderKinds.setText(DisplayLabels.orderTypeName(gameBead
				.getType()));
		if (!TextUtils.isEmpty(gameBead.getSn())) {
			orderNumber.setText(gameBead.getSn());
		}
        // Both status views get the same label.
        orderStatusTwo.setText(DisplayLabels.orderStatusName(gameBead.getState()));
        orderStatusThree.setText(DisplayLabels.orderStatusName(gameBead.getState()));
		// Each date is formatted only when present. An empty value leaves the layout text.
		if (!TextUtils.isEmpty(gameBead.getBuild_date())) {
			String formatTime = DateUtils.formatTimestamp(gameBead.getBuild_date(), "yyyy-MM-dd HH:mm:ss");
			orderPlaceTime.setText(formatTime);
		}
		if (!TextUtils.isEmpty(gameBead.getPay_date())) {
			String formatTime = DateUtils.formatTimestamp(gameBead.getPay_date(), "yyyy-MM-dd HH:mm:ss");
			orderPayTime.setText(formatTime);
		}

		headerButton.setVisibility(View.GONE);
		titleView.setText("订单详情");

		backIcon.setOnClickListener(this);
		payNow.setOnClickListener(this);
		cancelOrderButton.setOnClickListener(this);
	}

	/**
     * 可支付的订单取消，否则删除订单
     * @param position
     * @param sn
     * @param context
     */
    public void requestOrderAction(final int position, final String sn, final Context context) {
    	// One HttpHelper per request. CancelOrderCallback receives this activity, the context and
    	// the list position.
    	HttpHelper http = new HttpHelper();
        http.setCallback(new CancelOrderCallback(this, context, position));
        Map<String, String> params = new HashMap<String, String>();
        params.put("order", sn);
        // The request time uses a slash-separated pattern, unlike the dash pattern used for
        // display.
        params.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
        // canPay true calls the clear endpoint and false calls the delete endpoint, matching the
        // submit button label set in initView.
        if (canPay) {
            http.get(ApiUrls.orderClearUrl, params, context);
        } else {
            http.get(ApiUrls.orderDeleteUrl, params, context);
        }
    }

    /***
     * 支付窗口
     * @param context
     */
    public void showPayDialog(final Context context, final int position, final MyGameBead myPrepaidRecordsBin){
        // Each of the four options is wired to a listener holding the game order and position, so
        // a choice leads back to pay. The parameter named myPrepaidRecordsBin holds the game
        // order.
        new ActionSheetDialog(context)
                .builder()
                .setTitle("请选择只支付方式")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("支付宝支付", SheetItemColor.Blue,new PayOptionTwoListener(MyOrderGame.this, context, position, myPrepaidRecordsBin))
                .addSheetItem("微信支付", SheetItemColor.Blue, new PayOptionOneListener(MyOrderGame.this, context, position, myPrepaidRecordsBin))
                .addSheetItem("银联支付", SheetItemColor.Blue, new PayOptionThreeListener(MyOrderGame.this, context, position, myPrepaidRecordsBin))
                .addSheetItem("G币支付", SheetItemColor.Blue, new PayOptionFourListener(MyOrderGame.this, context, position, myPrepaidRecordsBin)).show();
    }

    /**
     * 调用支付函数
     * @param context 上下文
     * @param position 列表位置
     * @param payMethod 支付方式
     * @param sn 订单编码
     * @param orderPrice 订单价格
     * @param moneyGBi g币余额
     * @param body 描述
     */
    public void pay(Context context, int position, int payMethod, String sn, double orderPrice, double moneyGBi, String body) {
        // Registered before the payment starts, so the result reaches the game-order callback
        // together with the position.
        ListenerRegistry.setListener(new GameOrderPayResultCallback(MyOrderGame.this, context, position));
        PayManager manager = new PayManager(context);
        manager.startPayment(payMethod, sn, orderPrice, moneyGBi, body);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case cn.zendenia.traffic.R.id.fh:
			finish();
			break;
		case cn.zendenia.traffic.R.id.pay_now:
			showPayDialog(this, position, gameBead);
			break;
		case cn.zendenia.traffic.R.id.btn_submit:
			// Both branches make the same call. requestOrderAction chooses between cancel and
			// delete from canPay.
			if (canPay) {
				requestOrderAction(position, gameBead.getSn(), this);
			} else {
				requestOrderAction(position, gameBead.getSn(), this);
			}
			break;
		default:
			break;
		}
	}
}
