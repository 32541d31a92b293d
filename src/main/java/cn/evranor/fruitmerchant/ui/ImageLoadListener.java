/*
 * xUtils bitmap load callback for the product edit screen that shows a loaded picture in place of
 * the add-picture button.
 */
package cn.evranor.fruitmerchant.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

class ImageLoadListener extends BitmapLoadCallBack<View> {

	final ProductEditActivity activity;

	ImageLoadListener(ProductEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(View view, String url, Bitmap img, BitmapDisplayConfig config, BitmapLoadFrom from) {
		// After a successful load, the add-picture button is hidden and the loaded bitmap is shown.
		this.activity.addImageButton.setVisibility(View.GONE);
		this.activity.imageView.setVisibility(View.VISIBLE);
		this.activity.imageView.setImageBitmap(img);
	}

	/**
	 * A failed load changes nothing, so the add-picture button and the image view keep whatever
	 * visibility they already had.
	 */
	@Override
	public void onLoadFailed(View view, String url, Drawable drawable) {

	}

}
