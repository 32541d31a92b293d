/*
 * Runs when the splash handler's message arrives. It opens the main screen if an account is logged
 * in and the login screen otherwise, then finishes the splash in both cases; returning false lets
 * the Handler process the message too.
 */
package cn.evranor.fruitmerchant.ui;

import android.os.Handler;
import android.os.Message;

import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.util.Navigator;

class SplashHandlerCallback implements Handler.Callback {
    SplashHandlerCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (AccountManager.getInstance().isLogin(activity.context)) {
            Navigator.toMain(activity.context);
        } else {
            Navigator.openLogin(activity.context);
        }
        activity.finish();
        return false;
    }

    final SplashActivity activity;
}
