/*
 * Checks for a connected network through ConnectivityManager, and holds a shared state code that
 * isNetworkConnected neither reads nor updates.
 */
package cn.evranor.fruitmerchant.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 网络状态工具类 */
public class NetworkUtils {

    public static final String TAG = "NetworkUtils";

    /**
     * 当前网络状态：-1 无网络，1 WIFI，2 移动网络；0 为收到网络广播之前的未知状态
     */
    public static int currentNetworkState = 0;

    private NetworkUtils() {
    }

    /** 是否有已连接的网络 */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, and that counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
