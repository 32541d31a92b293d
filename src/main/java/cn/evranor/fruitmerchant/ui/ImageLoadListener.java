package cn.evranor.fruitmerchant.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.b.a.a.a.a_2;
import com.b.a.a.a.b;
import com.b.a.a.c_2;

class ImageLoadListener extends a_2<View> {

	final ProductEditActivity activity;

	ImageLoadListener(ProductEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(View view, String url, Bitmap img, c_2 loadedFrom, b options) {
		// After a successful load, the save button is hidden and the loaded bitmap is shown.
		this.activity.saveButton.setVisibility(View.GONE);
		this.activity.imageView.setVisibility(View.VISIBLE);
		this.activity.imageView.setImageBitmap(img);
	}

	@Override
	public void onLoadFailed(View view, String url, Drawable failReason) {

	}

}
