/*
 * Routes downloads started in the game web view. URLs ending in .apk go to DownloadService with
 * the URL and a guessed file name. Any other URL is opened with an ACTION_VIEW intent.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import cn.zendenia.traffic.service.DownloadService;

import com.tencent.smtt.sdk.DownloadListener;

class GameWebDownloadListener implements DownloadListener{

	final MyGameWebView view;
	GameWebDownloadListener(MyGameWebView view){
		this.view = view;
	}
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {

		Log.e("下载文件链接"+mimetype, url);
		// The suffix test uses the whole URL, so "a.apk?x=1" takes the ACTION_VIEW branch.
		if(url.endsWith(".apk")){

			Intent intent = new Intent(view, DownloadService.class);
			intent.putExtra("url", url);
			intent.putExtra("name", URLUtil.guessFileName(url, contentDisposition, mimetype));
			view.startService(intent);
		}else{
			Uri uri = Uri.parse(url);
			Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
			view.startActivity(downloadIntent);
		}
	

	}

}
