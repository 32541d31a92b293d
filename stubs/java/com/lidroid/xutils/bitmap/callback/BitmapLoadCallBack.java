// Stand-in for xUtils 2 (com.lidroid.xutils): BitmapLoadCallBack, the callbacks of BitmapUtils.display.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Callbacks of one display request, all on the main thread: onPreLoad first, then
 * onLoadCompleted with the bitmap or onLoadFailed.
 */
public abstract class BitmapLoadCallBack<T extends View> {

    public void onPreLoad(T container, String uri, BitmapDisplayConfig config) {
    }

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap,
            BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
