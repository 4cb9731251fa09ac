/*
 * Keeps strings as one UTF-8 file per key in the "ACache" folder of the app cache directory,
 * through a DiskCache that maps keys to files and is told of each write, read and removal. get
 * hands out one instance per directory from a shared map, guarded by that map's lock, so all
 * callers share one DiskCache. put writes a header (save time in ms, a dash, the lifetime in
 * seconds, then the separator) before the value. getAsString parses that header back and drops the
 * entry once its lifetime has passed.
 */
package cn.zendenia.traffic.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据缓存：字符串按key存入应用缓存目录下的文件，可设置保存时间，过期后读出为null
 */
public class ACache {
	private static final int MAX_SIZE = 1000 * 1000 * 50; // 50 mb
	private static final int MAX_COUNT = Integer.MAX_VALUE;
	/**
	 * Stored text starts with the save time and the saving seconds, as "1700000000000-3600 ".
	 */
	private static final char SEPARATOR = ' ';
	/**
	 * Keyed by the directory's absolute path and read or written only inside synchronized
	 * (instances).
	 */
	private static final Map<String, ACache> instances = new HashMap<String, ACache>();
	private final DiskCache cacheManager;

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		synchronized (instances) {
			ACache cache = instances.get(dir.getAbsolutePath());
			if (cache == null) {
				cache = new ACache(dir);
				instances.put(dir.getAbsolutePath(), cache);
			}
			return cache;
		}
	}

	private ACache(File dir) {
		dir.mkdirs();
		cacheManager = new DiskCache(this, dir, MAX_SIZE, MAX_COUNT);
	}

	/**
	 * Saves value under key for saveTime seconds; a later put of the same key replaces it.
	 */
	public void put(String key, String value, int saveTime) {
		File file = cacheManager.fileFor(key);
		Writer out = null;
		try {
			out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			// A write at 1700000000000 ms with saveTime 3600 and value "abc" stores
			// "1700000000000-3600 abc".
			out.write(System.currentTimeMillis() + "-" + saveTime + SEPARATOR + value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cacheManager.addFile(file);
		}
	}

	/**
	 * Returns the saved value, or null when there is none or its time is up (the file is then
	 * removed).
	 */
	public String getAsString(String key) {
		if (!cacheManager.fileFor(key).exists()) {
			return null;
		}
		// touchFile is called only after the existence check, and the file it returns is the one
		// read.
		File file = cacheManager.touchFile(key);
		StringBuilder text = new StringBuilder();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			char[] buffer = new char[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				text.append(buffer, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		int dash = text.indexOf("-");
		int space = text.indexOf(String.valueOf(SEPARATOR));
		// A dash at index 0, no dash, or no space after the dash means the text has no valid
		// header, so the result is null.
		if (dash <= 0 || space <= dash) {
			return null;
		}
		try {
			long savedAt = Long.parseLong(text.substring(0, dash));
			long saveTime = Long.parseLong(text.substring(dash + 1, space));
			// Saved at 1700000000000 with 3600 seconds, the entry is still returned up to
			// 1700003600000 ms and removed after that.
			if (System.currentTimeMillis() > savedAt + saveTime * 1000L) {
				cacheManager.removeFile(key);
				return null;
			}
		} catch (NumberFormatException e) {
			return null;
		}
		// Everything after the first space is the value, so spaces and dashes inside the value
		// survive.
		return text.substring(space + 1);
	}

	public void clear() {
		cacheManager.clear();
	}
}
