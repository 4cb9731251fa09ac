/*
 * Handles the result of the home page activity request. On failure it hides listContainer and logs
 * the error; on success it clears autoRefresh, writes the raw response to the file syhd, then
 * passes the response to handleResponse.
 */
package cn.zendenia.traffic.fragment;

import android.view.View;

import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.listeners.ResultCallback;

class HomeCallback implements ResultCallback {
	final MyHomePage fragment;

	HomeCallback(MyHomePage page) {
		this.fragment = page;
	}

	@Override
	public void Failure(String error) {
		this.fragment.listContainer.setVisibility(View.GONE);
		LogUtil.logError("首页活动更新失败" + error);

	}

	@Override
	public void Successful(String result) {
		// Cleared only on success, so after a failure autoRefresh keeps whatever value it had
		// before.
		this.fragment.autoRefresh = false;
		FileUtil.writeFile("syhd", result);//loadData shows it when the page is built again
		this.fragment.handleResponse(result);

	}
}
