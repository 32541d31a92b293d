/*
 * Applies a picked product status to the edit activity by setting its status code and label, then
 * closes the dialog.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.evranor.fruitmerchant.ui.dialog.ListOptionDialog;

class OptionSelectListener implements AdapterView.OnItemClickListener {

	private final String[] items;
	private final ListOptionDialog dialog;

	final OptionDialogOpener parent;

	OptionSelectListener(OptionDialogOpener parent, String[] items, ListOptionDialog dialog) {
		this.parent = parent;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Inside this method the parameter parent is the AdapterView, so the opener is reached as
		// this.parent. Row 0 sets code "1" and row 1 sets code "0"; any other position leaves both
		// unchanged but still dismisses.
		switch (position) {
		case 0:
			this.parent.activity.statusCode = "1";
			this.parent.activity.statusText.setText(items[0]);
			break;
		case 1:
			this.parent.activity.statusCode = "0";
			this.parent.activity.statusText.setText(items[1]);
			break;
		}
		dialog.dismiss();
	}

}
