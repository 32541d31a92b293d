/*
 * Broadcast receiver that reads the order notification flag from the intent, which defaults to
 * false when absent, and shows or hides the main screen's red dot to match.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StateReceiver extends BroadcastReceiver {
    StateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean show = intent.getBooleanExtra(MainActivity.ORDER_NOTIFY_BOOLEAN_KEY, false);
        activity.setRedDotVisible(show);
    }

    final MainActivity activity;
}
