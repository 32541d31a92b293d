/*
 * Keeps a connectivity receiver registered while the service runs and rebroadcasts each
 * connectivity change as an app broadcast carrying a network type code. The receiver is built in
 * the constructor, registered in onCreate and unregistered in onDestroy. NetworkStateReceiver
 * works out the code and calls sendNetworkState.
 */
package cn.evranor.fruitmerchant.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import cn.evranor.fruitmerchant.util.Logger;

/**
 * 网络状态监听服务
 */
public class NetWrokListener extends Service {

	private BroadcastReceiver networkReceiver;
	/**
	 * Runtime class name, used as the log tag.
	 */
	private String tag = getClass().getName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public NetWrokListener() {
		networkReceiver = new NetworkStateReceiver(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter networkStateIntentFilter = new IntentFilter();
		networkStateIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, networkStateIntentFilter);
		Logger.log(tag, "开启网络监听服务");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		Logger.log(tag, "关闭网络监听服务");
	}

	/* 发送当前的网络状态 */
	final void sendNetworkState(Context context, Intent intent, int type) {
		// Reuses the received connectivity intent with a new action, so listeners get its extras
		// plus network_state (-1, 1 or 2).
		intent.setAction("com.network.state.action");
		intent.putExtra("network_state", type);
		context.sendBroadcast(intent);
	}
}
