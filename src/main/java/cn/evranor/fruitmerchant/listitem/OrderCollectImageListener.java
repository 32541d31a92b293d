/*
 * Completes the shop image load started in OrderCollectDetailHolder.refreshView: a loaded bitmap
 * goes into the holder's shopImage and a failure puts the fm_none_pic drawable there instead.
 */
package cn.evranor.fruitmerchant.listitem;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.evranor.fruitmerchant.R;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * 图片异步加载监听
 */
class OrderCollectImageListener extends BitmapLoadCallBack<View> {

    final OrderCollectDetailHolder holder;

    OrderCollectImageListener(OrderCollectDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig options, BitmapLoadFrom from) {
        // Writes through the holder's field rather than the view argument passed by the loader.
        holder.shopImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable placeholder) {
        holder.shopImage.setImageResource(R.drawable.fm_none_pic);
    }
}
