package cn.evranor.fruitmerchant.ui;

import android.view.View;

/**
 * Shows the password field's clear button only while the field holds text.
 */
class PasswordTextWatcher extends PhoneTextWatcher {
    PasswordTextWatcher(LoginActivity activity) {
        super(activity);
    }

    @Override
    View clearButton() {
        return activity.clearPasswordButton;
    }
}
