/*
 * Home banner carousel. On construction it requests the banner list from getBannerUrl; a good
 * reply replaces banners and rebuilds the pager with one ImageView and one dot per banner. A
 * single-thread scheduler advances currentItem every 8 seconds and posts to handler, which moves
 * the ViewPager on the handler's thread; page changes update currentItem and the dots. A tap
 * passes the current banner to BannerClickListener. Subclasses change the source and banner type
 * through getBannerUrl, parseBanners and getImageUrl. stopPlay ends the scheduler.
 */
package cn.zendenia.traffic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.bin.MyViewpagerImgeviewBin;
import cn.zendenia.traffic.listeners.BannerClickListener;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.ResponseParser;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页顶部轮播图，同MyGameViewPager：图片从sliderUrl取得，每8秒换一张；点击图片时把它的
 * MyViewpagerImgeviewBin交给本页面的BannerClickListener（MyHomePage.onData）。
 */
public class MyHomeViewPager extends FrameLayout {

	/**
	 * Stays null until the first successful load inflates the layout; the scheduler checks for
	 * that.
	 */
	ViewPager viewPager;

	//小圆点集合
	List<View> dotViewsList = new ArrayList<View>();

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Views are created once per load and reused by the adapter rather than built per page.
	 */
	List<ImageView> imageViewsList = new ArrayList<ImageView>();

	//当前viewpager
	int currentItem = 0;

	/**
	 * Index-aligned with imageViewsList: image i shows banner i.
	 */
	LinkedList<?> banners = new LinkedList<Object>();

	/**
	 * Bound to the looper of the thread that constructs the view; the scheduler thread only posts
	 * to it, so setCurrentItem runs there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		}
	};

	Context context;
	DisplayImageOptions options;
	/**
	 * The down position is kept here between ACTION_DOWN and ACTION_UP.
	 */
	int downX, downY;

	public MyHomeViewPager(Context context) {
		this(context, null);
	}

	public MyHomeViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyHomeViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		initData();
		// Play starts before any data arrives; each tick skips until viewPager and images exist.
		startPlay();
	}

	/**
	 * 轮播图片的地址
	 */
	String getBannerUrl() {
		return ApiUrls.sliderUrl;
	}

	LinkedList<?> parseBanners(ResponseParser parser, String data) throws JSONException {
		return parser.parseViewpagerImageList(data);
	}

	String getImageUrl(Object banner) {
		// The cast means banners must hold MyViewpagerImgeviewBin unless a subclass overrides
		// this.
		return ((MyViewpagerImgeviewBin) banner).getImg();
	}

	/**
	 * Asks for the banners without a progress dialog or a no-network dialog; a failure leaves
	 * the pager empty.
	 */
	private void initData() {
		HttpHelper helper = new HttpHelper(0, "1", 0);
		helper.setCallback(new ResultCallback() {

			@Override
			public void Successful(String data) {
				showBanners(data);
			}

			@Override
			public void Failure(String error) {
			}
		});
		// The banner request carries no parameters.
		helper.get(getBannerUrl(), new HashMap<String, String>(), context);
	}

	/**
	 * Only a successful reply with a non-empty list replaces the banners.
	 */
	void showBanners(String data) {
		ResponseParser parser = new ResponseParser(context);
		if (parser.isSuccess(data)) {
			try {
				LinkedList<?> list = parseBanners(parser, data);
				if (list != null && list.size() > 0) {
					// A failed or empty reply keeps the previous banners and views.
					banners = list;
					initUI(context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initUI(Context context) {
		// Clearing first keeps a repeat load from stacking a second pager layout.
		removeAllViews();
		// Attached to this view, so the findViewById calls below find dotLayout and viewPager
		// inside it.
		LayoutInflater.from(context).inflate(R.layout.game_viewpager, this, true);
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();
		imageViewsList.clear();
		dotViewsList.clear();
		for (int i = 0; i < banners.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewsList.add(imageView);

			//定义小圆点
			View dotView = new ImageView(context);
			// dot02 marks the selected page and dot01 the rest; the first dot starts selected.
			dotView.setBackgroundResource(i == 0 ? R.drawable.dot02 : R.drawable.dot01);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels, not dp.
			params.leftMargin = 4;
			params.rightMargin = 4;
			dotLayout.addView(dotView, params);
			dotViewsList.add(dotView);
		}
		// Reset so the carousel starts again from the first page after a reload.
		currentItem = 0;
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new BannerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentItem = position;
				for (int i = 0; i < dotViewsList.size(); i++) {
					dotViewsList.get(i).setBackgroundResource(i == position ? R.drawable.dot02 : R.drawable.dot01);
				}
			}
		});
		// A tap is a down/up pair within 2 px on both axes, as in MyGameViewPager; returning false
		// leaves swiping to the ViewPager.
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getX();
					downY = (int) event.getY();
					break;
				case MotionEvent.ACTION_UP:
					int upX = (int) event.getX() - downX;
					int upY = (int) event.getY() - downY;
					if (-2 <= upX && upX <= 2 && -2 <= upY && upY <= 2) {
						int position = viewPager.getCurrentItem();
						// position indexes banners directly, because banners and imageViewsList
						// are index-aligned.
						BannerClickListener.getInstance(getContext()).onData(position, banners.get(position));
					}
					break;
				}
				return false;
			}
		});
	}

	private void startPlay() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		//1秒后开始，每8秒轮换一张图片
		scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				//尚未加载到图片时跳过本次轮换
				if (viewPager == null || imageViewsList.isEmpty()) {
					return;
				}
				// Wraps around, so with 3 images the pages go 0, 1, 2, 0.
				currentItem = (currentItem + 1) % imageViewsList.size();
				// The message carries nothing; handleMessage reads currentItem itself.
				handler.obtainMessage().sendToTarget();
			}
		}, 1, 8, TimeUnit.SECONDS);
	}

	/**
	 * 释放图片资源
	 */
	public void destroyBitmaps() {
		for (int i = 0; i < imageViewsList.size(); i++) {
			Drawable drawable = imageViewsList.get(i).getDrawable();
			if (drawable != null) {
				//解除drawable对view的引用
				drawable.setCallback(null);
			}
		}
	}

	/**
	 * 停止轮播
	 */
	public void stopPlay() {
		// startPlay is only called from the constructor, so once shut down this view never
		// advances again.
		scheduledExecutorService.shutdown();
	}

	/**
	 * 填充ViewPager的适配器
	 */
	class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per banner, since the image list is rebuilt with banners.
			return imageViewsList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView img = imageViewsList.get(position);
			// The image is requested each time a page is instantiated; the options cache it in
			// memory and on disc.
			ImageLoader.getInstance().displayImage(getImageUrl(banners.get(position)), img, options);
			container.addView(img);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the pooled view, which instantiateItem adds back when the page
			// returns.
			container.removeView(imageViewsList.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key.
			return view == object;
		}
	}
}
