/*
 * Builds the home tab: onCreateView inflates the layout, looks up its views, fills an eight-item
 * shortcut grid and then loads data, first from a locally saved copy and then, when autoRefresh is
 * set, from the network. handleResponse parses the JSON reply into home list blocks; the first
 * block's data fills the three operation blocks at the top and the remaining blocks feed the list
 * below. Navigation goes through openGridPage for grid positions, openActionPage for block types
 * and openIfLoggedIn for the three top buttons, which check for a saved token first. The banner
 * pager is stopped in onStop and its bitmaps are released in onDestroy.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.Activity_yhqCenter;
import cn.zendenia.traffic.activities.MyExchangeCenter;
import cn.zendenia.traffic.activities.MyFeedback;
import cn.zendenia.traffic.activities.MyFeedbackAward;
import cn.zendenia.traffic.activities.MyGameHome;
import cn.zendenia.traffic.activities.MyGbi;
import cn.zendenia.traffic.activities.MyMainActivity;
import cn.zendenia.traffic.activities.MyMonitoringTow;
import cn.zendenia.traffic.activities.MyPublicWelfare;
import cn.zendenia.traffic.activities.MyRegistrationActivities;
import cn.zendenia.traffic.activities.MyShare;
import cn.zendenia.traffic.activities.MyShopping;
import cn.zendenia.traffic.activities.MyTrafficActivity;
import cn.zendenia.traffic.activities.MyTrafficBi;
import cn.zendenia.traffic.activities.MyTrafficJuan;
import cn.zendenia.traffic.activities.MyWebTrafficMonitoring;
import cn.zendenia.traffic.activities.MyWebViewUrl;
import cn.zendenia.traffic.adapter.MyHomeLisetAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyHomeBlock;
import cn.zendenia.traffic.bin.MyHomeListBlock;
import cn.zendenia.traffic.bin.MyViewpagerImgeviewBin;
import cn.zendenia.traffic.listeners.BannerClickListener;
import cn.zendenia.traffic.listeners.DataListener;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.myview.WebViewUpload;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.FadeInImageListener;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.view.MyGridView;
import cn.zendenia.traffic.view.MyHomeViewPager;
import cn.zendenia.traffic.view.MyListView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页Fragment
 */
public class MyHomePage extends BaseFragment implements View.OnClickListener, DataListener {
	private View rootView;//根view
	private SessionPrefs loginChecker;//登录检查
	
	/**
	 * labels, iconIds and itemIds are parallel arrays read with the same index in setupGrid, so an
	 * entry added to one must be added to the other two at the same position.
	 */
	private String[] labels={"充值","兑换","购物","流量汇","活动","游戏","优惠券","监控"};//GRID块标题
	private int[] iconIds={R.drawable.ic_home_grid_chongzhi,R.drawable.ic_home_grid_duihuan,R.drawable.ic_home_grid_gouwu,R.drawable.ic_home_grid_liulianghui
			,R.drawable.ic_home_grid_huodong,R.drawable.z_home_grid_game,R.drawable.ic_my_home_yhq,R.drawable.ci_home_grid_my_monitoring};//GRID块图标
	/**
	 * These values are the positions that openGridPage switches on, so they must stay within 1 to
	 * 8 unless a matching case is added there.
	 */
	private int[] itemIds={1,2,3,4,5,6,7,8};//GRID块ID
	
	private MyHomeViewPager bannerPager=null;//图片自动滚动VIEWPAGER
	private MyGridView gridView=null;//GRID布局控件	
	private MyListView listView=null;//列表控件	
	private LinearLayout firstBlockLayout=null;//第1个块布局控件	
	private LinearLayout secondBlockLayout=null;//第2个块布局控件	
	private LinearLayout thirdBlockLayout=null;//第3个块布局控件
	
	private TextView firstNoteView =null;
	private TextView secondNoteView =null;
	private TextView thirdNoteView =null;
	
	private TextView firstTitleView =null;
	private TextView secondTitleView =null;
	private TextView thirdTitleView =null;
	
	/**
	 * Only the first operation block has an image and a description; the other two show just a
	 * title and a note.
	 */
	private ImageView firstImageView =null;
	
	private TextView firstDescView =null;
	
	private FadeInImageListener imageLoadListener=null;//图片加载实现监听器
	private DisplayImageOptions imageOptions =null;
	
