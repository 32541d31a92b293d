/*
 * List option dialog offering two photo sources, camera first and gallery second;
 * PhotoSourceClickListener relies on that order.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Context;

import cn.evranor.fruitmerchant.ui.dialog.ListOptionDialog;

/**
 * 选择图片来源对话框
 */
class PhotoSourceDialog extends ListOptionDialog {

	final ProductEditActivity activity;

	PhotoSourceDialog(ProductEditActivity activity, Context context, boolean cancelable) {
		super(context, cancelable);
		this.activity = activity;
	}

	@Override
	public String[] getOptions() {
		return new String[] { "相片", "图库" };
	}

}
