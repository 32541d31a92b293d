/*
 * Runs as a started service that downloads a new APK from a URL passed in its start intent, and
 * owns the notification that DownloadCallback updates. onCreate prepares the notification manager
 * and builder before any start command. onStartCommand passes the URL, the path from
 * FileUtil.getApkFile() and a new DownloadCallback to the WholesalerApi client. The callback then
 * calls showDownloadNotification, calls installApk on success, and stops the service.
 */
package cn.evranor.fruitmerchant.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.network.WholesalerApi;
import cn.evranor.fruitmerchant.util.FileUtil;

import java.io.File;

/**
 * 下载更新包的服务
 */
public class DownloadService extends Service {
	
	/**
	 * 下载地址的传递key
	 */
	public static String URL_EXTRA = "downloadurl";
	
	/**
	 * Kept across start commands: a restart with a null intent reuses the last URL received.
	 */
	private String downloadUrl;
	/**
	 * 通知
	 */
	NotificationManager notificationManager;
	NotificationCompat.Builder notificationBuilder;
	/**
	 * 通用进度
	 */
	int progress = 0;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			downloadUrl = intent.getStringExtra(URL_EXTRA);
		}
		// Nothing is downloaded while no URL has been received, e.g. on a first start without the
		// extra.
		if (TextUtils.isEmpty(downloadUrl)) {
			return super.onStartCommand(intent, flags, startId);
		}
		// 开始下载新的apk
		WholesalerApi.getClient().download(downloadUrl, FileUtil.getApkFile().getAbsolutePath(), new DownloadCallback(this));

		return super.onStartCommand(intent, flags, startId);
	}

	/* 开启下载的状态栏 */
	final void showDownloadNotification() {
		// Only sets the icon and title; nothing is posted until DownloadCallback.onLoading first
		// calls notify.
		notificationBuilder.setSmallIcon(R.drawable.ic_notification);
		notificationBuilder.setContentTitle("正在下载");
	}

	/**
	 * 安装apk
	 * 
	 * @param context 用于启动安装界面
	 * @param file 要安装的apk文件
	 */
	final void installApk(Context context, File file) {
		// Does nothing when the file is null or missing.
		if (file != null && file.exists()) {
			Intent intent = new Intent();
			// NEW_TASK is needed because the caller passes the Application as context, not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			context.startActivity(intent);

			// 安装
			try {
				// The two sleeps hold the calling thread for about two seconds in all: the
				// installer gets time to appear, then the waiting notice shows briefly before id 0
				// is cancelled.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			notificationBuilder.setContentTitle("等待确认安装...").setProgress(0, 0, false);
			notificationBuilder.setContentText(null);
			Notification notification = notificationBuilder.build();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(0, notification);

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			notificationManager.cancel(0);
		}
	}
}
