/*
 * Completes the async image load started by ProductHolder.refreshView, using the view background
 * as the placeholder: fm_none_pic is set as background before loading and again on failure, and a
 * successful load swaps it for the image_loaded_bg color and sets the bitmap.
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
class ProductImageListener extends BitmapLoadCallBack<View> {

    final ProductHolder holder;

    ProductImageListener(ProductHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig options, BitmapLoadFrom from) {
        // The background changes first so the placeholder no longer shows behind the loaded image.
        holder.productImage.setBackgroundResource(R.color.image_loaded_bg);
        holder.productImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable placeholder) {
        holder.productImage.setBackgroundResource(R.drawable.fm_none_pic);
    }

    @Override
    public void onPreLoad(View view, String uri, BitmapDisplayConfig options) {
        holder.productImage.setBackgroundResource(R.drawable.fm_none_pic);
    }
}
