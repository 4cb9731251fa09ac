// Stand-in for Tencent X5/TBS (not served): the X5 WebView, a FrameLayout around a plain android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Every call goes to the android.webkit.WebView inside, which getView() returns. */
public class WebView extends FrameLayout {
    private final android.webkit.WebView view;
    private final WebSettings settings;

    public WebView(Context context) {
        super(context);
        view = new android.webkit.WebView(context);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(view.getSettings());
    }

    public android.webkit.WebView getView() {
        return view;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void reload() {
        view.reload();
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public void goBack() {
        view.goBack();
    }

    public boolean canGoForward() {
        return view.canGoForward();
    }

    public void goForward() {
        view.goForward();
    }

    public String getUrl() {
        return view.getUrl();
    }

    public String getOriginalUrl() {
        return view.getOriginalUrl();
    }

    public String getTitle() {
        return view.getTitle();
    }

    public void clearCache(boolean includeDiskFiles) {
        view.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        view.clearHistory();
    }

    /** Nothing to free in this stand-in. */
    public void freeMemory() {
    }

    public void destroy() {
        removeView(view);
        view.destroy();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    /**
     * Only shouldOverrideUrlLoading and onPageFinished are passed on to client in this stub, while
     * the X5 WebView also delivers the other WebViewClient callbacks, such as onPageStarted.
     */
    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            view.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    /**
     * Likewise only onProgressChanged and onReceivedTitle reach client here, though the X5
     * WebChromeClient has more callbacks than these two.
     */
    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            view.setWebChromeClient(null);
            return;
        }
        view.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView v, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title) {
                client.onReceivedTitle(WebView.this, title);
            }
        });
    }

    public void setDownloadListener(final DownloadListener listener) {
        view.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }
}
