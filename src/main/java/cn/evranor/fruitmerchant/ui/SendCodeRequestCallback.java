/*
 * Handles the verification code request. Success shows a short toast and starts the registration
 * screen's countdown. Failure restores the button's default label and makes it clickable again, so
 * the user can retry at once.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Context;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.ToastUtil;

class SendCodeRequestCallback extends JsonResponseHandler<String> {
    SendCodeRequestCallback(RegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFailure() {
        activity.getCodeButton.setText(AppUtil.getString(R.string.register_get_code_button_text));
        activity.getCodeButton.setClickable(true);
    }

    @Override
    public void onRequestSuccess() {
        ToastUtil.showShort("请求验证码成功");
        activity.startCountDown();
    }

    final RegisterActivity activity;
}
