package cn.evranor.fruitmerchant.ui;

import android.content.Context;

import cn.evranor.fruitmerchant.ui.dialog.ListOptionDialog;

class OptionListDialog extends ListOptionDialog {

	private final String[] items;

	final OptionDialogOpener parent;

	OptionListDialog(OptionDialogOpener parent, Context context, boolean cancelable, String[] items) {
		super(context, cancelable);
		this.parent = parent;
		this.items = items;
	}

	/**
	 * Returns the array given to the constructor. OptionListAdapter calls this for the count and
	 * for every row.
	 */
	@Override
	public String[] initViews() {
		return items;
	}

}
