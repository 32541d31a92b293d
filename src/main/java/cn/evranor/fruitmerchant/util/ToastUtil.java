/*
 * Shows messages through one shared Toast built on the app context. The first call creates it, and
 * later calls replace its text and duration and show it again, so a new message replaces the one
 * on screen instead of queuing behind it.
 */
package cn.evranor.fruitmerchant.util;

import android.widget.Toast;

import cn.evranor.fruitmerchant.GlobalConfig;

/** 吐司工具类 */
public class ToastUtil {

    private static Toast toast;

    /** 取消显示Toast */
    public static void cancel() {
        if (toast != null) {
            // The reference is kept after cancel, so the next show call reuses the same Toast.
            toast.cancel();
        }
    }

    public static void showIfEnabled(String string) {
        // Shows only when GlobalConfig.logEnabled is set; otherwise the call does nothing.
        if (GlobalConfig.logEnabled) {
            if (toast == null) {
                toast = Toast.makeText(AppUtil.getAppContext(), string,
                                       Toast.LENGTH_SHORT);
            } else {
                toast.setText(string);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    /** 显示短toast */
    public static void showShort(String string) {
        if (toast == null) {
            toast = Toast.makeText(AppUtil.getAppContext(), string,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(string);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showLong(String string) {
        if (toast == null) {
            toast = Toast.makeText(AppUtil.getAppContext(), string,
                    Toast.LENGTH_LONG);
        } else {
            toast.setText(string);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }


}
