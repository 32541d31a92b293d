// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): logs the events
// instead of sending them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    /**
     * The context is unused here and the error text only goes to the log; Umeng's agent records it
     * for its error report.
     */
    public static void reportError(Context context, String error) {
        Log.e(TAG, "reportError " + error);
    }
}
