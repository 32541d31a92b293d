/*
 * Wraps android.util.Log at info, debug and error level. Each call does nothing unless
 * GlobalConfig.logEnabled is set, and a null or empty tag becomes GlobalConfig.defaultTag.
 */
package cn.evranor.fruitmerchant.util;

import android.text.TextUtils;
import android.util.Log;

import cn.evranor.fruitmerchant.GlobalConfig;

/** 日志工具类，受GlobalConfig.logEnabled控制 */
public class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        if (GlobalConfig.logEnabled) {
            // String.valueOf turns a null message into the text "null".
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (GlobalConfig.logEnabled) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (GlobalConfig.logEnabled) {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? GlobalConfig.defaultTag : tag;
    }
}
