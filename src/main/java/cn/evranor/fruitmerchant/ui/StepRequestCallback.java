/*
 * Handles a registration request whose success moves the screen to step 2. Success and failure
 * both hide the wait dialog, and failure leaves the step unchanged.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Context;

import cn.evranor.fruitmerchant.network.JsonResponseHandler;

class StepRequestCallback extends JsonResponseHandler<String> {
    StepRequestCallback(RegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFailure() {
        activity.waitDialog.hide();
    }

    @Override
    public void onRequestSuccess() {
        activity.waitDialog.hide();
        activity.setStep(2);
    }

    final RegisterActivity activity;
}
