/*
 * Click handler that hides the product edit screen's picker container and leaves the stored
 * category indices and names unchanged.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

class ClosePickerClickListener implements View.OnClickListener {
    ClosePickerClickListener(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerContainer.setVisibility(View.GONE);
    }

    final ProductEditActivity activity;
}