	LinearLayout listContainer=null;//展示首页列表块的容器布局控件.如果数据为空,就隐藏此控件,不展示
	
	private LinkedList<MyHomeListBlock> listBlocks=null;//首页列表块对象
	/**
	 * When false, loadData shows only the locally saved content and makes no network request.
	 */
	boolean autoRefresh = true;
	
	/**设置GRID块信息和绑定Grid块点击事件*/
	private void setupGrid(){
		// Each map carries the icon and label shown by the adapter plus the "intenti" item id,
		// which is not bound to any view and travels with the list handed to the click listener.
		List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
		for(int i=0;i<labels.length;i++){
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("iamgeview", iconIds[i]);
			map.put("textview", labels[i]);
			map.put("intenti", itemIds[i]);
			list.add(map);
		}
		// The from-keys "iamgeview" and "textview" pair by position with the view ids in the last
		// array, so the icon resource goes to R.id.iamgeview and the label to R.id.textview.
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), 
				list, R.layout.item_home_grid_button, 
				new String[]{"iamgeview","textview"}, 
				new int[]{R.id.iamgeview,R.id.textview});
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new HomeItemClick(this,list));
	}

	/**解析并绑定数据
	 * @param body 获取的字符串(网络请求数据或本地存储数据)*/
	void handleResponse(String body){
		JSONObject jo=null;
		try {
			// Any parse failure, a missing "state" or "body" key, or a body that does not match
			// the list type ends in the catch below, leaving the views as they were.
			jo = new JSONObject(body);
			String state=jo.getString("state");
			if(state.equals("1")){
				String nodeBody =jo.getString("body");
				// An empty body sets listBlocks to null, and nothing is rebound or hidden, so
				// whatever was shown before stays on screen.
				if(!TextUtils.isEmpty(nodeBody)){
					Type tp=new HomeBlockListToken(this).getType();
					listBlocks = new Gson().fromJson(nodeBody, tp);
				}else{
					listBlocks = null;
				}
				// For example, a body with four blocks sends block 0's data to the three top
				// operation blocks, removes it, and passes the remaining three to the list
				// adapter.
				if(listBlocks!=null && listBlocks.size()>0){
					bindBanner(listBlocks.get(0).getData());//绑定顶部运营数据
					listBlocks.remove(0);
					showListBlocks(listBlocks);
				}
			}else{
				// Any state other than "1" hides the list area but leaves the top operation blocks
				// untouched.
				listContainer.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**绑定控件*/
	private void findViews(){
		// Every view used by setupGrid, bindBanner and showListBlocks is looked up here, so this
		// must run before them.
		bannerPager=(MyHomeViewPager) rootView.findViewById(R.id.vp_myhome_viewpager);//ViewPager容器
		
		TextView goldBiView=(TextView) rootView.findViewById(R.id.tv_home_btn_gold_bi);//金币
		TextView trafficBiView=(TextView) rootView.findViewById(R.id.tv_home_btn_traffic_bi);//流量汇
		TextView juanView=(TextView) rootView.findViewById(R.id.tv_home_btn_juan);//流量券
		gridView=(MyGridView) rootView.findViewById(R.id.gv_home_gridview_block);
		listView =(MyListView) rootView.findViewById(R.id.lv_home_page);
		
		firstNoteView=(TextView) rootView.findViewById(R.id.tv_home_first_note);
		firstBlockLayout=(LinearLayout) rootView.findViewById(R.id.ll_home_first_block);
		secondBlockLayout=(LinearLayout) rootView.findViewById(R.id.ll_home_middle_block);
		thirdBlockLayout=(LinearLayout) rootView.findViewById(R.id.ll_home_last_block);
		
		secondNoteView=(TextView) rootView.findViewById(R.id.tv_home_middle_note);		
		thirdNoteView=(TextView) rootView.findViewById(R.id.tv_home_last_note);
		
		firstTitleView=(TextView) rootView.findViewById(R.id.tv_home_first_title);
		secondTitleView=(TextView) rootView.findViewById(R.id.tv_home_middle_title);		
		thirdTitleView=(TextView) rootView.findViewById(R.id.tv_home_last_title);
		
		firstImageView=(ImageView) rootView.findViewById(R.id.iv_home_first_image);
		firstDescView=(TextView) rootView.findViewById(R.id.tv_home_first_desc);
		listContainer=(LinearLayout) rootView.findViewById(R.id.ll_home_list_container);
		
		goldBiView.setOnClickListener(this);//绑定顶部3个按钮的点击事件
		trafficBiView.setOnClickListener(this);
		juanView.setOnClickListener(this);
	}
	
	/**加载本地存储的数据并请求网络数据*/
	private void loadData(){
		// The saved copy is shown first so the page has content before the network reply arrives;
		// an empty or missing copy is skipped.
		String savedcontent =FileUtil.readFile("syhd");//加载本地存的数据
		if(!FileUtil.isEmpty(savedcontent))handleResponse(savedcontent);
		if(autoRefresh){
			helper.setCallback(new HomeCallback(this));
			// The request map is created once, then cleared and refilled on each load, so it only
			// ever holds the current time parameter.
			if(cache == null) cache = new HashMap<>();
			cache.clear();
			cache.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
			helper.get(ApiUrls.sliderBlockUrl,cache, getActivity());//加载网络数据
		}
	}
	
	/**打开Grid内容页面
	 * @param position 点击的GRID项*/
	public void openGridPage(int position){
		// Positions 1 and 5 switch the main tab instead of starting an activity; any value outside
		// 1 to 8 does nothing.
		switch (position){
		case 1://充值
			ListenerRegistry.tabListener.switchTab(1);
			break;
		case 2://兑换中心页面
			String hintString=MyMainActivity.announcement;
			Map<String,Object> extras=new HashMap<String,Object>();
			// The announcement is passed on only when it is non-empty, so the exchange page gets
			// no "warningString" extra otherwise.
			if (!TextUtils.isEmpty(hintString)) {
				extras.put("warningString", hintString);
			}
			ActivityNavigator.startActivityWithExtras(getActivity(), MyExchangeCenter.class, extras);
			break;
		case 3://购物网页
			Map<String,Object> extras2=new HashMap<String,Object>();
			extras2.put("url", "http://traffic-app.example/shop/content");
			ActivityNavigator.startActivityWithExtras(getActivity(),MyWebViewUrl.class,extras2);
			break;
		case 4://流量汇
			ActivityNavigator.startActivity(getActivity(), MyWebTrafficMonitoring.class);
			break;
		case 5://活动
			ListenerRegistry.tabListener.switchTab(2);
			break;
		case 6://游戏
			ActivityNavigator.startActivity(getActivity(), MyGameHome.class);
			break;
		case 7://优惠券
			startActivity(new Intent(getActivity(), Activity_yhqCenter.class));
			break;
		case 8://监控
			ActivityNavigator.startActivity(getActivity(), MyMonitoringTow.class);
			break;
		}
	}
	
	/**点击顶部的轮播图片
	 * @param extra 被点击的图片数据*/
	@Override
	public void onData(int type,Object extra) {
		// Ids 999, 888 and 777 open fixed pages; any other id is routed by its target type and url
		// through openActionPage. A null extra is ignored.
		MyViewpagerImgeviewBin s=(MyViewpagerImgeviewBin) extra;
		if (s!=null) {
			if (s.getId()==999) {
				ActivityNavigator.startActivity(getActivity(), MyFeedbackAward.class);
			}else if (s.getId()==888) {
				ActivityNavigator.startActivity(getActivity(), MyTrafficActivity.class);
			}else if (s.getId()==777) {
				ActivityNavigator.startActivity(getActivity(), MyPublicWelfare.class);
			}else {
				openActionPage(s.getTarget(), s.getUrl());
			}
		}
	}
	
	/**打开运营块内容页面
	 * @param type 块类别  1签到活动 2分享 3意见反馈 4充值 5商城 其他打开网址
	 * @param url 需要打开的网址*/
	public void openActionPage(int type,String url){
		if(type==1){//签到活动
			ActivityNavigator.startActivity(getActivity(), MyRegistrationActivities.class);
		}else if(type==2){//分享
			ActivityNavigator.startActivity(getActivity(), MyShare.class);
		}else if(type==3){//意见反馈
			ActivityNavigator.startActivity(getActivity(), MyFeedback.class);
		}else if(type==4){//充值
			ListenerRegistry.tabListener.switchTab(1);
		}else if(type==5){//商城
			ActivityNavigator.startActivity(getActivity(), MyShopping.class);
		}else if (!TextUtils.isEmpty(url)) {//其他
			Map<String,Object> extras=new HashMap<String,Object>();
			extras.put("url", url);
			ActivityNavigator.startActivityWithExtras(getActivity(),WebViewUpload.class,extras);
		}
	}
	
	/**点击事件:判断是否登录,如果已登录就打开，没登录就弹出登录框*/
	public void openIfLoggedIn(Class classPath){
		// Without a token no page opens; the user sees the login dialog instead.
		if(loginChecker.hasToken()){
			ActivityNavigator.startActivity(getActivity(), classPath);
		}else{
			LoginDialogs.showLoginDialog(getActivity(),getString(R.string.dialog_login_warn_title),getString(R.string.dialog_login_warn_content));
		}
	}
	
	/**绑定首页的三个运营块数据
	 * @param list 运营数据列表*/
	public void bindBanner(List<MyHomeBlock> list){
		if(list !=null && list.size()>0){
			// A list of two blocks, for example, fills the first and second blocks and leaves the
			// third showing whatever it held before.
			if(list !=null && list.size()>0){//第一个块
				firstTitleView.setText(list.get(0).getTitle());
				firstDescView.setText(list.get(0).getDesc());
				String firstBlockNote = list.get(0).getNote();
				firstNoteView.setText(firstBlockNote);
				// The first block becomes clickable only when it has an image url; without one its
				// text is shown but taps do nothing.
				if(list.get(0).getImg() !=null){
					ImageLoader.getInstance().displayImage(list.get(0).getImg(), firstImageView, imageOptions, imageLoadListener);
					// Each block's listener receives the whole list, not just its own entry.
					firstBlockLayout.setOnClickListener(new HomeBlockClick(this,list));
				}
			}
			
			if(list !=null && list.size()>1){//第2个块
				secondTitleView.setText(list.get(1).getTitle());
				String secondBlockNote = list.get(1).getNote();
				secondNoteView.setText(secondBlockNote);
				secondBlockLayout.setOnClickListener(new HomeBlockClick(this,list));
			}
			
			if(list !=null && list.size()>2){//第3个块
				thirdTitleView.setText(list.get(2).getTitle());
				String thirdBlockNote = list.get(2).getNote();
				thirdNoteView.setText(thirdBlockNote);
				thirdBlockLayout.setOnClickListener(new HomeBlockClick(this,list));
			}
		}
	}
	
	/**显示下边的列表块(如果没数据就不显示) */
	public void showListBlocks(List<MyHomeListBlock> list){
		// A null or empty list hides the whole list container rather than showing an empty list.
		if(list==null ? true : list.size()<1){
			listContainer.setVisibility(View.GONE);
			return;
		}
		listContainer.setVisibility(View.VISIBLE);
		MyHomeLisetAdapter listAdapter = new MyHomeLisetAdapter(getActivity(), list, R.layout.item_home_list);
		listView.setAdapter(listAdapter);
	}

	/**首页顶部三个按钮的点击事件*/
	@Override
	public void onClick(View view) {
		// All three top buttons open their pages only when logged in.
		switch (view.getId()) {
		case R.id.tv_home_btn_gold_bi://进入到流量币页面
			openIfLoggedIn(MyGbi.class);
			break;

		case R.id.tv_home_btn_juan://进入到流量券页面
			openIfLoggedIn(MyTrafficJuan.class);
			break;
		case R.id.tv_home_btn_traffic_bi://进入到流量汇页面
			openIfLoggedIn(MyTrafficBi.class);
			break;
		}
	}

	/**
	 * Order matters here: findViews must come before setupGrid and loadData, which use the
	 * looked-up views, and the fragment registers for banner clicks before data arrives so onData
	 * can receive them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its root layout parameters are not applied
		// against the container.
		rootView=inflater.inflate(R.layout.fragment_home_page, null);
		imageLoadListener =new FadeInImageListener();
		imageOptions =new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();

		
		BannerClickListener.getInstance(getActivity()).addListener(this);
		loginChecker=new SessionPrefs(getActivity());		
		findViews();
		setupGrid();
		loadData();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releasing the pager's bitmaps frees their memory once the fragment is gone; nulling the
		// field stops onStop from touching it afterwards.
		if(bannerPager !=null) {
			bannerPager.destroyBitmaps();
			bannerPager =null;
		}
		if(listBlocks !=null) listBlocks=null;
	}
	
	@Override
	public void onStart() {
		
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stops the pager's automatic scrolling while the page is not visible.
		if(bannerPager !=null) bannerPager.stopPlay();
	}
}
