/*
 * Reads the app's versionName from the package manager and returns an empty string when it is
 * unset or the lookup fails, so callers never get null.
 */
package cn.evranor.fruitmerchant.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** 客户端信息 */
public class ClientUtil {

    private ClientUtil() {
    }

    /** 客户端版本号（versionName），登录时作为app_version发送 */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
