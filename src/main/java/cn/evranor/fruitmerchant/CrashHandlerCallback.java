/*
 * Callback for the handler in CrashHandler that consumes no message, so each message falls through
 * to the Handler's own handling.
 */
package cn.evranor.fruitmerchant;

import android.os.Handler;
import android.os.Message;

/**
 *应用程序未捕获异常管理器的Handler回调类
 */
class CrashHandlerCallback implements Handler.Callback {
	final CrashHandler mHandler;

	CrashHandlerCallback(CrashHandler crashHandler) {
		this.mHandler = crashHandler;
	}

	@Override
	public boolean handleMessage(Message message) {
		return false;
	}
}
