/*
 * Sends GET, POST, PUT and upload requests through ZpHttpUtils and routes each response to the
 * ResultCallback set on the instance. Before sending, each method adds common parameters, an
 * optional token and a signature. Each send method checks connectivity first; with no network it
 * reports Failure with an empty message and, unless mode is "1" or "2", shows a no-network dialog.
 * The per-request callback classes call updateDialog on start and dismissDialog on finish. Both
 * manage one progress dialog held in a static field, so every HttpHelper instance shares it.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.text.TextUtils;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.bin.MyBItmap;
import cn.zendenia.traffic.dialog.MessageDialogs;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.view.CustomProgressDialog;
import cn.zp.ZpHttpUtils;
import cn.zp.http.RequestParams;
import cn.zp.http.client.HttpRequest.HttpMethod;

import java.util.List;
import java.util.Map;

public class HttpHelper {

	/**
	 * Created in both constructors and reused by every send method.
	 */
	private ZpHttpUtils httpUtils;
	/**
	 * Static, so a dialog opened for one helper's request is closed by whichever request on any
	 * helper finishes next.
	 */
	private static CustomProgressDialog progressDialog = null;
	/**
	 * Public because the callback classes read it directly; if it stays null, responses are
	 * dropped after the timing log.
	 */
	public ResultCallback callback;
	/**
	 * 0 makes each send method call addToken before signing; any other value sends no token.
	 */
	private int tokenMode = 0;
	/**
	 * Checked only when offline: "1" and "2" suppress the no-network dialog, and the no-arg
	 * constructor keeps "1".
	 */
	private String mode = "1";
	private int dialogMode = 1;// http访问时是否显示进度框：1 显示，0 隐藏，默认为显示

	/**
	 * Closes the shared dialog if it is showing, then clears the field so that the next
	 * updateDialog builds a new one.
	 */
	final void dismissDialog(Context context) {
		if (progressDialog != null && progressDialog.isShowing()) {

			progressDialog.dismiss();

		}
		if (progressDialog != null) {
			progressDialog = null;
		}
	}

	/**
	 * With dialogMode 1 this creates the shared dialog lazily and shows it if it is hidden; with 0
	 * it closes and clears any leftover dialog; other values do nothing. Exceptions are only
	 * printed, so a dialog problem never stops the request.
	 */
	final void updateDialog(Context context) {
		try {
			if (dialogMode == 1) {
				if (progressDialog == null) {
					progressDialog = CustomProgressDialog.createDialog(context);
				}
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			} else if (dialogMode == 0) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (progressDialog != null) {
					progressDialog = null;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public HttpHelper() {
		httpUtils = new ZpHttpUtils();
	}

	/**
	 * mode sets tokenMode, loginMode sets mode, and dialogMode chooses whether the progress dialog
	 * appears.
	 */
	public HttpHelper(int mode, String loginMode, int dialogMode) {

		this.tokenMode = mode;
		this.dialogMode = dialogMode;
		httpUtils = new ZpHttpUtils();
		this.mode = loginMode;

	}

	/**
	 * Joins the device id, subscriber id and phone number, putting a comma before the second and
	 * third and skipping empty ones. Example: empty device id, subscriber "A" and phone "B" give
	 * ",A,B".
	 */
	public String getOwner(Context context) {
		StringBuffer buffer = new StringBuffer();
		if (TextUtils.isEmpty(AndroidUtils.getDeviceId(context))) {
			buffer.append("");
		} else {
			buffer.append(AndroidUtils.getDeviceId(context));
		}
		if (TextUtils.isEmpty(AndroidUtils.getSubscriberId(context))) {
			buffer.append("");
		} else {
			buffer.append("," + AndroidUtils.getSubscriberId(context));
		}
		if (TextUtils.isEmpty(AndroidUtils.getPhoneNumber(context))) {
			buffer.append("");
		} else {
			buffer.append("," + AndroidUtils.getPhoneNumber(context));
		}

		return buffer.toString();
	}

	/**
	 * Puts the session token under "token" if it is non-empty, otherwise the time token if that is
	 * non-empty, otherwise leaves the map alone. The same map is modified and returned.
	 */
	public Map<String, String> addToken(Context context,
			Map<String, String> params) {

		String token = new SessionPrefs(context).getToken();
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		} else {
			String timeToken = new PersonalPreferences(context).getTimeToken();
			if (!TextUtils.isEmpty(timeToken)) {
				params.put("token", timeToken);
			}

		}

		return params;

	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public void get(String pageUrl, Map<String, String> pageParams,
			Context context) {
		// The caller's map is mutated: the common fields are written into it and overwrite any
		// keys with the same name.
		if (AndroidUtils.isNetworkConnected(context)) {

			pageParams.put("channel",
					AndroidUtils.getMetaData(context, ConfigKeys.channelIdKey));
			pageParams.put("appname", context.getResources().getString(R.string.app_name));
			pageParams.put("packagename", context.getPackageName());
			pageParams.put("owner", getOwner(context));
			pageParams.put("version", AndroidUtils.getVersionName(context));
			// The token goes into pageParams before signing, so the signature covers it.
			if (tokenMode == 0) {
				addToken(context, pageParams);
			}
			RequestParams requestParams = new RequestParams();
			for (Map.Entry<String, String> entry : pageParams.entrySet()) {
				requestParams.addQueryStringParameter(entry.getKey(),
						entry.getValue());
			}

			// The signature is computed over pageParams before "sign" is added to the request, so
			// it never covers its own value.
			String sign = SignUtil.sign(pageParams, ConfigKeys.secretKey);

			requestParams.addQueryStringParameter("sign", sign.trim());
			LogUtil.logInfo(pageUrl + requestParams.getQueryStringParams());
			// The response arrives on GetCallback, which also shows and closes the progress
			// dialog.
			httpUtils.send(HttpMethod.GET, pageUrl, requestParams,
					new GetCallback(this, context));
		} else {
			// The request is never sent here, so Failure receives an empty string instead of a
			// server message.
			if (callback != null) {
				callback.Failure("");
			}
			// With the default mode "1", the caller learns of the missing network only through
			// Failure.
			if (!mode.equals("1")
					&& !mode.equals("2")) {
				MessageDialogs.show(context,
						context.getString(R.string.no_network));
			}

		}

	}

	/**
	 * 上传图文信息
	 */
	public void upload(String pageUrl, Map<String, String> pageParams,
			Context context, List<MyBItmap> myBItmaps) {
		// Follows the same parameter and signing steps as get, then attaches each bitmap's file as
		// a body part. The files are not in the signed map.
		if (AndroidUtils.isNetworkConnected(context)) {

			pageParams.put("channel",
					AndroidUtils.getMetaData(context, ConfigKeys.channelIdKey));
			pageParams.put("appname", context.getResources().getString(R.string.app_name));
			pageParams.put("packagename", context.getPackageName());
			pageParams.put("owner", getOwner(context));
			pageParams.put("version", AndroidUtils.getVersionName(context));
			if (tokenMode == 0) {
				addToken(context, pageParams);
			}
			RequestParams params = new RequestParams();
			for (Map.Entry<String, String> entry : pageParams.entrySet()) {
				params.addQueryStringParameter(entry.getKey(), entry.getValue());
			}

			// Example: three bitmaps give the body parts pic0, pic1 and pic2, in list order.
			for (int i = 0; i < myBItmaps.size(); i++) {
				params.addBodyParameter("pic" + i, myBItmaps.get(i).getFile());

			}
			String sign = SignUtil.sign(pageParams, ConfigKeys.secretKey);
			params.addQueryStringParameter("sign", sign.trim());
			httpUtils.send(HttpMethod.POST, pageUrl, params,
					new UploadCallback(this, context));

		} else {
			if (callback != null) {
				callback.Failure("");
			}
			if (!mode.equals("1")
					&& !mode.equals("2")) {
				MessageDialogs.show(context,
						context.getString(R.string.no_network));
			}

		}
	}

	/**
	 * 以POST方式提交参数
	 */
	public void post(String pageUrl, Map<String, String> pageParams,
			Context context) {
		// Sends the common, signed parameters as query-string values with POST and a text/html
		// content type; apart from the method and callback, the steps match get.
		if (AndroidUtils.isNetworkConnected(context)) {

			pageParams.put("channel",
					AndroidUtils.getMetaData(context, ConfigKeys.channelIdKey));
			pageParams.put("appname", context.getResources().getString(R.string.app_name));
			pageParams.put("packagename", context.getPackageName());
			pageParams.put("owner", getOwner(context));
			pageParams.put("version", AndroidUtils.getVersionName(context));
			if (tokenMode == 0) {
				addToken(context, pageParams);
			}
			RequestParams params = new RequestParams();
			params.setContentType("text/html; charset=utf-8");

			for (Map.Entry<String, String> entry : pageParams.entrySet()) {
				params.addQueryStringParameter(entry.getKey(), entry.getValue());
			}

			String sign = SignUtil.sign(pageParams, ConfigKeys.secretKey);
			params.addQueryStringParameter("sign", sign.trim());

			LogUtil.logInfo(pageUrl + params.getQueryStringParams());
			httpUtils.send(HttpMethod.POST, pageUrl, params, new PostCallback(
					this, context));

		} else {
			if (callback != null) {
				callback.Failure("");
			}
			if (!mode.equals("1")
					&& !mode.equals("2")) {
				MessageDialogs.show(context,
						context.getString(R.string.no_network));
			}

		}

	}

	/**
	 * 以PUT方式提交参数
	 */
	public void put(String pageUrl, Map<String, String> pageParams,
			Context context) {
		// Matches post except that it uses PUT, uses PutCallback and does not log the request.
		if (AndroidUtils.isNetworkConnected(context)) {

			pageParams.put("channel",
					AndroidUtils.getMetaData(context, ConfigKeys.channelIdKey));
			pageParams.put("appname", context.getResources().getString(R.string.app_name));
			pageParams.put("packagename", context.getPackageName());
			pageParams.put("owner", getOwner(context));
			pageParams.put("version", AndroidUtils.getVersionName(context));
			if (tokenMode == 0) {
				addToken(context, pageParams);
			}
			RequestParams params = new RequestParams();
			params.setContentType("text/html; charset=utf-8");

			for (Map.Entry<String, String> entry : pageParams.entrySet()) {
				params.addQueryStringParameter(entry.getKey(), entry.getValue());
			}

			String sign = SignUtil.sign(pageParams, ConfigKeys.secretKey);
			params.addQueryStringParameter("sign", sign.trim());

			httpUtils.send(HttpMethod.PUT, pageUrl, params, new PutCallback(
					this, context));

		} else {
			if (callback != null) {
				callback.Failure("");
			}
			if (!mode.equals("1")
					&& !mode.equals("2")) {
				MessageDialogs.show(context,
						context.getString(R.string.no_network));
			}

		}

	}

}
