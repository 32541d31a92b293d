/*
 * Background thread that logs each stack frame of a crash and sends the full stack trace as text
 * to Umeng analytics, using the crash handler's context.
 */
package cn.evranor.fruitmerchant;

import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 *应用程序未捕获异常管理器的错误汇报线程
 */
class CrashReportThread extends Thread {

	private final Throwable throwable;
	final CrashHandler mHandler;

	CrashReportThread(CrashHandler crashHandler, Throwable ex) {
		super();
		this.mHandler = crashHandler;
		this.throwable = ex;

	}

	@Override
	public void run() {
		// Prepares a message loop on this thread before the report call; the loop call at the end
		// then blocks, keeping the thread alive.
		Looper.prepare();
		StackTraceElement[] sts = throwable.getStackTrace();
		// A null message in the shared field is replaced with the text "null".
		if (mHandler.errorMessage == null) {
			mHandler.errorMessage = "null";
		}

		for (StackTraceElement st : sts) {
			Log.e("CrashException", st.getClassName() + ":"
					+ st.getMethodName() + "(" + st.getLineNumber() + ")");
		}
		StringWriter sw = new StringWriter();
		throwable.printStackTrace(new PrintWriter(sw));
		MobclickAgent.reportError(mHandler.context, sw.toString());
		Looper.loop();
	}

}
