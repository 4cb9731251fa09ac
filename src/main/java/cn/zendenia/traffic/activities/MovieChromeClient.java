/*
 * Moves a video to full screen for MyWebViewMovie. The player view is added to the web view's
 * parent and the web view is hidden, and onHideCustomView reverses both steps. customView is
 * non-null only while full screen is active.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * 视频全屏：播放器的视图替换WebView，返回时还原
 */
class MovieChromeClient extends WebChromeClient {
	final MyWebViewMovie movie;

	MovieChromeClient(MyWebViewMovie movie) {
		this.movie = movie;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// A second request while a view is already shown is refused at once by telling its
		// callback that the view is hidden.
		if (movie.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		movie.customView = view;
		movie.customViewCallback = callback;
		movie.webView.setVisibility(View.GONE);
		((ViewGroup) movie.webView.getParent()).addView(view);
		movie.enterFullscreen();
	}

	@Override
	public void onHideCustomView() {
		if (movie.customView == null) {
			return;
		}
		((ViewGroup) movie.webView.getParent()).removeView(movie.customView);
		movie.customView = null;
		// The callback saved on show is told only after its view has been removed.
		movie.customViewCallback.onCustomViewHidden();
		movie.webView.setVisibility(View.VISIBLE);
		movie.exitFullscreen();
	}
}
