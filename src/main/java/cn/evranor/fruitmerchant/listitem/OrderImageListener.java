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
class OrderImageListener extends a_2<View> {

    /**
     * Writes into holder.shopImage, whatever view the loader reports.
     */
    final OrderHolder holder;

    OrderImageListener(OrderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, c_2 options, b from) {
        holder.shopImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable placeholder) {
        // Failure shows fm_none_pic.
        holder.shopImage.setImageResource(R.drawable.fm_none_pic);
    }
}
