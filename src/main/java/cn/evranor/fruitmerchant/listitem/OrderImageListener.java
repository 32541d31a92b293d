/*
 * Completes the shop image load started by OrderHolder.refreshView, setting the loaded bitmap on
 * the holder's shopImage, or the fm_none_pic drawable if loading fails.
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
class OrderImageListener extends BitmapLoadCallBack<View> {

    final OrderHolder holder;

    OrderImageListener(OrderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig options, BitmapLoadFrom from) {
        holder.shopImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable placeholder) {
        // The placeholder argument is ignored; the failure image is always fm_none_pic.
        holder.shopImage.setImageResource(R.drawable.fm_none_pic);
    }
}
