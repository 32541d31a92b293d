package cn.evranor.fruitmerchant.service;

import android.app.Notification;

import cn.evranor.fruitmerchant.util.FileUtil;
import cn.evranor.fruitmerchant.util.MoneyUtils;

import com.b.a.d.c;
import com.b.a.e.a.d;
import com.b.a.e.h;

import java.io.File;

/**
 * 下载更新包的回调，更新通知栏并在完成后安装
 */
class DownloadCallback extends d<File> {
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
		if (service.progress < 10) {
			service.progress++;
		}
		service.notificationBuilder.a(10, service.progress, false);
		service.notificationBuilder.b(new StringBuffer().append(MoneyUtils.divide(String.valueOf(current), String.valueOf(1024 * 1024), 1))
				.append("M"));
		service.notificationManager.notify(0, service.notificationBuilder.c());
	}

	@Override
	public void onFailure(c error, String msg) {
	}

	@Override
	public void onSuccess(h<File> response) {
		long length = response.a.length();
		if (length > 0l) {
			service.notificationBuilder.a("下载完毕").a(10, 10, false);
			service.notificationBuilder.b((CharSequence) null);
			Notification notification = service.notificationBuilder.c();
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notificationManager.notify(0, notification);
			// 安装
			service.installApk(service.getApplication(), FileUtil.getApkFile());
			service.stopSelf();
		}
	}
}
