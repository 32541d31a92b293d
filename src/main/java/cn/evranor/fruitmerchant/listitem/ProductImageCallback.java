/*
 * Shows a product row's image loading state: the placeholder drawable is the background before
 * loading and after a failure, and on success the loaded bitmap is shown over a plain loaded-state
 * background color.
 */
package cn.evranor.fruitmerchant.listitem;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.evranor.fruitmerchant.R;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

class ProductImageCallback extends com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<View> {
    final ProductImportHolder holder;

    ProductImageCallback(ProductImportHolder productimportholder) {
        holder = productimportholder;
    }

    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, com.lidroid.xutils.bitmap.callback.BitmapLoadFrom from)
    {
        // Writes to the holder's image view rather than the view argument; the background is
        // replaced first so the placeholder no longer sits behind the loaded bitmap.
        holder.productImage.setBackgroundResource(R.color.image_loaded_bg);
        holder.productImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable drawable)
    {
        holder.productImage.setBackgroundResource(R.drawable.fm_load_pic);
    }

    @Override
    public void onPreLoad(View view, String uri, BitmapDisplayConfig config)
    {
        holder.productImage.setBackgroundResource(R.drawable.fm_load_pic);
    }
}
