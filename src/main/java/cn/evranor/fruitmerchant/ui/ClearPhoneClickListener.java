/*
 * Click handler that empties the login screen's phone field by setting its text to an empty
 * string.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {
    ClearPhoneClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneEdit.setText("");
    }

    final LoginActivity activity;
}
