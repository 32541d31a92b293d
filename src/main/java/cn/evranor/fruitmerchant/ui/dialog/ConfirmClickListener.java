/*
 * Positive button handler that runs the confirm callback first and then dismisses the dialog.
 */
package cn.evranor.fruitmerchant.ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	private final ConfirmCallback callback;
	private final MessageDialog dialog;

	ConfirmClickListener(ConfirmCallback callback, MessageDialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// With a null callback nothing happens and the dialog stays open.
		if (callback != null) {
			callback.OnClick();
			dialog.dismiss();
		}
	}

}
