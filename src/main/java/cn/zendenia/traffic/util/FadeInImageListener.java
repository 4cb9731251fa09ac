/*
 * Image-loading listener that fades a loaded bitmap in over 200 ms only the first time a given URI
 * finishes loading; later loads of the same URI appear without the animation. The record of seen
 * URIs is a static synchronized list shared by every instance.
 */
package cn.zendenia.traffic.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInImageListener extends SimpleImageLoadingListener
{
    static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    public FadeInImageListener()
    {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        if (loadedImage != null)
        {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay)
            {
                FadeInBitmapDisplayer.animate(imageView, 200);
                loadedUrls.add(imageUri);
            }
        }
    }
}
