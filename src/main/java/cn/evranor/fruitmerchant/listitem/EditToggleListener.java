/*
 * Opens or closes a product row's expand panel on each tap, using the toggle icon's enabled state
 * as the open flag: enabled means open, so icon and panel flip together.
 */
package cn.evranor.fruitmerchant.listitem;

import android.view.View;

/**
 * 展开栏开关
 */
class EditToggleListener implements View.OnClickListener {

    final ProductHolder holder;

    EditToggleListener(ProductHolder holder) {
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {

        if (holder.toggleIcon.isEnabled()) {
            holder.toggleIcon.setEnabled(false);
            holder.expandPanel.setVisibility(View.GONE);

        } else {
            holder.toggleIcon.setEnabled(true);
            holder.expandPanel.setVisibility(View.VISIBLE);
        }

    }
}
