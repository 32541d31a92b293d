/*
 * Click handler that empties the login screen's password field by setting its text to an empty
 * string.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

class ClearPasswordClickListener implements View.OnClickListener {
    ClearPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordEdit.setText("");
    }

    final LoginActivity activity;
}
