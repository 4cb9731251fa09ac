/*
 * Receives the three payment outcomes that PayManager passes on.
 */
package cn.zendenia.traffic.wxapi;

public interface PayCallback {
    void onPaySuccess();

    void onPayFailure();

    void onPayCancel();
}
