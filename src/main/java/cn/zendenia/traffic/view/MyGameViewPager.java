/*
 * Shows game banners in a self-cycling ViewPager, with a row of dots marking the current page.
 * Construction renders any cached banner response and then requests the game list from the
 * network; each reply that parses to a non-empty list replaces banners and rebuilds the pages and
 * dots through initUI. A single-thread scheduler advances currentItem every 8 seconds and messages
 * the handler, which moves the pager. onPageSelected writes user swipes back to currentItem, so
 * the cycle resumes from there. A short tap opens the current banner's link in MyGameWebView.
 */
package cn.zendenia.traffic.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.activities.MyGameWebView;
import cn.zendenia.traffic.bin.MyGameHomeBead;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.FadeInImageListener;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MyGameViewPager extends FrameLayout {
	
	ViewPager viewPager;
	
	//小圆点集合
	List<View> dotViewsList=new ArrayList<View>();
	
	/**
	 * Created in the constructor through startPlay, since isAutoPlay is a constant true; stopPlay
	 * shuts it down and nothing here restarts it.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	
	/**
	 * Page views in banner order. initUI fills this list and the dots from the same banners list,
	 * so index i in the pager, this list, the dots and banners all refer to one banner.
	 */
	List<ImageView> imageViewsList=new ArrayList<ImageView>();
	
	//当前viewpager
	int currentItem=0;
	
	//自动轮播
	private static final boolean isAutoPlay=true;
	
	LinkedList<MyGameHomeBead> banners=new LinkedList<MyGameHomeBead>();
	
	/**
	 * Created while the view is constructed, so its messages run on that thread. This moves the
	 * pager off the scheduler thread, which only updates currentItem and sends an empty message.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		}
	};
	
	Context context;
	FadeInImageListener mAnimateFirstListener;
	DisplayImageOptions options;
	int downX,downY;
	public MyGameViewPager(Context context) {
		this(context,null);
	}

	public MyGameViewPager(Context context, AttributeSet attrs) {
		this(context, attrs,0);
		
	}

	/**
	 * 默认调用方法
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public MyGameViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
		this.context=context;
		mAnimateFirstListener=new FadeInImageListener();
		// Options and listener are set before initData because a cached response can build the
		// pager right away, and its adapter loads images with them.
		options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		initData();
		if(isAutoPlay){
			startPlay();
		}
	}
	
	/**
	 * The cache is rendered with source 0, so it is never written back. Only a network result of
	 * source 1 can update the cache.
	 */
	private void initData(){
		// Same file name that applyBannerData writes, so the next launch starts from the last good
		// network response.
		String fileName="gamebanner";
		String data=FileUtil.readFile(fileName);
		if(!FileUtil.isEmpty(data)){
			applyBannerData(data, 0);			
		}		
		// The request is made even when the cache was rendered. A good reply rebuilds the banners;
		// a failure only shows a toast and keeps what is on screen.
		HttpHelper req=new HttpHelper();
		req.setCallback(new ResultCallback() {
			
			@Override
			public void Successful(String data) {
				applyBannerData(data, 1);
			}
			
			@Override
			public void Failure(String error) {
				ToastUtils.showToast(context, "获取网络数据失败");
			}
		});
		
		Map<String, String> params=new HashMap<String, String>();
		params.clear();
		req.get(ApiUrls.gameListUrl, params, context);
	}
	
	private void initUI(Context context){
		// Inflates game_viewpager into this view and then resets the dots and lists, so they are
		// rebuilt from the current banners on each call.
		LayoutInflater.from(context).inflate(R.layout.game_viewpager, this, true);
		LinearLayout dotLayout=(LinearLayout) findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();
		imageViewsList.clear();
		dotViewsList.clear();
		ImageView imageView=null;
		//定义小圆点的int参数  
		LinearLayout.LayoutParams params=null;
		
		//清空imageViewsList
		imageViewsList.clear();
		
		//根据banners数量给viewpager赋值
		for(int i=0;i<banners.size();i++){
			imageView=new ImageView(context);
			imageView.setTag(banners.get(i).getBanner());
			
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewsList.add(imageView);
			
			//定义小圆点
			View dotView=new ImageView(context);
			// The first dot starts highlighted to match page 0; onPageSelected moves the highlight
			// afterwards.
			dotView.setBackgroundResource(i==0?R.drawable.dot02:R.drawable.dot01);
			
			params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin=4;
			params.rightMargin=4;
			dotLayout.addView(dotView, params);
			dotViewsList.add(dotView);
		}
		
		viewPager=(ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);
		//初始化viewpager
		viewPager.setAdapter(new MyPagerAdapter(this));
		
		
		viewPager.setOnPageChangeListener(new MyPageChangeListener(this));
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					downX=(int) event.getX();
					downY=(int) event.getY();
					break;
				case MotionEvent.ACTION_UP:
					try {
						int upX=(int)event.getX()-downX;
						int upY=(int)event.getY()-downY;
						// A tap is a release within 2 pixels of the press on both axes. For
						// example, down at (100,50) and up at (101,48) gives (1,-2) and opens the
						// current banner's link; any larger move is treated as a swipe.
						if(-2<=upX&&upX<=2&&-2<=upY&&upY<=2){
							Map<String, Object> map=new HashMap<String, Object>();
							map.put("url", banners.get(viewPager.getCurrentItem()).getLink());
							ActivityNavigator.startActivity((Activity) context, MyGameWebView.class, map);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}				
				// Returning false lets the ViewPager still process the event, so swipes keep
				// working.
				return false;
			}
		});
	}
	
	private void startPlay(){
		scheduledExecutorService=Executors.newSingleThreadScheduledExecutor();
		//1秒后开始，每8秒轮换一张图片
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(this), 1, 8, TimeUnit.SECONDS);
	}
	
	class SlideShowTask implements Runnable{
		final MyGameViewPager pager;
		SlideShowTask(MyGameViewPager pager){
			this.pager=pager;
		}
		
		@Override
		public void run() {
			//尚未加载到banner数据时跳过本次轮换
			int size=pager.imageViewsList.size();
			if(pager.viewPager==null||size==0){
				return;
			}
			synchronized (pager.viewPager) {
				// Wraps to the first page after the last: with 3 pages, 2 becomes (2+1)%3 = 0.
				pager.currentItem=(pager.currentItem+1)%size;
				handler.obtainMessage().sendToTarget();
			}
		}
		
	}
	
	/**
	 * 释放图片资源
	 */
	public void destroyBitmaps(){
		// Only the drawable callbacks are cleared; the page views and lists are not removed.
		for(int i=0; i<imageViewsList.size(); i++){
			Drawable drawable = imageViewsList.get(i).getDrawable();
			if (drawable !=null) {
				//解除drawable对view的引用
				drawable.setCallback(null);
			}
			
		}
	}
	
	/**
	 * 停止线程
	 */
	public void stopPlay(){
		// Stops future ticks; the executor is not recreated, so auto-advance stays off for this
		// instance.
		scheduledExecutorService.shutdown();
	}
	
	/**
	 * 填充ViewPager的适配器
	 * 
	 */
	class MyPagerAdapter extends PagerAdapter{
		final MyGameViewPager pager;
		MyPagerAdapter(MyGameViewPager pager){
			this.pager=pager;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return pager.imageViewsList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ImageView img=pager.imageViewsList.get(position);
		
			// Looks up the image in banners at the same position, relying on initUI having built
			// both lists in step.
			ImageLoader.getInstance().displayImage(banners.get(position).getBanner(), img,options,mAnimateFirstListener);
			
			((ViewPager) container).addView(pager.imageViewsList.get(position));
			return pager.imageViewsList.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
		
	}
	
	class MyPageChangeListener	implements ViewPager.OnPageChangeListener{
		final MyGameViewPager pager;
		/**
		 * Shadows the outer constant: here it records that the last scroll was settling (state 2)
		 * rather than a finger drag (state 1).
		 */
		boolean isAutoPlay;
		MyPageChangeListener(MyGameViewPager pager){
			this.pager=pager;
			isAutoPlay=false;
		}
		/**
		 * 　arg0 :当前页面，及你点击滑动的页面;
			arg1:当前页面偏移的百分比;
			arg2:当前页面偏移的像素位置; 
		 */

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		/**
		 *　state滑动状态
			0表示什么都没做，就是停在那
			1表示正在滑动
			2表示滑动完毕了 
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			switch(state){
			case 0:
				// Reaching idle straight after a drag means the pager did not move, so the user
				// dragged past an end. With 3 pages, dragging past page 2 jumps to 0, and dragging
				// back from page 0 jumps to 2. After a settle, including the scheduler's moves, no
				// wrap happens.
				if((pager.viewPager.getCurrentItem()==pager.viewPager.getAdapter().getCount()-1)&&!isAutoPlay){
					pager.viewPager.setCurrentItem(0);
				}else if((pager.viewPager.getCurrentItem()==0)&&!isAutoPlay){
					pager.viewPager.setCurrentItem(pager.viewPager.getAdapter().getCount()-1);
				}
				break;
			case 1:
				isAutoPlay=false;
				break;
			case 2:
				isAutoPlay=true;
				break;
			}
		}
		
		/**
		 * position 选中的位置(从第0个位置开始)
		 */
		@Override
		public void onPageSelected(int position) {
			// Keeps the scheduler's index in step with manual swipes, so auto-advance continues
			// from the page the user chose.
			pager.currentItem=position;
			//设置圆点会随着页面改变而改变
			for(int i=0;i<pager.dotViewsList.size();i++){
				if(i==position){
					((View) pager.dotViewsList.get(position)).setBackgroundResource(R.drawable.dot02);
				}else{
					((View) pager.dotViewsList.get(i)).setBackgroundResource(R.drawable.dot01);
				}
			}
		}
		
	}
	
	/**
	 * Empty, unparseable or empty-list data leaves the current banners and UI as they are. Only
	 * network data of source 1 that parses to a non-empty list is saved as "gamebanner".
	 */
	public void applyBannerData(String data,int source){
		if(!TextUtils.isEmpty(data)){			
			ResponseParser parse=new ResponseParser(context);
			if(parse.handleResponse(data)){
				try {
	    		LinkedList<MyGameHomeBead> banners=parse.parseGameHomeList(data);
	    		if(banners!=null&&banners.size()>0){
	    			if(source==1){
	    				// Written before the UI is rebuilt, so the saved text is exactly the reply
	    				// that produced these banners.
	    				FileUtil.writeFile("gamebanner",data);	    				
	    			}
	    			// Replaced before initUI, which builds the pages and dots from this.banners.
	    			this.banners=banners;
	    			initUI(context);
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();
			}
			}
		
		}
	}
}
