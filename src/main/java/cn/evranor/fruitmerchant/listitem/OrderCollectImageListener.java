package cn.evranor.fruitmerchant.listitem;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.evranor.fruitmerchant.R;

import com.b.a.a.a.a_2;
import com.b.a.a.a.b;
import com.b.a.a.c_2;

/**
 * 图片异步加载监听
 */
class OrderCollectImageListener extends a_2<View> {

    /**
     * Image results are written to holder.shopImage, not to the view argument.
     */
    final OrderCollectDetailHolder holder;

    OrderCollectImageListener(OrderCollectDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, c_2 options, b from) {
        holder.shopImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable placeholder) {
        // A failed load shows fm_none_pic in place of the shop image.
        holder.shopImage.setImageResource(R.drawable.fm_none_pic);
    }
}
