/*
 * Shows one exchange order's details from a MyPrepaidRecordsBin passed as the serializable extra
 * "myPrepaidRecordsBin". onCreate reads the extra before calling initView, which fills the text
 * views from it.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.DisplayLabels;

public class MyExchangeDetails extends BaseActivity implements View.OnClickListener{

	private MyPrepaidRecordsBin prepaidRecord;
	
	/**
	 * prepaidRecord must be non-null here, because it is read without a check.
	 */
	private void initView() {
		ImageView backView = (ImageView) findViewById(R.id.back_button);
		TextView titleView = (TextView) findViewById(R.id.title_text);
		Button rightButton = (Button) findViewById(R.id.edit_button);
		TextView mobileView = (TextView) findViewById(R.id.orderPhoneNumber);//订单手机号码
		TextView payModeView = (TextView) findViewById(R.id.payMode);//支付方式
		TextView gNameView = (TextView) findViewById(R.id.gName);//订单名称
		TextView orderIdView = (TextView) findViewById(R.id.orderId);//订单号
		TextView stateView = (TextView) findViewById(R.id.state);//订单进度
		TextView orderTimeView = (TextView) findViewById(R.id.orderTime);//订单时间
		TextView successTimeView = (TextView) findViewById(R.id.successTime);//成功时间
		
		// Text fields are set only when non-empty, so missing values leave the layout's text; pay
		// type and state are always mapped to labels through DisplayLabels.
		if(!TextUtils.isEmpty(prepaidRecord.getMobile())){
			mobileView.setText(prepaidRecord.getMobile());
		}
		payModeView.setText(DisplayLabels.payMethodName(prepaidRecord.getPay_type()));
		if(!TextUtils.isEmpty(prepaidRecord.getName())){
			gNameView.setText(prepaidRecord.getName());
		}
		if(!TextUtils.isEmpty(prepaidRecord.getSn())){
			orderIdView.setText(prepaidRecord.getSn());
		}
		stateView.setText(DisplayLabels.orderStatusName(prepaidRecord.getState()));
		if(!TextUtils.isEmpty(prepaidRecord.getBuild_date())){
			// Order time and success time go through the same formatter, so both display to the
			// second.
			orderTimeView.setText(DateUtils.formatTimestamp(prepaidRecord.getBuild_date(), "yyyy-MM-dd HH:mm:ss"));
		}
		if(!TextUtils.isEmpty(prepaidRecord.getSuccess_date())){
			successTimeView.setText(DateUtils.formatTimestamp(prepaidRecord.getSuccess_date(), "yyyy-MM-dd HH:mm:ss"));
		}
		
		rightButton.setVisibility(View.GONE);
		titleView.setText("兑换详情");
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_details);
		if(getIntent() != null){
			// The extra is read before initView because initView reads prepaidRecord right away.
			prepaidRecord = (MyPrepaidRecordsBin) getIntent().getSerializableExtra("myPrepaidRecordsBin");
		}
		initView();
	}
}
