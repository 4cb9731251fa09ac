/*
 * Browser home screen that lists ranked entries, saved sites and downloads, opens addresses in
 * MyWebViewTrafficUrl and shows mobile traffic figures. requestData replays the cached body on the
 * first load, then posts to the index API. Both paths end in loadCache, which parses four keyed
 * lists into fields and sends message 0 so showLists rebuilds the grid adapters on the handler's
 * thread. A long press on the site grid enters delete mode, where a touch interceptor turns taps
 * into grid positions and confirmDelete then deleteRecord remove a record through the shared
 * helper. onResume refreshes the traffic figures and network icon, and it fetches again when the
 * preference flag is off.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyAddWebAdapter;
import cn.zendenia.traffic.adapter.MyBrowserUpAdapter;
import cn.zendenia.traffic.adapter.MyDownsAdapter;
import cn.zendenia.traffic.animator.ExplosionField;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyBrowserBead;
import cn.zendenia.traffic.bin.MyGallopBead;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.RequestHelper;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ShareManager;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.util.TrafficUtil;
import cn.zendenia.traffic.util.WebViewCacheCleaner;
import cn.zendenia.traffic.view.AlwaysMarqueeTextView;
import cn.zendenia.traffic.view.MyGridView;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;

/**
 * 
 * 网络流量监控
 * 
 *
 */
