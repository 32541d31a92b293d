/*
 * Click handler that closes the list option dialog it was given by calling dismiss on each click.
 * It also keeps a reference to the registration screen.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

import cn.evranor.fruitmerchant.ui.dialog.ListOptionDialog;

class DialogDismissClickListener implements View.OnClickListener {
    DialogDismissClickListener(RegisterActivity activity, ListOptionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final RegisterActivity activity;
    private final ListOptionDialog dialog;
}
