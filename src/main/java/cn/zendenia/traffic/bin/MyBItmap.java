/*
 * Holder that pairs a Bitmap with a File and a path string. Nothing here links the three or checks
 * them, so callers must keep them consistent.
 */
package cn.zendenia.traffic.bin;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 此类为bitmap和file存储形式
 * 
 */
public class MyBItmap {
	private File file;
	private Bitmap bitmap;
	private String path;
	public File getFile() {
		return file;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public MyBItmap() {
	}
	/**
	 * Takes bitmap, file, path in that order, which is not the field declaration order.
	 */
	public MyBItmap(Bitmap bitmap, File file,String path) {
		this.file = file;
		this.bitmap = bitmap;
		this.path=path;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
