package cn.zendenia.traffic.listeners;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands a tapped banner to the screens that listen for it. There is one instance per screen
 * (the Context given to getInstance): a banner view calls
 * {@code BannerClickListener.getInstance(getContext()).onData(position, bean)}, so a tap on the
 * shop's banner reaches MyShopping and a tap on the home banner reaches MyHomePage, each with
 * the bean type it expects.
 */
public class BannerClickListener implements DataListener {

    private static final Map<Context, BannerClickListener> instances = new WeakHashMap<Context, BannerClickListener>();

    private final List<WeakReference<DataListener>> listeners = new ArrayList<WeakReference<DataListener>>();

    public static synchronized BannerClickListener getInstance(Context context) {
        BannerClickListener instance = instances.get(context);
        if (instance == null) {
            instance = new BannerClickListener();
            instances.put(context, instance);
        }
        return instance;
    }

    /** A listener added again (a fragment whose view is made again) is kept once. */
    public void addListener(DataListener listener) {
        for (WeakReference<DataListener> reference : listeners) {
            if (reference.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<DataListener>(listener));
    }

    @Override
    public void onData(int position, Object data) {
        for (WeakReference<DataListener> reference : new ArrayList<WeakReference<DataListener>>(listeners)) {
            DataListener listener = reference.get();
            if (listener != null) {
                listener.onData(position, data);
            }
        }
    }
}
