/*
 * Collects a feedback type and text and posts them to the feedback endpoint. The type is picked in
 * a FeedbackDialog from four fixed labels built in onCreate, and the reply is handled by
 * FeedbackResultCallback.
 */
package cn.zendenia.traffic.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.dialog.FeedbackDialog;
import cn.zendenia.traffic.util.ToastUtils;

import java.util.ArrayList;

/**
 * 我的意见反馈页面
 */
public class MyFeedback extends BaseActivity implements View.OnClickListener{

	private Context context = this;
	private ArrayList<String> typeList;
	private EditText contentEdit; //反馈内容
	Button typeButton; //反馈类型
	
	private void initView() {
		typeButton = (Button) findViewById(R.id.type);
		ImageView backView = (ImageView) findViewById(R.id.back_button);
		TextView titleView = (TextView) findViewById(R.id.title_text);
		Button rightButton = (Button) findViewById(R.id.edit_button);
		Button submitButton = (Button) findViewById(R.id.submit);
		
		submitButton.setText("提交");
		titleView.setText("意见反馈");
		contentEdit = (EditText) findViewById(R.id.feedbackContent);
		
		backView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
		typeButton.setOnClickListener(this);
	}

	public void submitFeedback(String type, String content){
		// The callback is set on the shared inherited helper before posting, and the shared
		// stringMap is cleared so that only type and content are sent.
		helper.setCallback(new FeedbackResultCallback(this));
		stringMap.clear();
		stringMap.put("type",type);
		stringMap.put("content", content);
		helper.post(ApiUrls.feedbackUrl, stringMap, this);
	}
	
	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.type: //反馈类型
			// typeList is filled in onCreate after initView, which is fine because it is read only
			// on click; an empty list opens no dialog.
			if(typeList != null && typeList.size() >0){
				FeedbackDialog dialog = new FeedbackDialog(context,R.style.hongrenDialog,typeList, new FeedbackTextSetter(this));
				dialog.show();
			}
			break;
		case R.id.back_button:
			this.finish();
			break;
		case R.id.submit: //反馈提交
			// Only zero-length text is rejected, so whitespace-only content passes and is sent
			// untrimmed; the type sent is the button's current text, trimmed.
			if(!TextUtils.isEmpty(contentEdit.getText().toString())){
				this.submitFeedback(typeButton.getText().toString().trim(),contentEdit.getText().toString());
			}else{
				ToastUtils.showToast(this, "反馈内容不能为空");
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_opinion_feedback);
		this.initView();
		typeList =new ArrayList<String>();
		typeList.add("提建议");
		typeList.add("有错误");
		typeList.add("不会用");
		typeList.add("投诉");
	}
}
