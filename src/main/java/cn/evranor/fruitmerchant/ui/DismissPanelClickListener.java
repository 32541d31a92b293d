/*
 * Click handler that hides the registration screen's address picker container, which has the same
 * effect as ClosePanelClickListener.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

class DismissPanelClickListener implements View.OnClickListener {
    DismissPanelClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addressPickerContainer.setVisibility(View.GONE);
    }

    final RegisterActivity activity;
}
