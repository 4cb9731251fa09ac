/*
 * Holds one app's monthly traffic total with package, month and name, plus an icon used only in
 * memory.
 */
package cn.zendenia.traffic.bin;

import android.graphics.drawable.Drawable;
import com.google.gson.annotations.Expose;

/**
 * 应用流量明细; saved through Gson with only @Expose fields, so the icon is never saved.
 */
public class MyTrafficDetailsBin {
	@Expose
	private long trafficTotal;// bytes
	@Expose
	private String packageName;
	@Expose
	private String data;// yyyy/MM the total belongs to
	@Expose
	private String appname;
	private transient Drawable icon;

	/**
	 * The icon is left out here and set separately through setIcon.
	 */
	public MyTrafficDetailsBin(long trafficTotal, String packageName, String data, String appname) {
		this.trafficTotal = trafficTotal;
		this.packageName = packageName;
		this.data = data;
		this.appname = appname;
	}

	public long getTrafficTotal() {
		return trafficTotal;
	}
	public void setTrafficTotal(long trafficTotal) {
		this.trafficTotal = trafficTotal;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
