/*
 * Handles a pick in the photo source dialog by starting the camera or gallery flow on the
 * activity, then closing the dialog.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.evranor.fruitmerchant.ui.dialog.ListOptionDialog;

class PhotoSourceClickListener implements AdapterView.OnItemClickListener {

	private final ListOptionDialog dialog;
	final ProductEditActivity activity;

	PhotoSourceClickListener(ProductEditActivity activity, ListOptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the order of PhotoSourceDialog.getOptions: 0 is the camera entry and 1
		// the gallery entry.
		switch (position) {
		case 0:
			activity.takePhoto();
			break;
		case 1:
			activity.pickImageFromGallery();
			break;
		}
		dialog.dismiss();
	}

}
