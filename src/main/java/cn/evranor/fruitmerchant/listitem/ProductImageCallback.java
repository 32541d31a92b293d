package cn.evranor.fruitmerchant.listitem;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.b.a.a.c_2;

class ProductImageCallback extends com.b.a.a.a.a_2<View> {
    final ProductImportHolder holder;

    ProductImageCallback(ProductImportHolder productimportholder) {
        holder = productimportholder;
    }

    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, c_2 config, com.b.a.a.a.b from)
    {
        holder.productImage.setBackgroundResource(0x7f060031);
        holder.productImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable drawable)
    {
        holder.productImage.setBackgroundResource(0x7f02003b);
    }

    @Override
    public void onPreLoad(View view, String uri, c_2 config)
    {
        holder.productImage.setBackgroundResource(0x7f02003b);
    }
}
