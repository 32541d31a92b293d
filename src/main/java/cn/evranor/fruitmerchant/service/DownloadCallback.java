/*
 * Shows an update download's progress in the status bar and, once a non-empty file arrives, starts
 * installing it. It holds the DownloadService that started the download and reads and writes that
 * service's notification builder, manager and progress counter directly. Every update is posted
 * under notification id 0, so each one replaces the last. Both success and failure end by stopping
 * the service.
 */
package cn.evranor.fruitmerchant.service;

import android.app.Notification;

import cn.evranor.fruitmerchant.util.FileUtil;
import cn.evranor.fruitmerchant.util.MoneyUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

/**
 * 下载更新包的回调，更新通知栏并在完成后安装
 */
class DownloadCallback extends RequestCallBack<File> {
	final DownloadService service;

	DownloadCallback(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onStart() {
		super.onStart();
		service.showDownloadNotification();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		// The bar has ten steps and moves one step per onLoading call, not per byte; after ten
		// calls it stays full until the download ends.
		if (service.progress < 10) {
			service.progress++;
		}
		service.notificationBuilder.setProgress(10, service.progress, false);
		// Shows the bytes received so far in megabytes: current is divided by 1024*1024 through
		// MoneyUtils.divide, with 1 as its last argument, so 3145728 bytes is 3 MB.
		service.notificationBuilder.setContentText(new StringBuffer().append(MoneyUtils.divide(String.valueOf(current), String.valueOf(1024 * 1024), 1))
				.append("M"));
		service.notificationManager.notify(0, service.notificationBuilder.build());
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The notification tells of the failure, and the service stops.
		service.notificationBuilder.setContentTitle("下载失败").setProgress(0, 0, false);
		service.notificationBuilder.setContentText(null);
		Notification notification = service.notificationBuilder.build();
		// Auto-cancel removes the failure notice when the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		service.notificationManager.notify(0, notification);
		service.stopSelf();
	}

	@Override
	public void onSuccess(ResponseInfo<File> response) {
		long length = response.result.length();
		// An empty file counts as a failure and goes to onFailure with a null error and message,
		// so the installer is not started.
		if (length > 0l) {
			service.notificationBuilder.setContentTitle("下载完毕").setProgress(10, 10, false);
			service.notificationBuilder.setContentText(null);
			Notification notification = service.notificationBuilder.build();
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notificationManager.notify(0, notification);
			// 安装
			service.installApk(service.getApplication(), FileUtil.getApkFile());
			service.stopSelf();
		} else {
			onFailure(null, null);
		}
	}
}
