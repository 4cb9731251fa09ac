// Stand-in for Tencent X5/TBS (not served): the X5 WebSettings, passing each setting to android.webkit.WebSettings.
package com.tencent.smtt.sdk;

public class WebSettings {
    /**
     * This stub keeps one constant in each of these three enums, while the X5 ones, like
     * android.webkit's, also have NORMAL and SINGLE_COLUMN, ON and OFF, and NORMAL and LOW.
     */
    public enum LayoutAlgorithm {
        NARROW_COLUMNS
    }

    public enum PluginState {
        ON_DEMAND
    }

    public enum RenderPriority {
        HIGH
    }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings settings) {
        s = settings;
    }

    public String getUserAgentString() {
        return s.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        s.setUserAgentString(ua);
    }

    public void setJavaScriptEnabled(boolean on) {
        s.setJavaScriptEnabled(on);
    }

    public void setAllowFileAccess(boolean on) {
        s.setAllowFileAccess(on);
    }

    public void setBuiltInZoomControls(boolean on) {
        s.setBuiltInZoomControls(on);
    }

    public void setSupportZoom(boolean on) {
        s.setSupportZoom(on);
    }

    public void setUseWideViewPort(boolean on) {
        s.setUseWideViewPort(on);
    }

    public void setSupportMultipleWindows(boolean on) {
        s.setSupportMultipleWindows(on);
    }

    public void setLoadWithOverviewMode(boolean on) {
        s.setLoadWithOverviewMode(on);
    }

    @SuppressWarnings("deprecation")
    public void setDatabaseEnabled(boolean on) {
        s.setDatabaseEnabled(on);
    }

    public void setDomStorageEnabled(boolean on) {
        s.setDomStorageEnabled(on);
    }

    public void setGeolocationEnabled(boolean on) {
        s.setGeolocationEnabled(on);
    }

    @SuppressWarnings("deprecation")
    public void setAppCacheEnabled(boolean on) {
        s.setAppCacheEnabled(on);
    }

    @SuppressWarnings("deprecation")
    public void setAppCacheMaxSize(long size) {
        s.setAppCacheMaxSize(size);
    }

    @SuppressWarnings("deprecation")
    public void setAppCachePath(String path) {
        s.setAppCachePath(path);
    }

    @SuppressWarnings("deprecation")
    public void setDatabasePath(String path) {
        s.setDatabasePath(path);
    }

    @SuppressWarnings("deprecation")
    public void setGeolocationDatabasePath(String path) {
        s.setGeolocationDatabasePath(path);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm a) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(a.name()));
    }

    @SuppressWarnings("deprecation")
    public void setPluginState(PluginState state) {
        s.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    @SuppressWarnings("deprecation")
    public void setRenderPriority(RenderPriority p) {
        s.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(p.name()));
    }
}
