/*
 * Handles a tap in a list option dialog on the registration screen. Position 0 opens the camera
 * and position 1 the gallery, and the dialog is dismissed after any tap, including one at another
 * position.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.evranor.fruitmerchant.ui.dialog.ListOptionDialog;

class PickerItemClickListener implements AdapterView.OnItemClickListener {
    PickerItemClickListener(RegisterActivity activity, ListOptionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: {
                activity.openCamera();
                break;
            }
            case 1: {
                activity.openGallery();
            }
        }
        dialog.dismiss();
    }

    final RegisterActivity activity;
    private final ListOptionDialog dialog;
}