public class MyWebTrafficMonitoring extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Static, so the list outlives this instance; onDestroy resets it to null along with downBeads
	 * and gallopBeads.
	 */
	public static LinkedList<MyBrowserBead> webSites						=null;
	MyGridView webGrid;//网站
	private MyGridView upGrid;
	private MyGridView downsGrid;//下载
	ImageView clearButton;
	EditText searchEdit;
	private LinearLayout searchButton;
	private RelativeLayout tipLayout;//提示框
	MyAddWebAdapter webAdapter;
	ExplosionField explosionField;
	private TextView webToggle;//网址
	private TextView downsToggle;//下载
	/**
	 * Order matters: loadCache reads index 0 as the ranking list, 1 as saved sites, 2 as downloads
	 * and 3 as the marquee entries.
	 */
	String[] listKeys				=new String[] {"up","middle","down","gallop"};
	LinkedList<MyBrowserBead> upBeads		=null;
	LinkedList<MyBrowserBead> downBeads   =null;//下载
	private LinkedList<MyGallopBead> gallopBeads=null;//奔跑列表
	private AlwaysMarqueeTextView marqueeText;//跑马灯
	private Activity activity                   = this;
	private LinearLayout footerLayout; //最下面的布局
	private ImageView networkIcon; // 网络Icon
	/**
	 * Loaded in onCreate from preferences, only when that value is zero or more.
	 */
	private long savedBytes = 0;// 已经节省的流量
	/**
	 * Last address opened; the footer tap opens it again, and onResume marks the footer selected
	 * once it is set.
	 */
	private String currentUrl="";// 择定已经输入的地址
	private TextView usedFlowText;
	private TextView savedFlowText;
	PersonalPreferences prefs;
	SessionPrefs userDao;// 用户登陆
	Vibrator vibrator;
	/**
	 * Sent as the intenti extra: 200 plus the position for a saved site, 400 plus the position for
	 * a download, or 20152 for typed input.
	 */
	private int intentIndex;// 传包列表中的下标
	private ShareManager shareDialog; // 分享对话框
	private LinearLayout headerLayout;

	/**
	 * 判断当前网络
	 * 
	 * @param context
	 */
	private int networkType(Context context) {
		// Returns -1 with no usable network, 0 for wifi, 1 for mobile or a cmwap or cmnet extra,
		// and 2 for edge with extra info; for example, a type name MOBILE gives 1 because the
		// compare ignores case.
		int result = -1;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			if (networkInfo.getTypeName().equalsIgnoreCase("wifi")) {
				result = 0;
			} else if (networkInfo.getTypeName() != null
					&& ((networkInfo.getTypeName().equalsIgnoreCase("mobile"))
							|| "cmwap".equalsIgnoreCase(networkInfo.getExtraInfo())
							|| "cmnet".equalsIgnoreCase(networkInfo.getExtraInfo()))) {
				result = 1;
			} else if (networkInfo.getTypeName() != null
					&& networkInfo.getTypeName().equalsIgnoreCase("edge")
					&& networkInfo.getExtraInfo() != null) {
				result = 2;
			}

		}
		return result;
	}

	/**
	 * 更新数据
	 */
	final void showLists() {
		// Each adapter is rebuilt only for a non-empty list, so an empty or missing list leaves
		// the grid's previous adapter in place.
		if (upBeads != null && upBeads.size() > 0) {
			MyBrowserUpAdapter upAdapter = new MyBrowserUpAdapter(this, upBeads, R.layout.my_item_browser_up);
			upGrid.setAdapter(upAdapter);
		}
		
		if (webSites != null && webSites.size() > 0) {
			webAdapter = new MyAddWebAdapter(this,webSites);
			webGrid.setAdapter(webAdapter);
		}
		
		if (downBeads != null && downBeads.size() > 0) {
			MyDownsAdapter downsAdapter = new MyDownsAdapter(this, downBeads);
			downsGrid.setAdapter(downsAdapter);
		}
		if (gallopBeads != null) {
			gallopBeads.size();
		}
	}

	/**
	 * Created on the thread that builds the activity, so message 0 from loadCache runs showLists
	 * there, whichever thread delivered the response.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showLists();
				break;
			}
		}

	};

	/**
	 * 数据请求
	 * 
	 * @param delayMillis
	 *            为 0 时先读取本地缓存
	 */
	private void requestData(int delayMillis) {
		// The parameter is not a delay: 0 replays the cached body first and any other value skips
		// it. For example, onCreate passes 0 and onResume passes 1.
		if (delayMillis == 0) {// 读取本地缓存
			String cacheBody = FileUtil.readFile("llh");
			if (!FileUtil.isEmpty(cacheBody)) {
				loadCache(cacheBody);
			}
		}
		// The flag is set before any response arrives, so onResume will not fetch again even if
		// this request fails.
		prefs.setWebTrafficEnabled(true);
		// helper is shared with deleteRecord. Setting a callback replaces the previous one, so the
		// last caller receives the next response.
		helper.setCallback(new RequestHelper(new RequestHelper.OnRequestListener() {

			@Override
			public void run(boolean successful, final String body) {
				if (body != null) {
					loadCache(body);
				}
			}
		}));
		// Cleared first so keys from an earlier request, such as the id put in by deleteRecord,
		// are not sent with this one.
		stringMap.clear();
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.post(ApiUrls.browserIndexUrl, stringMap, this);
	}

	/**
	 * 确认删除
	 * @param userId
	 * @param id
	 * @param itemView
	 */
	final void confirmDelete(final int userId, final int id,
			final View itemView) {

		// Only the confirm button reaches deleteRecord; the cancel listener does nothing.
		new AlertDialogBuilder(this).builder().setTitle("提示").setMessage("你确定要删除这个网址记录").setPositiveButton("确认",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteRecord(userId, id, itemView);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		}).show();
	}

	/** 加载缓存 */
	private void loadCache(String body) {
		ResponseParser parser = new ResponseParser(this);
		// The lists are parsed only when handleResponse accepts the body.
		boolean parseBoolean=parser.handleResponse(body);
		try {
			if (parseBoolean) {// 成功
				Map<String, Object> map = parser.parseMapLists(listKeys,body);
				// A key missing from the response leaves that field holding its previous list.
				if(map.containsKey(listKeys[0])) {
					upBeads = (LinkedList<MyBrowserBead>) map.get(listKeys[0]) ;
				}
				
				if (map.containsKey(listKeys[1])) {
					webSites = (LinkedList<MyBrowserBead>) map.get(listKeys[1]);
				}
				// An add tile goes at the end of the site list; the item click and long-press code
				// treat the last position as this tile.
				webSites.add(new MyBrowserBead(55,"添加网站","","",""));
				
				if(map.containsKey(listKeys[2])) {
					downBeads = (LinkedList<MyBrowserBead>) map.get(listKeys[2]);
				}
				// Sent before the marquee list is parsed, which is fine because showLists does not
				// read gallopBeads contents.
				handler.sendMessage(handler.obtainMessage(0));
				
				if (map.containsKey(listKeys[3])) {
					gallopBeads = (LinkedList<MyGallopBead>) map.get(listKeys[3]);
				}
				
				// Each entry adds nickname, member name and a green ticket name. The last entry
				// gets a short trailing gap and the others a wide one, so two entries give A1B1,
				// T1 with a wide gap, then A2B2, T2 with a short gap.
				StringBuffer sb = new StringBuffer();
				for (int i =0; i <gallopBeads.size(); i++) {
					sb.append(gallopBeads.get(i).getMember_nicename());
					sb.append(gallopBeads.get(i).getTicket_member_name());
					if(i == gallopBeads.size() - 1 ) {
						sb.append("<font color='#68C97E'>"+gallopBeads.get(i).getTicket_name()+"     </font>");
					}else {
						sb.append("<font color='#68C97E'>"+gallopBeads.get(i).getTicket_name()+"                   </font>");
					}
				}
				// The marquee is updated only when at least one entry produced text.
				if(!TextUtils.isEmpty(sb.toString())) {
					marqueeText.setText(Html.fromHtml(sb.toString()));
					
				}
			} 

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves the address and index for the footer before starting the web view with url and intenti
	 * extras.
	 */
	private void openUrl(String url,int intenti) {
		this.currentUrl = url;// 输入记录赋值
		this.intentIndex = intenti;
		LogUtil.logError(url);
		Intent i = new Intent();
		i.setClass(this, MyWebViewTrafficUrl.class);
		i.putExtra("url", url);
		i.putExtra("intenti", intenti);
		startActivity(i);
	}

	/**
	 * 删除网址记录
	 * @param userId
	 * @param id
	 * @param itemView
	 */
	final void deleteRecord(final int userId, final int id,
			final View itemView) {
		helper.setCallback(new RequestHelper(new RequestHelper.OnRequestListener() {

			@Override
			public void run(boolean successful, String body) {
				// Delete mode ends whatever the response. The item view is hidden, the
				// explosion effect attached and the toast shown only when the delete succeeded.
				webAdapter.setDelete(false);
				webGrid.setOnInterceptTouchEventListener(null);
				if (successful && body != null
						&& new ResponseParser(MyWebTrafficMonitoring.this).handleResponse(body)) {
					itemView.setVisibility(View.GONE);
					explosionField.addListener(webGrid);
					ToastUtils.showToast(MyWebTrafficMonitoring.this, "删除记录成功");
				}
			}
		}));
		stringMap.clear();
		// userId here is the record id from webAdapter.getId, sent under key id; the position
		// argument is not part of the request.
		stringMap.put("id", userId + "");
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));

		helper.post(ApiUrls.browserDelSiteUrl, stringMap, this);
	}

	/**
	 * Passing null for either value leaves that text view unchanged.
	 */
	private void setTrafficText(String trafficUsed, String trafficSaved) {
		if (trafficUsed != null && usedFlowText != null) {
			usedFlowText.setText(trafficUsed);
		}

		if (trafficSaved != null && savedFlowText != null) {
			savedFlowText.setText(trafficSaved);
		}
	}

	/**
	 * Shows the clear button only while the input holds text.
	 */
	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (clearButton != null) {
				clearButton
						.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE
								: View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Mobile bytes received plus sent at creation, clamped to 0. When TrafficStats reports
	 * unsupported, the two -1 values sum to -2, which becomes 0.
	 */
	private long mobileBytes = 0;

	private void initViews() {
		networkIcon 		 = (ImageView) findViewById(R.id.homepage_img_network);
		ImageView backView   = (ImageView) findViewById(R.id.base_imageview_left);
		TextView titleView 	 = (TextView) findViewById(R.id.base_textview_title);
		marqueeText          = (AlwaysMarqueeTextView) findViewById(R.id.my_browser_gg);
		Button add           = (Button) findViewById(R.id.my_add);// 添加网站按钮
		Button  closeButton  = (Button) findViewById(R.id.homepage_btn_close);// 小喇叭
		clearButton          = (ImageView) findViewById(R.id.homepage_btn_clear);// 清理输入按钮
		Button	btnRight     = (Button) findViewById(R.id.base_textview_right);
		headerLayout  		 = (LinearLayout) findViewById(R.id.flow_header);
		this.tipLayout       = (RelativeLayout) findViewById(R.id.layout_trick_tip);// 提示框
		RelativeLayout  toggleLeft = (RelativeLayout) findViewById(R.id.netwaydisc);// 网址
		RelativeLayout  toggleRight = (RelativeLayout) findViewById(R.id.satis);//下载
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_share_selector));
		usedFlowText = (TextView) findViewById(R.id.have_flow);// 已使用流量
		webToggle      = (TextView) findViewById(R.id.netway_toggle);//网址icon
		downsToggle    = (TextView) findViewById(R.id.flow_toggle);//下载icon
		savedFlowText  = (TextView) findViewById(R.id.flow_saved);// 节省流量
		
		searchEdit     = (EditText) findViewById(R.id.homepage_input_url);// 搜索输入
		searchButton   = (LinearLayout) findViewById(R.id.layout_search_url);// 搜索按钮
		
		upGrid         = (MyGridView) findViewById(R.id.netway_discount);//流量使用排行
		webGrid        = (MyGridView) findViewById(R.id.netway_gray);//网址
		downsGrid      = (MyGridView) findViewById(R.id.flow_satis);//下载
		
		
		titleView.setText("流量汇");
		// An alpha of 230 out of 255 leaves the header background slightly see-through.
		headerLayout.getBackground().setAlpha(230);
		headerLayout.setOnClickListener(this);
		footerLayout = (LinearLayout) findViewById(R.id.flow_google);// 底下的Chrom
		footerLayout.setOnClickListener(this);
		add.setOnClickListener(this);
		closeButton.setOnClickListener(this);// 小喇叭图标处理点击事件
		btnRight.setOnClickListener(this);
		toggleLeft.setOnClickListener(this);
		toggleRight.setOnClickListener(this);
		clearButton.setOnClickListener(this);// 清理输入按钮
		searchButton.setOnClickListener(this);// 搜索按钮
		backView.setOnClickListener(this);
		searchEdit.addTextChangedListener(searchWatcher);
		upGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {//流量使用排行

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Positions 0, 1 and 2 open the gold, ticket and task screens; any other position
				// does nothing.
				if (position == 0) {
				
					ActivityNavigator.startActivityWithExtras(activity,
							MyGbi.class, objectMap);
				} else if (position == 1) {
					ActivityNavigator.startActivityWithExtras(activity,
							MyTrafficJuan.class, objectMap);
				} else if (position == 2) {
					
			  		ActivityNavigator.startActivityWithExtras(activity,
							MyTask.class, objectMap);
				}
		
			}
		});

		downsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Downloads with an empty address are ignored. Position 3 opens with index 403.
				String url = downBeads.get(position).getGone_url();
				if (!FileUtil.isEmpty(url)) {
					openUrl(url, position + 400);
				}
			}
		});

		/** 网址 */
		webGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks act only when getDelete(position) is true. The last position is the add
				// tile and opens MyAddWebUrl instead of a URL.
				boolean isDelete = webAdapter.getDelete(position);
				if (isDelete) {
					if (position != webAdapter.getCount() - 1 ) {//点击网址记录
						// Position 1 opens with index 201.
						openUrl(webAdapter.getItem(position).getGone_url(), position + 200);
					}else {
						Intent addWeb = new Intent();
						addWeb.setClass(MyWebTrafficMonitoring.this, MyAddWebUrl.class);
						startActivity(addWeb);
					}
				}
			}
		});

		webGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){// 长按
			// Measured on each long press and used by the interceptor below to turn touch
			// coordinates into grid positions.
			int itemWidth;

			int itemHeight;

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				if (vibrator == null) {
					vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				}
				// A 50 ms vibration marks the start of delete mode.
				vibrator.vibrate(50);
				webAdapter.setDelete(true);
				webGrid.setOnInterceptTouchEventListener(new MyGridView.OnInterceptTouchEventListener() {
					@Override
					public boolean onInterceptTouchEvent(MotionEvent ev) {
						float x = ev.getX();
						float y = ev.getY();
						return onTouchEvent(x, y);
					}

					private boolean onTouchEvent(float x, float y) {

						// A touch leaves delete mode and passes through unless x is at least twice
						// the item width minus 16 and y lies between 0 and 50 dp. With itemWidth
						// 100 and density 2, a touch stays only for x of 184 or more and y up to
						// 100 px.
						if (x < 0 || itemWidth * 2 - 16 > x // 删除图标移动范围
								|| 0 > y
								|| 50 * getResources().getDisplayMetrics().density < y) {
							webAdapter.setDelete(false);
							webGrid.setOnInterceptTouchEventListener(null);
							return false;
						}
						return true;
					}

					@Override
					public void onPerformClick(MotionEvent ev) {
						float x = ev.getX();
						float y = ev.getY();
						if (onTouchEvent(x, y)) {
							// Column is x divided by item width, and a column equal to the last
							// index is ignored. Row is y divided by item height, and any row past
							// the first adds 4. So itemWidth 180, x 400 and a second-row y give
							// position 2 + 4 = 6.
							int id = (int) (x / itemWidth);
							if (id == webAdapter.getCount() - 1) {
								return;
							}
							int no = (int) (y / itemHeight);
							int pos = id + (no > 0 ? 4 : 0);
							if (pos < webAdapter.getCount() - 1) {
								int uid = webAdapter.getId(pos);
								// Subtracting the first visible position turns the adapter
								// position into a child index, so the view passed on is the one on
								// screen.
								MyWebTrafficMonitoring.this.confirmDelete(uid,
										pos, webGrid.getChildAt(pos - webGrid.getFirstVisiblePosition()));
							}
						}
					}
				});
				// Sizes come from the pressed child, or from child 0 when the add tile was
				// pressed.
				if (position != webAdapter.getCount() - 1) {
					itemHeight = webGrid.getChildAt(position)
							.getMeasuredHeight();
					itemWidth = webGrid.getChildAt(position).getMeasuredWidth();
				} else {
					itemHeight = webGrid.getChildAt(0).getMeasuredHeight();
					itemWidth = webGrid.getChildAt(0).getMeasuredWidth();
				}
				// Redraws the items so they show their delete-mode state.
				webAdapter.notifyDataSetChanged();
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_imageview_left:
			finish();
			break;
		case R.id.base_textview_right:
			shareDialog.shareWithComment("流量加油站",
					"您的好友正在使用流量加油站赚取免费流量，快来下载围观吧！", "http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic",
					"http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
			break;
		case R.id.homepage_btn_close:
			tipLayout.setVisibility(View.GONE);
			break;
		case R.id.layout_search_url:// 搜索按钮
			
			String input = searchEdit.getText().toString().trim();// 输入内容
			if (TextUtils.isEmpty(input)) {
				ToastUtils.showToast(this, "你还未输入内容");
			} else {
				if (input.indexOf("http") == -1 
						&& input.indexOf("www.") == -1
						&& input.indexOf(".cn") == -1
						&& input.indexOf(".com") == -1) {// 搜索需要拼装的地址
					String url = "http://www.baidu.com/s?wd=" + Uri.encode(input);
					openUrl(url, 20152);
				} else { // 输入网址
					openUrl(input, 20152);
				}
			}
			break;
		case R.id.homepage_btn_clear: // 清理输入按钮
			this.searchEdit.setText("");
			break;
		case R.id.flow_google: // 底下的 chrom 标签
			// Reopens the last address with the index it was first opened with; nothing happens
			// before any address has been opened.
			if (!FileUtil.isEmpty(currentUrl)) {
				openUrl(currentUrl, intentIndex);
			}
			break;
		case R.id.my_add:
			ActivityNavigator.startActivityWithExtras(activity,
					MyAddWebUrl.class, objectMap);
			break;
		case R.id.netwaydisc:
			// A visible grid is hidden and its toggle marked selected, and a hidden grid is shown
			// with the toggle cleared; the downloads case below works the same way.
			if (webGrid.isShown()) {
				webToggle.setSelected(true);
				webGrid.setVisibility(View.GONE);
			} else {
				webToggle.setSelected(false);
				webGrid.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.satis:
			if (downsGrid.isShown()) {
				downsToggle.setSelected(true);
				downsGrid.setVisibility(View.GONE);
			} else {
				downsToggle.setSelected(false);
				downsGrid.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.base_imageview_share:
			shareDialog.shareWithComment("流量加油站", "您的好友正在使用流量加油站赚取免费流量，快来下载围观吧！", "http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic","http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_web_traffic_monitoring);
		explosionField = new ExplosionField(this);
		prefs = new PersonalPreferences(this);
		userDao = new SessionPrefs(this);
		shareDialog = new ShareManager(this);
		initViews();
		// 已经使用的流量
		long ownMobileRx = TrafficStats.getMobileRxBytes();
		long ownMobileTx = TrafficStats.getMobileTxBytes();
		long ownMobileAll = ownMobileRx + ownMobileTx;
		mobileBytes = ownMobileAll > 0 ? ownMobileAll : 0;
		// 已经节省的流量
		PersonalPreferences preferences = new PersonalPreferences(this);
		// A negative stored value is ignored, leaving savedBytes at 0.
		if (preferences.getTrafficActivityTime() >= 0) {
			savedBytes = preferences.getTrafficActivityTime();
		}
		requestData(0);// 请求网络数据
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static lists are cleared so the next instance does not show this one's data before
		// its own load.
		webSites=null;
		downBeads=null;
		gallopBeads=null;
		// WebView的缓存文件
		try {
			// Each directory is deleted in its own try, so a failure in the first still lets the
			// second be removed.
			File appCacheDir = new File("/data/data/cn.zendenia.traffic/app_webview");
			if (appCacheDir.exists()) {
				WebViewCacheCleaner.deleteRecursive(appCacheDir);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 缓存文件
		try {
			String webviewCacheChromium = this.getCacheDir()
					.getAbsolutePath() + "/webviewCacheChromium";
			File webviewCacheChromiumDir = new File(webviewCacheChromium);
			if (webviewCacheChromiumDir.exists()) {
				WebViewCacheCleaner.deleteRecursive(webviewCacheChromiumDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard left open by the search field.
		AndroidUtils.hideKeyboard(getWindow().getDecorView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Computed from the creation baseline and saved bytes. A positive result is formatted as
		// the saved figure, and otherwise both fields show 0.00M.
		long computeMobileTraffic = TrafficUtil.computeMobileTraffic(activity,
				mobileBytes, savedBytes);
		if (computeMobileTraffic > 0) {// 已经使用
			setTrafficText("0.00M",
					Formatter.formatFileSize(this, computeMobileTraffic));
		} else {// 节省流量
			setTrafficText("0.00M", "0.00M");
		}

		// 网络图标
		try {
			// Codes from networkType map to icons: 1 and 2 share the mobile icon, and -1 or any
			// other value shows the gone icon.
			switch (networkType(activity)) {
			case 0:
				this.networkIcon.setBackgroundResource(R.drawable.wifi);
				break;
			case 1:
				this.networkIcon.setBackgroundResource(R.drawable.gprs);

				break;
			case 2:
				this.networkIcon.setBackgroundResource(R.drawable.gprs);

				break;
			default:
				this.networkIcon.setBackgroundResource(R.drawable.gone);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// requestData sets this flag, so this fetch runs only if the flag has been cleared since
		// the last request.
		if (!prefs.isWebTrafficEnabled()) {
			requestData(1);// 请求网络数据
		}

		// The footer is marked selected once an address has been opened.
		footerLayout.setSelected(FileUtil.isEmpty(currentUrl) ? false : true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops any vibration still running when the screen stops.
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

}
