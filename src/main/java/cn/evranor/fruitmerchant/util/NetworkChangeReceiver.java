/*
 * Receives a broadcast carrying a network_state extra, stores it in the shared static
 * NetworkUtils.currentNetworkState, and logs the change.
 */
package cn.evranor.fruitmerchant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 网络系统广播接收者，更新网络连接状态 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // The extra is unboxed to int and written before the switch, so values other than -1, 1
        // and 2 are saved too; the switch only decides which message is logged.
        NetworkUtils.currentNetworkState = (int) intent.getExtras().get("network_state");

        switch (NetworkUtils.currentNetworkState) {
            case -1:// 无网络
                Logger.log(NetworkUtils.TAG, "网络更改为 无网络  CURRENT_NETWORK_STATE =" +
                        NetworkUtils.currentNetworkState);
                break;
            case 1:
                Logger.log(NetworkUtils.TAG, "网络更改为 WIFI网络  CURRENT_NETWORK_STATE=" +
                        NetworkUtils.currentNetworkState);
                break;
            case 2:
                Logger.log(NetworkUtils.TAG, "网络更改为 移动网络  CURRENT_NETWORK_STATE =" +
                        NetworkUtils.currentNetworkState);
                break;
            default:
                break;
        }
    }
}
