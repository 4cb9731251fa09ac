/*
 * Shows the personal account page. onResume reads the cached user record through SessionPrefs,
 * switches between the logged-in and logged-out layouts, fills the G coin, traffic coin and ticket
 * labels, and sets the message dot from a stored flag. When a user record is cached, it then asks
 * the server for member state, with a UserStateCallback bound to this fragment as receiver.
 * applyUserState merges member state into the cached record and the count badges. Clicks route to
 * account screens, many of them only when SessionPrefs holds a token. onCreateView must run before
 * onResume or onClick, since it creates userDao and binds every view they touch.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.MyEnvelope;
import cn.zendenia.traffic.activities.MyFeedback;
import cn.zendenia.traffic.activities.MyGameOrder;
import cn.zendenia.traffic.activities.MyGbi;
import cn.zendenia.traffic.activities.MyHelpManual;
import cn.zendenia.traffic.activities.MyLog;
import cn.zendenia.traffic.activities.MyMessageRecord;
import cn.zendenia.traffic.activities.MyOrder;
import cn.zendenia.traffic.activities.MyPreferentialJuan;
import cn.zendenia.traffic.activities.MyPrepaidRecord;
import cn.zendenia.traffic.activities.MySecuritySheZhi;
import cn.zendenia.traffic.activities.MySetUpThe;
import cn.zendenia.traffic.activities.MyTrafficBi;
import cn.zendenia.traffic.activities.MyTrafficJuan;
import cn.zendenia.traffic.activities.MyUserInformation;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyUserStateBead;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.dialog.MessageDialogs;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.SessionPrefs;

import java.util.HashMap;
import java.util.Map;

public class MyI extends BaseFragment implements View.OnClickListener {

	private View rootView;

	private RelativeLayout headerLayout;// 头部布局
	private RelativeLayout envelopeLayout;// 我的红包布局
	private Button gbiButton;// G币
	private Button ticketButton;// 流量券
	private Button rechargeBadge;// 充值
	private Button convertBadge;// 兑换
	private Button messageBadge;// 消息
	private Button helpButton;// 帮助手册

	private TextView nicknameText;// 昵称
	private TextView levelText;// 用户等级
	private TextView trafficCoinText;// 流量币
	private ImageView messageDot;// 消息红点
	private RelativeLayout loginLayout;// 用户未登录状态显示
	private RelativeLayout userLayout;// 用户登录状态显示

	/**
	 * Null means no user record is cached. It is re-read from SessionPrefs on every resume and
	 * every click, so it follows logins and logouts made in other screens.
	 */
	private MyUserTable userBase = null;// 用户基本信息
	private SessionPrefs userDao;
	private PersonalPreferences prefs;
	Handler mHandler = new UserStateHandler(this);

	/**
	 * 已登录则打开界面，否则提示登录
	 */
	private void openIfLoggedIn(Class activityClass) {

		// Login is judged here by the stored token, not by userBase. A cached record with no token
		// still gets the login dialog instead of the requested screen.
		if (userDao.hasToken()) {

			ActivityNavigator.startActivity(getActivity(), activityClass);
		} else {

			LoginDialogs.showLoginDialog(getActivity(), getString(R.string.permission_login),
					getString(R.string.permission_login_message));
		}
	}

	/**
	 * Same token gate as the one-argument form. Most click cases below reach their screen through
	 * this overload with a code of 1.
	 */
	private void openIfLoggedIn(Class activityClass, int requestCode) {

		if (userDao.hasToken())
			ActivityNavigator.startActivity(getActivity(), activityClass);
		else {
			LoginDialogs.showLoginDialog(getActivity(), getString(R.string.permission_login),
					getString(R.string.permission_login_message));
		}

	}

	/**
	 * Puts value inside a green font tag and renders it through Html.fromHtml, so the number shows
	 * in colour between the fixed label and its unit. setTicketText and setCoinText below build
	 * their labels the same way with their own label and unit.
	 */
	public void setTrafficCoinText(String value) {
		trafficCoinText.setText(Html.fromHtml("流量币  <font color='#58C01E'>" + value + "</font>枚"));
	}

	public void setTicketText(String value) {
		ticketButton.setText(Html.fromHtml("流量劵     <font color='#58C01E'>" + value + "</font>张"));
	}

	public void setCoinText(String value) {
		gbiButton.setText(Html.fromHtml("G 币    <font color='#58C01E'>" + value + "</font>个"));
	}

	/**
	 * Binds the views of the home_i layout and registers this fragment as the click listener for
	 * every clickable item. onClick then tells them apart only by view id.
	 */
	private void initViews() {

		envelopeLayout = (RelativeLayout) rootView.findViewById(R.id.re_my_hongbao);// 我的红包
		gbiButton = (Button) rootView.findViewById(R.id.by_gb);// G币
		ticketButton = (Button) rootView.findViewById(R.id.bt_ll_juan);// 流量券
		helpButton = (Button) rootView.findViewById(R.id.bt_setting_helpbook);// 帮助手册
		Button my_set_up = (Button) rootView.findViewById(R.id.bt_setting_the);// 设置
		Button my_links_hb = (Button) rootView.findViewById(R.id.bt_links_hb);// 关注领红包
		Button my_records = (Button) rootView.findViewById(R.id.bt_order_history);// 订单
		Button pc_order = (Button) rootView.findViewById(R.id.bt_recharge_record);// 话费
		Button game_order = (Button) rootView.findViewById(R.id.bt_game_order);// 游戏
		Button my_message = (Button) rootView.findViewById(R.id.bt_my_message);// 消息
		Button my_feedback = (Button) rootView.findViewById(R.id.bt_feedback);// 反馈
		Button my_security = (Button) rootView.findViewById(R.id.bt_security);// 安全
		Button ob_juan = (Button) rootView.findViewById(R.id.bt_ll_juan_ob);// 优惠券
		Button signInButton = (Button) rootView.findViewById(R.id.signIn);// 签到
		loginLayout = (RelativeLayout) rootView.findViewById(R.id.re_not_login);// 未登录
		userLayout = (RelativeLayout) rootView.findViewById(R.id.re_my_order);// 个人信息
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.re_top);// 头部
		rechargeBadge = (Button) rootView.findViewById(R.id.bt_recharge_badge);// 充值
		convertBadge = (Button) rootView.findViewById(R.id.bt_convert_badge);// 兑换
		messageBadge = (Button) rootView.findViewById(R.id.bt_my_message_badge);// 消息
		nicknameText = (TextView) rootView.findViewById(R.id.tv_nicknames);// 昵称
		levelText = (TextView) rootView.findViewById(R.id.tv_grades);// 用户等级
		trafficCoinText = (TextView) rootView.findViewById(R.id.tv_ll_coin);// 流量币
		messageDot = (ImageView) rootView.findViewById(R.id.iv_message_dot);// 消息红点

		game_order.setOnClickListener(this);
		envelopeLayout.setOnClickListener(this);
		my_set_up.setOnClickListener(this);
		my_message.setOnClickListener(this);
		pc_order.setOnClickListener(this);
		my_records.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		headerLayout.setOnClickListener(this);
		my_links_hb.setOnClickListener(this);
		gbiButton.setOnClickListener(this);
		ticketButton.setOnClickListener(this);
		my_feedback.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		signInButton.setOnClickListener(this);
		ob_juan.setOnClickListener(this);
		my_security.setOnClickListener(this);
		trafficCoinText.setOnClickListener(this);
	}

	/**
	 * Merges the server state into the cached userBase and writes it back only when a value
	 * differs. Nothing is merged when userBase is null.
	 * The stored ticket must also be non-null for the equals call.
	 */
	void applyUserState(MyUserStateBead bean) {

		// 如果G币与数据库保存的不一致，则更新G币
		if (userBase != null && bean.getCoin() != userBase.getMoney()) {
			// The G coin value is stored as received but shown divided by 100.0. For example, 1250
			// is kept as 1250 and displayed as 12.5. Each changed field saves the whole record, so
			// one call can save up to three times.
			userBase.setMoney(bean.getCoin());
			setCoinText(bean.getCoin() / 100.0 + "");
			userDao.saveUserTable(userBase);
		}
		// 如果流量币与数据库保存的不一致，则更新流量币
		if (userBase != null && userBase.getFcoin() != bean.getFcoin()) {
			userBase.setFcoin(bean.getFcoin());
			setTrafficCoinText(bean.getFcoin() + "");
			userDao.saveUserTable(userBase);
		}
		// 如果流量券与数据库保存的不一致，则更新流量券
		if (userBase != null && !userBase.getTicket().equals(bean.getTicket())) {
			userBase.setTicket(bean.getTicket());
			userBase.setTicketAmount(bean.getTicketAmount());
			setTicketText(bean.getTicket());
			userDao.saveUserTable(userBase);

		}
		// The badges are updated even when userBase is null. A zero count hides a badge with
		// INVISIBLE, which keeps its space in the layout. Any other count, for example 3, is shown
		// as the text "3". The convert and message badges below follow the same rule.
		if (bean.getRecharge() == 0) {// 充值的未交易数
			rechargeBadge.setVisibility(View.INVISIBLE);
		} else {
			rechargeBadge.setVisibility(View.VISIBLE);
			rechargeBadge.setText(bean.getRecharge() + "");
		}
		if (bean.getConvert() == 0) {// 兑换的未交易数
			convertBadge.setVisibility(View.INVISIBLE);
		} else {
			convertBadge.setVisibility(View.VISIBLE);
			convertBadge.setText(bean.getConvert() + "");

		}
		if (bean.getMessage() == 0) {// 消息未读
			messageBadge.setVisibility(View.INVISIBLE);
		} else {
			messageBadge.setVisibility(View.VISIBLE);
			messageBadge.setText(bean.getMessage() + "");

		}
	}

	/**
	 * Sends a GET to the member state endpoint with the current time as the only parameter. The
	 * reply goes to UserStateCallback, not back to this method. onResume calls this only when a
	 * user record is cached.
	 */
	public void fetchServerInfo() {
		// 获取我的信息接口
		String memberStateUrl = ApiUrls.memberStateUrl;

		HttpHelper helper = new HttpHelper(0, "1", 0);
		helper.setCallback(new UserStateCallback(this));
		Map<String, String> param = new HashMap<String, String>();
		param.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		// 携带参数（time，当前时间）
		helper.get(memberStateUrl, param, getActivity());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// userDao and userBase are rebuilt on every click, so the header cases below see the
		// current session rather than the one loaded at the last resume.
		userDao = new SessionPrefs(getActivity());
		userBase = userDao.getUserTable();

		switch (v.getId()) {
		case R.id.signIn:
			MessageDialogs.show(this.getActivity(), "暂时签到不做累计");
			break;
		// 进入流量币界面
		case R.id.tv_ll_coin:
			openIfLoggedIn(MyTrafficBi.class);
			break;
		case R.id.bt_ll_juan_ob:
			openIfLoggedIn(MyPreferentialJuan.class, 1);
			break;

		// 进入流量劵界面
		case R.id.bt_ll_juan:

			openIfLoggedIn(MyTrafficJuan.class, 1);
			break;

		// 进入G币界面
		case R.id.by_gb:

			openIfLoggedIn(MyGbi.class, 1);
			break;

		// 关注领红包，提示功能内测中
		case R.id.bt_links_hb:

			MessageDialogs.show(
					this.getActivity(),
					Html.fromHtml("<font color='#DF5F26'>红包功能正在努力内测，请期待不一样的红包功能</font>").toString());
			break;

		// 进入我的红包界面
		case R.id.re_my_hongbao:

			openIfLoggedIn(MyEnvelope.class);
			break;

		// 进入订单界面
		case R.id.bt_order_history:

			// Orders, messages, help and settings open with no token check. Login gating applies
			// only to the cases that go through openIfLoggedIn.
			ActivityNavigator.startActivity(getActivity(), MyOrder.class);
			break;

		// 进入充值记录界面
		case R.id.bt_recharge_record:
			openIfLoggedIn(MyPrepaidRecord.class, 1);
			break;

		// 进入游戏订单界面
		case R.id.bt_game_order:

			openIfLoggedIn(MyGameOrder.class, 1);
			break;

		// 进入消息界面
		case R.id.bt_my_message:

			ActivityNavigator.startActivity(getActivity(), MyMessageRecord.class);
			break;

		// 进入帮助手册界面
		case R.id.bt_setting_helpbook:

			ActivityNavigator.startActivity(getActivity(), MyHelpManual.class);
			break;
		case R.id.bt_feedback:

			openIfLoggedIn(MyFeedback.class, 1);
			break;

		case R.id.bt_security: // 安全设置
		{
			openIfLoggedIn(MySecuritySheZhi.class, 1);
		}
			break;

		// 进入设置界面
		case R.id.bt_setting_the:
			ActivityNavigator.startActivity(getActivity(), MySetUpThe.class);
			break;
		// 用户未登录的话，点击头像进行登录。
		case R.id.re_not_login:

			// The logged-out and logged-in header areas share one rule. A cached record opens the
			// user information screen; otherwise the login screen opens.
			if (userBase != null) {
				ActivityNavigator.startActivity(getActivity(), MyUserInformation.class);
			} else {
				ActivityNavigator.startActivity(getActivity(), MyLog.class);
			}
			break;

		// 头像部位，用户登录的话，进入用户修改信息界面。
		case R.id.re_my_order:

			if (userBase != null) {
				ActivityNavigator.startActivity(getActivity(), MyUserInformation.class);
			} else {
				ActivityNavigator.startActivity(getActivity(), MyLog.class);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with a null parent, so the container's layout parameters are not applied to the
		// root. The returned view is attached by the fragment framework.
		rootView = inflater.inflate(R.layout.home_i, null);
		userDao = new SessionPrefs(getActivity());
		prefs = new PersonalPreferences(getActivity());
		initViews();

		return rootView;
	}

	@Override
	public void onResume() {

		super.onResume();

		// Reloading here keeps the page in step with logins or logouts done in other activities
		// before the user came back.
		userBase = userDao.getUserTable();

		if (userBase != null) {
			// 用户登录了
			// 用户登录时，显示登录后布局，不显示登录界面
			loginLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
			levelText.setText("等级：lv" + userBase.getVip());
			nicknameText.setText(userBase.getNicename());

			// 设置G币的内容
			setCoinText(userBase.getMoney() / 100.0 + "");

			// The ticket and traffic coin values are shown unscaled, unlike the G coin value,
			// which is divided by 100.
			setTicketText(userBase.getTicket() + "");
			setTrafficCoinText(userBase.getFcoin() + "");

		} else {
			// 隐藏登录布局，显示登录界面
			loginLayout.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.GONE);
			// 设置G币的内容
			setCoinText("0.0");
			// The logged-out state shows zero placeholders. "0.0" matches the decimal form that G
			// coins take when a user is logged in.
			setTicketText("0");
			setTrafficCoinText("0");

		}

		// The dot stays visible while the flag stored under configVersionKey is true. isShown also
		// returns false when an ancestor is hidden, so VISIBLE may be set again on a dot that
		// already has it.
		if (prefs.getBoolean(ConfigKeys.configVersionKey))// 显示我的红点
		{
			if (!messageDot.isShown()) {
				messageDot.setVisibility(View.VISIBLE);
			}
		} else {
			if (messageDot.getVisibility() != View.GONE) {
				messageDot.setVisibility(View.GONE);
			}
		}

		// The fetch starts only after the cached values are on screen, so stored numbers show
		// first and server state is merged afterwards.
		if (userBase != null) {
			// 用户登录时，获取用户信息接口
			fetchServerInfo();
		}

	}
}
