/*
 * Negative button handler that only closes its message dialog without running any callback.
 */
package cn.evranor.fruitmerchant.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	private final MessageDialog dialog;

	CancelClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
