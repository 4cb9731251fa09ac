/*
 * Chrome client for MyGameWebView that shows page load progress on the activity's progress bar and
 * copies each received page title into its title view.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.utils.TbsLog;

class GameWebChromeClient extends WebChromeClient{

    final MyGameWebView view;
    GameWebChromeClient(MyGameWebView view) {
        this.view = view;
    }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            this.view.progressBar.setProgress(newProgress);
            // The bar stays visible while progress is below 100 and is hidden once it reaches 100.
            if (this.view.progressBar != null && newProgress != 100){
                this.view.progressBar.setVisibility(View.VISIBLE);
            }else if (this.view.progressBar != null){
                this.view.progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            this.view.titleView.setText(title);
            TbsLog.d("BaseActivity", "title: " + title);
        }

}
