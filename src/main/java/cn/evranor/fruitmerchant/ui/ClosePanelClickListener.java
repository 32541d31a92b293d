/*
 * Click handler that hides the registration screen's address picker container and keeps every
 * stored selection.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

class ClosePanelClickListener implements View.OnClickListener {
    ClosePanelClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addressPickerContainer.setVisibility(View.GONE);
    }

    final RegisterActivity activity;
}
