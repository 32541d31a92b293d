package cn.evranor.fruitmerchant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * App broadcasts through the Context (not LocalBroadcastManager), so receivers registered here
 * also get the plain context.sendBroadcast calls of the app.
 */
public class BroadcastUtils {

    private BroadcastUtils() {
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only the app's own broadcasts are meant for these receivers.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** 注销广播接收者，未注册的接收者被忽略 */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    public static void sendBroadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }
}
