/*
 * Implements double-press-to-exit for an Activity: a first Back press shows a toast and records
 * its time, and a second Back press within 2000 ms finishes the Activity.
 */
package cn.evranor.fruitmerchant.util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

/** 再按一次返回键退出 */
public class BackPressHandler {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity activity;

    private long lastBackTime;

    private boolean pressedOnce;

    public BackPressHandler(Activity activity) {
        this.activity = activity;
    }

    /** 处理返回键：2秒内第二次按下时关闭Activity；其他按键返回false */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // Example: presses at uptime 5000 and 6500 differ by 1500, so the activity finishes.
        // Presses at 5000 and 7500 differ by 2500, so the second press only restarts the window.
        // uptimeMillis is not moved by changes to the wall clock.
        if (pressedOnce && now - lastBackTime <= EXIT_INTERVAL) {
            pressedOnce = false;
            ToastUtil.cancel();
            activity.finish();
        } else {
            pressedOnce = true;
            lastBackTime = now;
            ToastUtil.showShort("再按一次退出程序");
        }
        return true;
    }
}
