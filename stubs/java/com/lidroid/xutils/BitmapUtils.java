// Stand-in for xUtils 2 (com.lidroid.xutils): BitmapUtils, asynchronous image loading into views.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads a bitmap from an http(s) address on a worker thread, decodes it
 * with BitmapFactory and hands it to the callback on the main thread. Decoded bitmaps are kept
 * in a small in-memory cache. When a container is given a new address before the old load
 * ends (a recycled list row), the old result is dropped.
 */
public class BitmapUtils {

    private static final int TIMEOUT_MILLIS = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "BitmapUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return Math.max(1, value.getByteCount());
        }
    };
    /** The request each container waits for (main thread only). */
    private final Map<View, Object> pending = new WeakHashMap<View, Object>();
    private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();

    /**
     * The context is ignored in this stub, so there is no disk cache, unlike xUtils, which uses
     * the context to place its disk cache.
     */
    public BitmapUtils(Context context) {
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        if (container == null || callBack == null) {
            return;
        }
        final Object request = new Object();
        pending.put(container, request);
        if (TextUtils.isEmpty(uri)) {
            pending.remove(container);
            callBack.onLoadFailed(container, uri, null);
            return;
        }
        callBack.onPreLoad(container, uri, displayConfig);
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            pending.remove(container);
            callBack.onLoadCompleted(container, uri, cached, displayConfig, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                try {
                    byte[] bytes = read(uri);
                    decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (IOException | RuntimeException e) {
                    decoded = null;
                }
                final Bitmap bitmap = decoded;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pending.get(container) != request) {
                            return;
                        }
                        pending.remove(container);
                        if (bitmap == null) {
                            callBack.onLoadFailed(container, uri, null);
                        } else {
                            memoryCache.put(uri, bitmap);
                            callBack.onLoadCompleted(container, uri, bitmap, displayConfig, BitmapLoadFrom.URI);
                        }
                    }
                });
            }
        });
    }

    private static byte[] read(String uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + uri);
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            connection.disconnect();
        }
    }
}
