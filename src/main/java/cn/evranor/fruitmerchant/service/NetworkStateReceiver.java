/*
 * Maps each connectivity change to a code and passes it, with the received intent, to
 * NetWrokListener.sendNetworkState. The code is -1 when there is no connectivity service or no
 * active network, 1 for Wi-Fi and 2 for mobile.
 */
package cn.evranor.fruitmerchant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态广播接收
 */
class NetworkStateReceiver extends BroadcastReceiver {
	final NetWrokListener service;

	NetworkStateReceiver(NetWrokListener service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			service.sendNetworkState(context, intent, -1);
			return;
		}

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			service.sendNetworkState(context, intent, -1);
			return;
		}

		// Other network types fall through and send no broadcast.
		switch (activeNetworkInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				service.sendNetworkState(context, intent, 2);
				break;
			case ConnectivityManager.TYPE_WIFI:
				service.sendNetworkState(context, intent, 1);
				break;
		}
	}
}
