/*
 * Lets the user crop an image. The source path arrives in the EXTRA_FILE_PATH extra and is drawn
 * into a CropImageView; on confirm, the crop is written to a new path from
 * FileUtil.createImagePath. That path is returned under the same key with RESULT_OK, while cancel,
 * the back key or a failed save return RESULT_CANCELED with no data.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseActivity;
import cn.evranor.fruitmerchant.util.FileUtil;
import cn.evranor.fruitmerchant.util.ImageUtils;
import cn.evranor.fruitmerchant.util.ToastUtil;
import cn.evranor.fruitmerchant.widget.CropImageView;

import java.io.IOException;

public class TailorActivity extends BaseActivity {

	/**
	 * Key used both for the incoming source path and for the outgoing cropped path.
	 */
	public static String EXTRA_FILE_PATH = "iconshopfilepath";

	private String filePath;

	private CropImageView cropView;
	private TextView cancelView;
	private TextView confirmView;

	// 加载图片
	private void loadImage(String filePath) {
		// Decodes the file straight from its path into a drawable.
		Drawable drawable = new BitmapDrawable(getResources(), filePath);
		cropView.setDrawable(drawable, 500, 500);
	}

	// 结束Activity
	private void finishWithResult(int resultCode) {
		setResult(resultCode);
		finish();
	}

	// 保存图片
	private void saveCroppedImage() {
		String savePath = FileUtil.createImagePath();

		try {
			ImageUtils.saveBitmap(context, savePath, cropView.getCropImage(),
					80);
		} catch (IOException e) {
			// Nothing was written, so no path is sent back.
			ToastUtil.showShort("图片保存失败");
			finishWithResult(RESULT_CANCELED);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra(EXTRA_FILE_PATH, savePath);
		this.setResult(RESULT_OK, intent);
		finish();

	}

	@Override
	protected void initView() {
		// onCreate looks up the views before this runs, so the listeners attach to non-null views.
		filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	protected void initListener() {
		// Runs after initView has read filePath, so the image is loaded from the intent's path.
		loadImage(filePath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_crop_view:
			saveCroppedImage();
			break;
		case R.id.cancel_crop_view:
			finishWithResult(RESULT_CANCELED);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tailor);
		cancelView = (TextView) findViewById(R.id.cancel_crop_view);
		confirmView = (TextView) findViewById(R.id.confirm_crop_view);
		cropView = (CropImageView) findViewById(R.id.crop_image);

		initView();
		initListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult(RESULT_CANCELED);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
