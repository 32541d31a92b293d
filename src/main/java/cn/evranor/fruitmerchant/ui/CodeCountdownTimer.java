/*
 * Counts down the wait before another verification code can be requested. The registration button
 * shows the seconds left, and when the count ends its label returns and it becomes clickable
 * again.
 */
package cn.evranor.fruitmerchant.ui;

import android.os.CountDownTimer;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.util.AppUtil;

class CodeCountdownTimer extends CountDownTimer {
    CodeCountdownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setText(AppUtil.getString(R.string.register_get_code_button_text));
        activity.getCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms left shows as 59.
        activity.getCodeButton.setText(String.valueOf(millisUntilFinished / 1000));
    }

    final RegisterActivity activity;
}
