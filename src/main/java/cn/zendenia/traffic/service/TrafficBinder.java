/*
 * Binder that holds the MyWebViewTrafficService it was made with, in a package-private field.
 */
package cn.zendenia.traffic.service;

import android.os.Binder;

public class TrafficBinder extends Binder {
	final MyWebViewTrafficService service;

	public TrafficBinder(MyWebViewTrafficService service) {
		this.service = service;
	}
}
