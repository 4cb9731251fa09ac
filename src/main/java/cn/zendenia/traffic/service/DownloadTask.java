/*
 * Runs DolAppService's download off the main thread. It makes sure the apk folder and file exist
 * and calls downloadFile. It sends what 0 to the service handler when any bytes arrived, or what 1
 * on any exception.
 */
package cn.zendenia.traffic.service;

import android.os.Message;

class DownloadTask implements Runnable{
	final DolAppService service;
	
	DownloadTask(DolAppService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		try {
			if (!service.saveDir.exists()) {
				service.saveDir.mkdirs();
			}
			if (!service.apkFile.exists()) {
				service.apkFile.createNewFile();
			}
			long size = service.downloadFile(service.url, service.apkFile);
			if (size > 0) {
				// 下载成功
				Message m = Message.obtain();
				m.what = 0;
				service.handler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message m = Message.obtain();
			m.what = 1;
			service.handler.sendMessage(m);
		}
	}
}
