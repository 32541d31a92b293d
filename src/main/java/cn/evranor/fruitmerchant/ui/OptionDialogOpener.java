/*
 * Click handler that opens the product status choice dialog and connects its selection listener to
 * the same option array.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.ui.dialog.ListOptionDialog;
import cn.evranor.fruitmerchant.util.AppUtil;

/**
 * 启动选择产品状态菜单对话框
 */

class OptionDialogOpener implements View.OnClickListener {

	final ProductEditActivity activity;

	OptionDialogOpener(ProductEditActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		final String[] items = AppUtil.getStringArray(R.array.product_status);
		// The dialog is cancelable. The listener is attached only after construction because it
		// needs the dialog reference to dismiss it, and it shares items so row positions map to
		// the same strings.
		ListOptionDialog optionDialog = new OptionListDialog(this, activity.context, true, items);
		optionDialog.setItemClickListener(new OptionSelectListener(this, items, optionDialog));
		optionDialog.show();
	}

}
