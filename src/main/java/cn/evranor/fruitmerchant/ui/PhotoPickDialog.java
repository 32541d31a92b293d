/*
 * List option dialog for the registration screen whose two options come in a fixed order, the
 * photo option first and the gallery second.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Context;

import cn.evranor.fruitmerchant.ui.dialog.ListOptionDialog;

class PhotoPickDialog extends ListOptionDialog  {
    PhotoPickDialog(RegisterActivity activity, Context context, boolean autoHide) {
        super(context, autoHide);
        this.activity = activity;
    }

    @Override
    public String[] getOptions() {
        return new String[]{"相片","图库"};
    }
    final RegisterActivity activity;
}
