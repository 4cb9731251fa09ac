/*
 * Downloads a URL fully into memory, one byte at a time, and updates a shared DownloadProgress
 * with the total size, the bytes read and the speed as it goes. Any failure is logged and returns
 * null instead of throwing.
 */
package cn.zendenia.traffic.util;

import android.util.Log;

import cn.zendenia.traffic.listeners.DownloadProgress;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlDownloader {
	/**
	 * 根据指定url从网络下载文件
	 * 
	 * @param urlAddress
	 *            下载地址
	 * @param percent
	 *            下载进度
	 * @return 下载的文件的内容
	 */
	public static byte[] download(String urlAddress, DownloadProgress percent) {
		// 放置下载资源的临时内存缓冲区
		byte[] data = null;
		InputStream is = null;
		try {
			Log.d("URL:", urlAddress);
			URL url = new URL(urlAddress);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(20 * 1000);
			// getContentLength gives -1 when the server sends no length, and that value is copied
			// into totalBytes unchanged.
			int length = conn.getContentLength();
			is = conn.getInputStream();
			percent.totalBytes = length;
			int tmp = 0;
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			long startTime = System.currentTimeMillis();
			while ((tmp = is.read()) != -1) {
				percent.readBytes += 1;
				long elapsedMillis = System.currentTimeMillis() - startTime;
				if (elapsedMillis == 0) {
					percent.speed = 1000;
				} else {
					// Speed is bytes per second so far. Example: 5000 bytes after 250 ms gives
					// 5000*1000/250 = 20000.
					percent.speed = ((percent.readBytes * 1000L) / elapsedMillis);
				}
				// With a known length, bytes beyond it are still counted in readBytes but not
				// stored, so data never exceeds the declared size.
				if (length < 0 || buffer.size() < length) {
					buffer.write(tmp);
				}
			}
			data = buffer.toByteArray();
		}
		// 处理下载失败异常
		catch (Exception e) {
			// 处理异常
			Log.e("exception : ", e.getMessage() + "");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// 处理异常
					Log.e("exception : ", e.getMessage());
				}
			}
		}
		return data;
	}
}
