/*
 * Sets up process-wide state when the app starts: configures and initialises the shared
 * ImageLoader singleton, creates a string-keyed LruCache of objects, records two screen dimensions
 * and initialises SdkInitializer with the application context. getCachedObject and putCache both
 * go through that cache, so they can only be used once onCreate has created it.
 */
package cn.zendenia.traffic;

import android.app.Application;
import android.support.v4.util.LruCache;

import cn.zendenia.traffic.util.DisplayUtils;
import cn.zendenia.traffic.util.SdkInitializer;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class MyMainApplication extends Application {
    public LruCache<String, Object> cache;
    public int screenHeight;
    public int screenWidth;

    /**
     * Disc caching is capped at 52428800 bytes (50 MB) and 100 files, with file names taken from
     * hash codes, and downloads run on 5 threads in FIFO order.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(1280, 800).threadPoolSize(5).threadPriority(4).tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().memoryCacheSize(2097152).memoryCacheSizePercentage(10).discCacheSize(52428800).discCacheFileCount(100).discCacheFileNameGenerator(new HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(this)).imageDecoder(new BaseImageDecoder(true)).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * A null key is rejected here with a NullPointerException before it reaches the cache, and a
     * key that is not present returns null.
     */
    public Object getCachedObject(String KEY) {
        if (KEY != null) {
            return this.cache.get(KEY);
        }
        throw new NullPointerException("LruCache--KEY========>>null");
    }

    public void release() {
    }

    public void putCache(String KEY, Object value) {
        this.cache.put(KEY, value);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        initImageLoader();
        // With LruCache's default sizeOf counting every entry as 1, this limit is 3145728 entries,
        // not bytes.
        this.cache = new LruCache<>(3145728);
        this.screenWidth = DisplayUtils.getScreenHeight(this);
        this.screenHeight = DisplayUtils.getScreenWidth(this);
        SdkInitializer.getInstance().init(getApplicationContext());
    }
}
