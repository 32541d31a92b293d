/*
 * Toggles a login field's clear button as the field's text changes. afterTextChanged asks
 * clearButton() which view to toggle, and PasswordTextWatcher overrides that method to reuse the
 * same logic for the password field.
 */
package cn.evranor.fruitmerchant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the phone field's clear button only while the field holds text.
 */
class PhoneTextWatcher implements TextWatcher {
    PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the field does not shift when
        // the button appears.
        clearButton().setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    View clearButton() {
        return activity.clearPhoneButton;
    }

    final LoginActivity activity;
}
