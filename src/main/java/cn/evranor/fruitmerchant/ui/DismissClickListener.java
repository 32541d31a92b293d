/*
 * Click handler that closes the list option dialog it was built with, whichever view was clicked.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

import cn.evranor.fruitmerchant.ui.dialog.ListOptionDialog;

class DismissClickListener implements View.OnClickListener {

	private final ListOptionDialog dialog;
	final ProductEditActivity activity;

	DismissClickListener(ProductEditActivity activity, ListOptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}

}
