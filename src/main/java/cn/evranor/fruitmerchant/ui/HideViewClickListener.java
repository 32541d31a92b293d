/*
 * Click handler that collapses the activity's picker container; GONE also frees the space it took
 * in the layout, unlike INVISIBLE.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

	final ProductEditActivity activity;

	HideViewClickListener(ProductEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pickerContainer.setVisibility(View.GONE);
	}

}
