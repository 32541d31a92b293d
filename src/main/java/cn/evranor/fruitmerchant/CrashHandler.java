/*
 * Installs a process-wide handler for uncaught exceptions. On a crash it starts a reporting
 * thread, waits three seconds, launches the main screen and then passes the exception to the
 * handler that was installed before. init must run with a context before any crash, since
 * restartApp needs it.
 */
package cn.evranor.fruitmerchant;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.evranor.fruitmerchant.account.CacheManager;
import cn.evranor.fruitmerchant.ui.MainActivity;

/**
 *应用程序未捕获异常管理器类，捕获异常时汇报错误信息并重新启动主界面
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	// CrashHandler实例
	private static CrashHandler instance;
	// 程序的Context对象
	Context context;
	Handler handler = new Handler(new CrashHandlerCallback(this));
	String errorMessage;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 初始化,注册Context对象, 获取系统默认的UncaughtException处理器, 设置该CrashHandler为程序的默认处理器
	 * 
	 * @param ctx
	 */
	public void init(Context ctx) {
		context = ctx;
		// The previous handler is saved before this object replaces it, so it still receives the
		// exception after the custom steps.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true on every path, so the logging and delegation depend only on
		// whether a previous handler existed.
		if (handleException(ex) && defaultHandler != null) {
			// Logged first, as the default handler ends the process.
			Log.e("uncaughtException--->CrashException",
					ex == null ? "null" : ex.getMessage());
			// 自定义处理后再交给系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 自定义错误处理,收集错误信息 发送错误报告
	 * 
	 * @param ex
	 * @return 总是返回true
	 */
	private boolean handleException(Throwable ex) {
		if (ex != null) {
			// Shared with CrashReportThread, which reads this field and may replace a null value.
			this.errorMessage = ex.getLocalizedMessage();
			new CrashReportThread(this, ex).start();
			try {
				// Gives the reporting thread up to three seconds before the restart; an interrupt
				// just ends the wait early.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			restartApp();
		}
		return true;
	}

	private void restartApp() {
		Intent intent = new Intent(context, MainActivity.class);
		// The stored context need not be an activity, so a new task is needed to start an activity
		// from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		CacheManager.getInstance().exitProgrammNormal();
	}

}
