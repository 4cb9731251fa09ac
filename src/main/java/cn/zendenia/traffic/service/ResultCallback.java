/*
 * Single-method callback that hands a result string to its implementer.
 */
package cn.zendenia.traffic.service;

/** 结果回调 **/
public interface ResultCallback {

    public void onResult(String result);
}
