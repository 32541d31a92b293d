/*
 * Opens the dialer with a number already filled in, from any Context.
 */
package cn.evranor.fruitmerchant.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** 电话工具类 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    /** 打开拨号界面，号码已填好（ACTION_DIAL不需要CALL_PHONE权限） */
    public static void callPhone(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, needs a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
