/*
 * Handles the registration submit request. Both outcomes hide the wait dialog. Success also shows
 * a short toast and closes the registration screen, while failure leaves it open for another try.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Context;

import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.util.ToastUtil;

class SubmitRequestCallback extends JsonResponseHandler<String> {
    SubmitRequestCallback(RegisterActivity activity, Context context) {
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
        ToastUtil.showShort("信息提交成功");
        activity.finish();
    }

    final RegisterActivity activity;
}
