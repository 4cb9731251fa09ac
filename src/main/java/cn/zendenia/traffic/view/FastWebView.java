/*
 * WebView that draws a 3-pixel progress bar along the top of the visible area, hides it when
 * loading reaches 100 and then notifies a WebviewTitle listener. It moves the bar on every scroll
 * to keep it at the viewport's top-left and forwards scrolls to an optional ScrollInterface. When
 * its window becomes GONE it pauses the page and timers, resumes both on VISIBLE, and destroys
 * itself on detach only if the last state seen was GONE.
 */
package cn.zendenia.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Method;

public class FastWebView extends WebView{

	/**
	 * True from a GONE window visibility until the next VISIBLE; onDetachedFromWindow destroys the
	 * view only while it is true.
	 */
	private boolean isGone = false;
	private ScrollInterface scrollInterface;
	ProgressBar progressbar;
	/**
	 * May be null; onPageLoaded runs each time progress reports 100.
	 */
	WebviewTitle pageLoadedListener;
	
	
	public void setPageLoadedListener(WebviewTitle listener) {
		this.pageLoadedListener = listener;

}
	public FastWebView(Context context) {
		super(context);
		// Horizontal progress bar, 3 px tall and as wide as the view, placed at the top-left of the
		// page.
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0);
		progressbar.setLayoutParams(layoutParams);
		this.addView(progressbar);
		// A WebView keeps one WebChromeClient, so a later setWebChromeClient call from outside
		// replaces this one and stops the bar and the load callback.
		this.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView webView, int progress) {
				// At 100 the title listener is told and the bar is hidden. Otherwise the bar is
				// shown again and updated.
				if (progress == 100) {
					if(pageLoadedListener!=null){
						pageLoadedListener.onPageLoaded();
					}
					progressbar.setVisibility(View.GONE);
				} else {
					if(progressbar.getVisibility()==View.GONE){
						progressbar.setVisibility(View.VISIBLE);
					}
					progressbar.setProgress(progress);
				}
				super.onProgressChanged(webView, progress);
			}
			
			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
			}
		});
		
	}
	
	/**
	 * Same bar and client setup as the one-argument constructor; this is the constructor used when
	 * the view is inflated from XML.
	 */
	public FastWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0);
		progressbar.setLayoutParams(layoutParams);
		this.addView(progressbar);
		this.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView webView, int progress) {
				if (progress == 100) {
					if(pageLoadedListener!=null){
						pageLoadedListener.onPageLoaded();
					}
					progressbar.setVisibility(View.GONE);
				} else {
					if(progressbar.getVisibility()==View.GONE){
						progressbar.setVisibility(View.VISIBLE);
					}
					progressbar.setProgress(progress);
				}
				super.onProgressChanged(webView, progress);
			}
			
			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
			}
		});
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(isGone) {
			try {
				super.destroy();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(this.scrollInterface != null) {
			this.scrollInterface.onScrollChanged(l, t, oldl, oldt);
		}
		
		// The cast holds because both constructors give the bar AbsoluteLayout params. The bar
		// sits in the scrolled content, so using the scroll offset keeps it on screen: after
		// scrolling to t = 600 it sits at y = 600, the top edge of what is shown.
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)this.progressbar.getLayoutParams();
		layoutParams.x = l;
		layoutParams.y = t;
		this.progressbar.setLayoutParams(layoutParams);
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// 通过反射调用 onPause / onResume
		if(visibility == View.GONE) {
			try {
			Method onPause = WebView.class.getMethod("onPause");
			onPause.invoke(this);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
			// pauseTimers acts on every WebView in the process, not just this one; INVISIBLE
			// changes neither the timers nor isGone.
			this.pauseTimers();
			this.isGone = true;
		}
		
		if(visibility == View.VISIBLE) {
			try {
			WebView.class.getMethod("onResume").invoke(this);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
			this.resumeTimers();
			this.isGone = false;
		}
	}
	
	public void setOnCustomScrollChangeListener(ScrollInterface scrollInterface) {
		this.scrollInterface = scrollInterface;
	}

	public interface ScrollInterface {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	public interface WebviewTitle {
		public void onPageLoaded();
	}
}
