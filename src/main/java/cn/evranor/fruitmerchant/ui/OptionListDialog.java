package cn.evranor.fruitmerchant.ui;

import android.content.Context;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.util.AppUtil;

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
	 * Returns the product_status array (the one OptionDialogOpener passes). OptionListAdapter calls
	 * this for the count already inside the super constructor, before the items field is set.
	 */
	@Override
	public String[] getOptions() {
		return AppUtil.getStringArray(R.array.product_status);
	}

}
